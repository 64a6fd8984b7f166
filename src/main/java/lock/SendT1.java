/*
 * Keeps one shared, lazily created object with a fixed subcommand of 0xD8 and a 64-element integer
 * array.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendT1 implements Parcelable {

	private int bySubCommand;
	/**
	 * Zero-filled by default; setByRes swaps in the caller's array as is.
	 */
	private int[] byRes=new int[64];

	private static SendT1 t1;

	private SendT1() {
		super();
		this.bySubCommand = 0xD8;
	}
	/**
	 * Creates the instance on the first call only.
	 */
	static  SendT1 getSendT1() {
		if(t1== null) {
			t1=new SendT1();
		}
		return t1;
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
    public void writeToParcel(Parcel parcel, int i) {

    }

}
