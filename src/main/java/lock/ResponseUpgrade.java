/*
 * Holds one lazily created, shared response record: bySubCommand, byState, byPercent, byRes1,
 * wNextDataIndex and a two-int byRes2. Code in lock obtains it with getResponseUpgrade, writes it
 * through the public setters and reads it through the getters or toString. One object serves every
 * caller, so values set for one reply remain until the next set overwrites them.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseUpgrade implements Parcelable {
    private int bySubCommand;
    private int byState;
    private int byPercent;
    private int byRes1;
    private int wNextDataIndex;
    /**
     * Two zeros by default. The setter replaces the reference, and the getter returns it uncopied.
     */
    private int[] byRes2 = new int[2];

    private static ResponseUpgrade upgrade;

    private ResponseUpgrade() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints byRes2 as its elements, for example [0, 0] before any set.
        return "ResponseUpgrade{" +
                "bySubCommand=" + bySubCommand +
                ", byState=" + byState +
                ", byPercent=" + byPercent +
                ", byRes1=" + byRes1 +
                ", wNextDataIndex=" + wNextDataIndex +
                ", byRes2=" + Arrays.toString(byRes2) +
                '}';
    }

    /**
     * Returns the same instance on every call after the first.
     */
    static ResponseUpgrade getResponseUpgrade() {
        if (upgrade == null) {
            upgrade = new ResponseUpgrade();
        }
        return upgrade;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByState() {
        return byState;
    }

    public void setByState(int byState) {
        this.byState = byState;
    }

    public int getByPercent() {
        return byPercent;
    }

    public void setByPercent(int byPercent) {
        this.byPercent = byPercent;
    }

    public int getByRes1() {
        return byRes1;
    }

    public void setByRes1(int byRes1) {
        this.byRes1 = byRes1;
    }

    public int getwNextDataIndex() {
        return wNextDataIndex;
    }

    public void setwNextDataIndex(int wNextDataIndex) {
        this.wNextDataIndex = wNextDataIndex;
    }

    public int[] getByRes2() {
        return byRes2;
    }

    public void setByRes2(int[] byRes2) {
        this.byRes2 = byRes2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
