/*
 * Shared request object with bySubCommand fixed at 4, a 16-by-8 byObjectStatus byte grid and a
 * 19-int byRes. It is reached through the package-private lazy getter and filled through the
 * public setters, so all callers see one set of arrays.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetObjectStatus implements Parcelable {
    private int bySubCommand = 4;
    /**
     * 128 bytes arranged as 16 rows of 8. setByObjectStatus swaps the reference, and
     * getByObjectStatus returns it uncopied.
     */
    private byte[][] byObjectStatus = new byte[16][8];
    private int[] byRes = new int[19];

    private static SendGetObjectStatus getObjectStatus;

    private SendGetObjectStatus() {

    }

    static SendGetObjectStatus getSendGetObjectStatus() {
        if(getObjectStatus == null){
            getObjectStatus = new SendGetObjectStatus();
        }
        return getObjectStatus;
    }

    public void setByObjectStatus(byte[][] byObjectStatus) {
        this.byObjectStatus = byObjectStatus;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public byte[][] getByObjectStatus() {
        return byObjectStatus;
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
