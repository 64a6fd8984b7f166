/*
 * Stores a shared bySubCommand and a 64-int byRes buffer in one instance. The package-private
 * getResponseT1 creates it lazily, and public setters update it for every caller.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseT1 implements Parcelable {
    private int bySubCommand;
    /**
     * 64 zeros initially. setByRes swaps in the caller's array, and getByRes returns the stored
     * one directly.
     */
    private int[] byRes = new int[64];

    private static ResponseT1 t1;

    private ResponseT1() {
    }

    @Override
    public String toString() {
        return "ResponseT1{" +
                "bySubCommand=" + bySubCommand +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int[] getByRes() {
        return byRes;
    }

    /**
     * The null check builds the single instance once, and later calls reuse it.
     */
    static ResponseT1 getResponseT1() {
        if (t1 == null) {
            t1 = new ResponseT1();
        }
        return t1;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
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
