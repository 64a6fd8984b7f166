/*
 * Single lazily built request object carrying only bySubCommand, set to 1, which has a getter and
 * no setter. getSendGetTime reuses the same instance after its first call.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetTime implements Parcelable {

    private int bySubCommand = 1;

    private static SendGetTime getTime;

    private SendGetTime() {

    }

    static SendGetTime getSendGetTime() {
        if(getTime == null){
            getTime = new SendGetTime();
        }
        return getTime;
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
