/*
 * Single request object with bySubCommand fixed at 219. The public getSendIntoBoot produces it
 * lazily and every caller shares it, and only a getter exposes the value.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendIntoBoot implements Parcelable {

    private int bySubCommand = 219;

    private static SendIntoBoot intoBoot;

    private SendIntoBoot() {
    }

    public static SendIntoBoot getSendIntoBoot() {
        if (intoBoot == null) {
            intoBoot = new SendIntoBoot();
        }
        return intoBoot;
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
