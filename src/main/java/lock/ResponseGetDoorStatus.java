/*
 * Holds a door-status reply: a sub-command, a 16-by-8 byte grid of door states and 19 ints. As
 * with the other response types, one lazily created shared instance is handed out by
 * getResponseGetDoorStatus.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseGetDoorStatus implements Parcelable {
    private  int bySubCommand;
    /**
     * 16 rows of 8 bytes, so 128 cells in all.
     */
    private  byte[][] byDoorStatus=new byte[16][8];
    private int[] byRes=new int[19];

    @Override
    public String toString() {
        // deepToString prints the bytes of each row. Plain Arrays.toString would print each inner
        // row only as an identity string.
        return "ResponseGetDoorStatus{" +
                "bySubCommand=" + bySubCommand +
                ", byDoorStatus=" + Arrays.deepToString(byDoorStatus) +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    private static ResponseGetDoorStatus getDoorStatus;
        /**
         * Creates the instance on first use and returns the same object afterwards.
         */
        static  ResponseGetDoorStatus getResponseGetDoorStatus( ){
            if(getDoorStatus==null)
                getDoorStatus=new ResponseGetDoorStatus( );
            return getDoorStatus;
        }

    private ResponseGetDoorStatus(){}
    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public byte[][] getByDoorStatus() {
        return byDoorStatus;
    }

    public void setByDoorStatus(byte[][] byDoorStatus) {
        this.byDoorStatus = byDoorStatus;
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
