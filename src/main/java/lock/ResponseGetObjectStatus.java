/*
 * Holds an object-sensor reply with the same layout as the door-status reply: a sub-command, a
 * 16-by-8 byte grid and 19 ints. One shared instance is created lazily by
 * getResponseGetObjectStatus and reused for every caller.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseGetObjectStatus implements Parcelable {
    private  int bySubCommand;
    /**
     * 16 × 8 = 128 byte cells. A stored value that is not a byte must fit in the range -128 to
     * 127.
     */
    private  byte[][] byObjectStatus=new byte[16][8];
    private  int[] byRes=new int[19];

    @Override
    public String toString() {
        // deepToString makes the nested rows print their values.
        return "ResponseGetObjectStatus{" +
                "bySubCommand=" + bySubCommand +
                ", byObjectStatus=" + Arrays.deepToString(byObjectStatus) +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    private static ResponseGetObjectStatus getObjectStatus;
    /**
     * Package-private lazy accessor. All callers share one object, so a later fill overwrites what
     * an earlier reader holds.
     */
    static  ResponseGetObjectStatus getResponseGetObjectStatus(){
        if(getObjectStatus==null)
            getObjectStatus=new ResponseGetObjectStatus( );
        return getObjectStatus;
    }
    private ResponseGetObjectStatus(  ){}

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public byte[][] getByObjectStatus() {
        return byObjectStatus;
    }

    public void setByObjectStatus(byte[][] byObjectStatus) {
        this.byObjectStatus = byObjectStatus;
    }

    public int[] getByRes() {
        return byRes;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
