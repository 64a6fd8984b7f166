/*
 * Keeps one shared, lazily created object with a fixed subcommand of 0x06, a 16×8 byte matrix, two
 * 128-element integer arrays and a 15-element reserved array. Callers fetch it through
 * getSendSetTemper and use setters to replace whole arrays and getters to read the stored
 * references.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSetTemper  implements Parcelable{
	private int bySubCommand;    			/*6子命令*/
	private byte[][] byBoxTemper;	    		/*柜门温度.格式为:[车号][车门号]*/
	/**
	 * The array is flat, with 128 elements from the constructor, so any grouping by row has to be
	 * worked out by index in the calling code.
	 */
	private int[] wTemperContrlUpper;					/*格式为:[车号][温度字]*/
	private int[] wTemperContrlLower;					/*格式为:[车号][温度字]*/
	private int[] byRes;                	    		/*预留*/


	private static SendSetTemper temper;
	private SendSetTemper() {
		super();
		this.bySubCommand = 0x06;
		// All arrays are allocated here rather than at the field declarations, so each starts
		// zero-filled at the sizes set in this constructor.
		this.byBoxTemper= new byte[16][8];
		this.wTemperContrlUpper=new int[128];
		this.wTemperContrlLower=new int[128];
		this.byRes=new int[15];

	}
	/**
	 * Returns the single shared instance, creating it on the first call; the methods here return
	 * its arrays directly, so writing into them changes the shared state.
	 */
	static  SendSetTemper getSendSetTemper() {
		if(temper== null) {
			temper=new SendSetTemper();
		}
		return temper;
	}

    /**
     * Stores the caller's matrix as is; its dimensions need not stay 16×8.
     */
    public void setByBoxTemper(byte[][] byBoxTemper) {
        this.byBoxTemper = byBoxTemper;
    }

    public void setwTemperContrlUpper(int[] wTemperContrlUpper) {
        this.wTemperContrlUpper = wTemperContrlUpper;
    }

    public void setwTemperContrlLower(int[] wTemperContrlLower) {
        this.wTemperContrlLower = wTemperContrlLower;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public byte[][] getByBoxTemper() {
        return byBoxTemper;
    }

    public int[] getwTemperContrlUpper() {
        return wTemperContrlUpper;
    }

    public int[] getwTemperContrlLower() {
        return wTemperContrlLower;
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
