/*
 * Keeps one shared, lazily created object holding a fixed subcommand of 0x05, one settable integer
 * and an integer array, read through getters and declared Parcelable.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSetBeepCtrl implements Parcelable {

	private int bySubCommand;  		/*5子命令*/
	private int byBeep; 		 			/*IO扩展号*/
	private int[] byRes=new int[2];       				/*预留*/
	private static SendSetBeepCtrl beepCtrl;

	private SendSetBeepCtrl() {
		super();
		this.bySubCommand = 0x05;
	}

	/*单例获取*/
	static  SendSetBeepCtrl getSendSetBeepCtrl() {
		// The instance is built on the first call only, so every caller gets the same object and
		// sees values set by any other caller.
		if(beepCtrl== null) {
			beepCtrl=new SendSetBeepCtrl();
		}
		return beepCtrl;
	}

    public void setByBeep(int byBeep) {
        this.byBeep = byBeep;
    }

    /**
     * Stores the caller's array reference with no length check, replacing the default two-element
     * array.
     */
    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int getByBeep() {
        return byBeep;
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
