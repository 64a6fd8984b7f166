/*
 * Shared request object holding bySubCommand, set to 1, and a seven-int byRes array; it is
 * obtained through the lazy getSendRegister and adjusted with setByRes. writeToParcel writes the
 * int and then the array. CREATOR rebuilds a new object by reading those two values back in the
 * same order.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendRegister implements Parcelable {
    private int bySubCommand = 1;

    private int[] byRes = {0, 0, 0, 0, 0, 0, 0};

    private static SendRegister register;

    private SendRegister() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping either side would read the array's
     * data as the int and misalign everything after it.
     */
    protected SendRegister(Parcel in) {
        bySubCommand = in.readInt();
        byRes = in.createIntArray();
    }

    /**
     * Unparcelled objects come from the Parcel constructor rather than the singleton, so each is
     * separate from getSendRegister's instance.
     */
    public static final Creator<SendRegister> CREATOR = new Creator<SendRegister>() {
        @Override
        public SendRegister createFromParcel(Parcel in) {
            return new SendRegister(in);
        }

        @Override
        public SendRegister[] newArray(int size) {
            return new SendRegister[size];
        }
    };

    public static SendRegister getSendRegister() {
        if(register == null){
            register = new SendRegister();
        }
        return register;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int[] getByRes() {
        return byRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bySubCommand);
        dest.writeIntArray(byRes);
    }
}
