/*
 * Holds a temperature reply: a sub-command, a 16-by-8 byte grid of box temperatures and two
 * 128-entry int arrays of upper and lower control limits. getResponseGetTemper hands out a single
 * shared instance that is created on first call.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseGetTemper implements Parcelable {
    private  int bySubCommand;
    /**
     * 16 rows × 8 = 128 cells, the same count as each 128-entry limit array. Each cell is a byte,
     * so it holds only -128 to 127, while the limits are ints.
     */
    private  byte[][] byBoxTemper=new byte[16][8];
    private  int[] wTemperContrlUpper=new int[128];
    private  int[] wTemperContrlLower=new int[128];

    private static ResponseGetTemper getTemper;
        /**
         * Lazily creates the one instance. Callers that keep the reference see any later setter
         * call.
         */
        static ResponseGetTemper getResponseGetTemper( ){
            if(getTemper==null)
                getTemper=new ResponseGetTemper( );
            return getTemper;
        }
    private ResponseGetTemper(){}
    @Override
    public String toString() {
        // deepToString is needed for the 2-D grid. The two 1-D limit arrays use Arrays.toString.
        return "ResponseGetTemper{" +
                "bySubCommand=" + bySubCommand +
                ", byBoxTemper=" + Arrays.deepToString(byBoxTemper) +
                ", wTemperContrlUpper=" + Arrays.toString(wTemperContrlUpper) +
                ", wTemperContrlLower=" + Arrays.toString(wTemperContrlLower) +
                '}';
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public byte[][] getByBoxTemper() {
        return byBoxTemper;
    }

    public void setByBoxTemper(byte[][] byBoxTemper) {
        this.byBoxTemper = byBoxTemper;
    }

    /**
     * Returns the live array, so writing into it changes the shared reply.
     */
    public int[] getwTemperContrlUpper() {
        return wTemperContrlUpper;
    }

    public void setwTemperContrlUpper(int[] wTemperContrlUpper) {
        this.wTemperContrlUpper = wTemperContrlUpper;
    }

    public int[] getwTemperContrlLower() {
        return wTemperContrlLower;
    }

    public void setwTemperContrlLower(int[] wTemperContrlLower) {
        this.wTemperContrlLower = wTemperContrlLower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
