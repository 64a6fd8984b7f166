/*
 * Holds only a sub-command int, which can be read but has no setter. Unlike the other replies,
 * this class has no singleton accessor.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseIntoBoot implements Parcelable {
    private  int bySubCommand;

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
