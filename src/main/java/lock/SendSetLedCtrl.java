/*
 * Keeps one shared, lazily created object with a fixed subcommand of 0x04, one settable integer
 * and three integer arrays of 16, 16 and 2 elements, read through getters and declared Parcelable.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public  class SendSetLedCtrl implements Parcelable {

	private int bySubCommand;        			/*4子命令*/
	private  int byCabinetLed; 					/*锁体*/
	/**
	 * Starts as 16 zeros; setByLedCtrl stores the caller's array reference, so its length can
	 * differ.
	 */
	private int[] byLedCtrl=new int[16]; 		/*enmLEDStyle:0纯绿灯 ,1:正面红,2:反面红*/
	private int[] byLed =new int[16];			/*pro_board_led_t */
	private int[] byRes=new int[2];             		  	/*预留*/

	private static SendSetLedCtrl ledCtrl;

	private SendSetLedCtrl() {
		super();
		// The subcommand has no setter, so 0x04 holds for the life of the instance.
		this.bySubCommand = 0x04;

	}

	/*单例获取*/
	public static  SendSetLedCtrl getSendSetLedCtrl() {
		// Builds the object on the first call only, so later calls return it with earlier settings
		// intact.
		if(ledCtrl== null) {
			ledCtrl=new SendSetLedCtrl();
		}
		return ledCtrl;
	}

    public void setByCabinetLed(int byCabinetLed) {
        this.byCabinetLed = byCabinetLed;
    }

    public void setByLedCtrl(int[] byLedCtrl) {
        this.byLedCtrl = byLedCtrl;
    }

    public void setByLed(int[] byLed) {
        this.byLed = byLed;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int getByCabinetLed() {
        return byCabinetLed;
    }

    public int[] getByLedCtrl() {
        return byLedCtrl;
    }

    public int[] getByLed() {
        return byLed;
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
