/*
 * Shared request object with bySubCommand fixed at 6, a byBoxTemper grid of 16 rows by 8 bytes and
 * a 15-int byRes. It is created on the first getSendGetTemper call and reused afterwards.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetTemper implements Parcelable {
    private int bySubCommand = 6;
    /**
     * Holds 128 bytes by default. The getters and setters pass arrays by reference, so edits made
     * through either side change the shared object.
     */
    private byte[][] byBoxTemper = new byte[16][8];
    private int[] byRes = new int[15];

    private static SendGetTemper getTemper;

    private SendGetTemper() {
    }

    static SendGetTemper getSendGetTemper() {
        if (getTemper == null) {
            getTemper = new SendGetTemper();
        }
        return getTemper;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public byte[][] getByBoxTemper() {
        return byBoxTemper;
    }

    public void setByBoxTemper(byte[][] byBoxTemper) {
        this.byBoxTemper = byBoxTemper;
    }

    public int[] getByRes() {
        return byRes;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
