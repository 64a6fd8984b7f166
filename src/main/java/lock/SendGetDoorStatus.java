/*
 * Shared request object with bySubCommand fixed at 3, a 16-by-8 byDoorStatus byte grid and a
 * 19-int byRes array. The public static getter creates it on the first call, and callers fill the
 * arrays through the setters.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetDoorStatus implements Parcelable {
    private int bySubCommand = 3;
    /**
     * 16 rows of 8 bytes, 128 entries in all. The setter replaces the whole grid reference, so the
     * shape then follows the argument, and the getter returns the grid uncopied.
     */
    private byte[][] byDoorStatus = new byte[16][8];
    private int[] byRes = new int[19];

    private static SendGetDoorStatus getDoorStatus;

    private SendGetDoorStatus() {

    }

    public static SendGetDoorStatus getSendGetDoorStatus() {
        if(getDoorStatus == null){
            getDoorStatus = new SendGetDoorStatus();
        }
        return getDoorStatus;
    }

    public void setByDoorStatus(byte[][] byDoorStatus) {
        this.byDoorStatus = byDoorStatus;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public byte[][] getByDoorStatus() {
        return byDoorStatus;
    }

    public int[] getByRes() {
        return byRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
