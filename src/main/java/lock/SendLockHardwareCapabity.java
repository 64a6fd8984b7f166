/*
 * Shared request object with bySubCommand fixed at 2 and a seven-int byRes array. It is created on
 * the first call to the package-private getSendLockHardwareCapabity and reused afterwards.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendLockHardwareCapabity implements Parcelable {
    private int bySubCommand = 2;

    /**
     * Starts as seven zeros. setByRes stores the caller's array itself, and getByRes returns it
     * uncopied.
     */
    private int[] byRes = {0, 0, 0, 0, 0, 0, 0};

    private static SendLockHardwareCapabity sendLockHardwareCapabity;

    private SendLockHardwareCapabity() {
    }

    static SendLockHardwareCapabity getSendLockHardwareCapabity() {
        if (sendLockHardwareCapabity == null) {
            sendLockHardwareCapabity = new SendLockHardwareCapabity();
        }
        return sendLockHardwareCapabity;
    }

    public int getBySubCommand() {
        return bySubCommand;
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
