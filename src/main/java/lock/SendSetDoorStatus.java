/*
 * Holds one shared record of a fixed subcommand of 0x03, two 16×8 byte matrices and a reserved
 * integer array, and it can be rebuilt from a Parcel. writeToParcel writes the subcommand, then
 * the reserved array, and the Parcel constructor reads them back in that same order. The byte
 * matrices are not carried in the parcel, so a rebuilt object gets fresh all-zero 16×8 matrices.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSetDoorStatus implements Parcelable {
	private int bySubCommand;        /*3子命令*/
	private byte[][] byDoorCtrl;				/*IO控制,格式为:[车号][车门号],0:上电即可开启关闭,其他:上电开启下电关闭*/
	private byte[][] byDoor ;					/*车门号,0:门开关,其他:门锁*/
	private int[] byRes;                  			/*预留*/

	/**
	 * Holds the single instance that getSendSetDoorStatus returns; objects rebuilt through CREATOR
	 * are separate from it.
	 */
	private static SendSetDoorStatus doorStatus;

	private SendSetDoorStatus() {
		super();
		this.bySubCommand = 0x03;
		byDoorCtrl= new byte[16][8];
		byDoor=new byte[16][8];
		byRes=new int[3];
	}

    /**
     * The field reads below must keep the same order as the writes in writeToParcel, int first and
     * then the int array, or the values are read into the wrong fields.
     */
    protected SendSetDoorStatus(Parcel in) {
        byDoorCtrl= new byte[16][8];
        byDoor=new byte[16][8];
        // Takes the subcommand from the parcel rather than presetting it, so the rebuilt value is
        // whatever the writer sent.
        bySubCommand = in.readInt();
        byRes=in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // write data to the parcel
        parcel.writeInt(bySubCommand);
        // writeIntArray stores the length before the elements, which lets createIntArray rebuild
        // an array of the same size.
        parcel.writeIntArray(byRes);

    }


    /**
     * Creator that builds new objects from parcels through the protected constructor.
     */
    public static final Creator<SendSetDoorStatus> CREATOR = new Creator<SendSetDoorStatus>() {
        @Override
        public SendSetDoorStatus createFromParcel(Parcel in) {
            return new SendSetDoorStatus(in);
        }

        @Override
        public SendSetDoorStatus[] newArray(int size) {
            return new SendSetDoorStatus[size];
        }
    };

    /*单例获取*/
	static SendSetDoorStatus getSendSetDoorStatus() {
		// Creates the instance on the first call only, so every caller shares one object.
		if(doorStatus== null) {
			doorStatus=new SendSetDoorStatus();
		}
		return doorStatus;
	}


    public void setByDoorCtrl(byte[][] byDoorCtrl) {
        this.byDoorCtrl = byDoorCtrl;
    }

    public void setByDoor(byte[][] byDoor) {
        this.byDoor = byDoor;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public byte[][] getByDoorCtrl() {
        return byDoorCtrl;
    }

    public byte[][] getByDoor() {
        return byDoor;
    }

    public int[] getByRes() {
        return byRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
