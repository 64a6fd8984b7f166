/*
 * Holds a single lazily created request object whose only state is bySubCommand, fixed at 5 with
 * no setter. getSendGetPowerType returns that same instance on every call after the first.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetPowerType implements Parcelable {

    private int bySubCommand = 5;

    private static SendGetPowerType getPowerType;

    private SendGetPowerType() {

    }

    static SendGetPowerType getSendGetPowerType() {
        if(getPowerType == null){
            getPowerType = new SendGetPowerType();
        }
        return getPowerType;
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
