/*
 * Holds a heartbeat reply: a sub-command, eight alarm values stored as separate ints rather than
 * an array, and 14 ints in byRes. getResponseHeartBeat creates a single instance on first call and
 * returns it afterwards, and the private constructor prevents other copies. Each field has a plain
 * getter and setter with no checks.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseHeartBeat implements Parcelable {
    private  int bySubCommand;
    /**
     * The eight alarm fields are independent ints, so reading all of them takes eight getter
     * calls. There is no indexed access.
     */
    private  int byAlarm_1;
    private  int byAlarm_2;
    private int byAlarm_3;
    private  int byAlarm_4;
    private  int byAlarm_5;
    private int byAlarm_6;
    private  int byAlarm_7;
    private  int byAlarm_8;
    /**
     * 14 slots at construction. setByRes can replace the array with one of any length.
     */
    private  int[] byRes=new int[14];

    @Override
    public String toString() {
        // The alarms print as numbers one by one, followed by byRes expanded by Arrays.toString.
        return  "ResponseHeartBeat{" +
                "bySubCommand=" + bySubCommand +
                ", byAlarm_1=" + byAlarm_1 +
                ", byAlarm_2=" + byAlarm_2 +
                ", byAlarm_3=" + byAlarm_3 +
                ", byAlarm_4=" + byAlarm_4 +
                ", byAlarm_5=" + byAlarm_5 +
                ", byAlarm_6=" + byAlarm_6 +
                ", byAlarm_7=" + byAlarm_7 +
                ", byAlarm_8=" + byAlarm_8 +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    private static ResponseHeartBeat heartBeat;
       /**
        * Package-private lazy accessor. Every call after the first returns the same heartbeat
        * object, so the next heartbeat's setters overwrite the previous values in place.
        */
       static ResponseHeartBeat getResponseHeartBeat(  ){
           if(heartBeat==null)
            heartBeat=new ResponseHeartBeat( );
           return heartBeat;
       }
       private ResponseHeartBeat( ) {
        }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByAlarm_1() {
        return byAlarm_1;
    }

    /**
     * Stores any int. Nothing limits an alarm value to a flag or a particular range.
     */
    public void setByAlarm_1(int byAlarm_1) {
        this.byAlarm_1 = byAlarm_1;
    }

    public int getByAlarm_2() {
        return byAlarm_2;
    }

    public void setByAlarm_2(int byAlarm_2) {
        this.byAlarm_2 = byAlarm_2;
    }

    public int getByAlarm_3() {
        return byAlarm_3;
    }

    public void setByAlarm_3(int byAlarm_3) {
        this.byAlarm_3 = byAlarm_3;
    }

    public int getByAlarm_4() {
        return byAlarm_4;
    }

    public void setByAlarm_4(int byAlarm_4) {
        this.byAlarm_4 = byAlarm_4;
    }

    public int getByAlarm_5() {
        return byAlarm_5;
    }

    public void setByAlarm_5(int byAlarm_5) {
        this.byAlarm_5 = byAlarm_5;
    }

    public int getByAlarm_6() {
        return byAlarm_6;
    }

    public void setByAlarm_6(int byAlarm_6) {
        this.byAlarm_6 = byAlarm_6;
    }

    public int getByAlarm_7() {
        return byAlarm_7;
    }

    public void setByAlarm_7(int byAlarm_7) {
        this.byAlarm_7 = byAlarm_7;
    }

    public int getByAlarm_8() {
        return byAlarm_8;
    }

    public void setByAlarm_8(int byAlarm_8) {
        this.byAlarm_8 = byAlarm_8;
    }

    /**
     * Returns the live array, so changes made through it show in the shared instance.
     */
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
