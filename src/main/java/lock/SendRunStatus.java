/*
 * Single shared request object with bySubCommand 218, built on the first getSendRunStatus call and
 * returned as the same object afterwards.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendRunStatus implements Parcelable {

    /**
     * Package-private and non-final, so lock classes can reassign it directly, while code outside
     * the package can only read it through the getter.
     */
    int bySubCommand = 218;

    private static SendRunStatus runStatus;

    private SendRunStatus() {
    }

    public static SendRunStatus getSendRunStatus() {
        if (runStatus == null) {
            runStatus = new SendRunStatus();
        }
        return runStatus;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
