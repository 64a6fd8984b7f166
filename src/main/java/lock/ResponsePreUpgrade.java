/*
 * Wraps a private bySubCommand behind a read-only getter and has a public default constructor
 * rather than a shared lazy instance.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePreUpgrade implements Parcelable {
    private int bySubCommand;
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
