/*
 * Holds one shared request object whose bySubCommand is fixed at 160 with no setter. The public
 * getSendHeartBeat creates it on the first call and returns that instance thereafter.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendHeartBeat implements Parcelable {

    private int bySubCommand = 160;

    private static SendHeartBeat heartBeat;

    private SendHeartBeat() {

    }

    public static SendHeartBeat getSendHeartBeat() {
        if (heartBeat == null) {
            heartBeat = new SendHeartBeat();
        }
        return heartBeat;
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
