/*
 * Provides one shared request object whose bySubCommand is fixed at 2 and exposed only through a
 * getter. getSendGetConfigParameter creates it lazily and returns that same instance afterwards.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendGetConfigParameter implements Parcelable {
    private int bySubCommand = 2;

    private static SendGetConfigParameter getConfigParameter;

    private SendGetConfigParameter() {
    }

    static SendGetConfigParameter getSendGetConfigParameter() {
        if(getConfigParameter == null){
            getConfigParameter = new SendGetConfigParameter();
        }
        return getConfigParameter;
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
