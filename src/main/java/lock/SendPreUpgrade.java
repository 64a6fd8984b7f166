/*
 * One lazily created request object carrying bySubCommand 220. getSendPreUpgrade returns it on
 * every call after the first.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendPreUpgrade implements Parcelable {
    /**
     * Package-private and non-final, so other lock classes can change it directly even though only
     * a getter is public.
     */
    int bySubCommand = 220;

    private static SendPreUpgrade preUpgrade;

    private SendPreUpgrade() {
    }

    public static SendPreUpgrade getSendPreUpgrade() {
        if (preUpgrade == null) {
            preUpgrade = new SendPreUpgrade();
        }
        return preUpgrade;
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
