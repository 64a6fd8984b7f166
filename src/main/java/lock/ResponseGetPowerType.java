package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Holds a power-type reply: a sub-command, a single power-type int and two ints in byRes.
 * getResponseGetPowerType creates one instance on first use and returns it on every later call.
 */
public class ResponseGetPowerType implements Parcelable {
    private  int bySubCommand;
    private  int byPowerType;
    /**
     * Only two slots. setByRes stores whatever array it is given, of any length.
     */
    private  int[] byRes=new int[2];

    @Override
    public String toString() {
        return "ResponseGetPowerType{" +
                "bySubCommand=" + bySubCommand +
                ", byPowerType=" + byPowerType +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    private static ResponseGetPowerType getPowerType;

    /**
     * The private constructor makes this the only way to get an instance, and it is only reachable
     * from inside the lock package.
     */
    static ResponseGetPowerType getResponseGetPowerType(){
        if(getPowerType==null)
            getPowerType=new ResponseGetPowerType( );
        return getPowerType;
    }

    private ResponseGetPowerType(){}

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByPowerType() {
        return byPowerType;
    }

    public void setByPowerType(int byPowerType) {
        this.byPowerType = byPowerType;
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
