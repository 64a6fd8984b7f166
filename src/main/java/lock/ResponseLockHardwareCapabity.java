/*
 * Holds one shared record of int fields: bySubCommand, byBoxNum, eight byPerphlAbility values and
 * a 13-slot pre array. Code in the lock package gets it through getResponseLockHardwareCapabity,
 * fills it through the public setters, and reads it back through the getters or toString. Every
 * caller receives the same object, so each set overwrites what earlier readers saw, and a later
 * fill replaces the values of an earlier one.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseLockHardwareCapabity implements Parcelable {

    private int bySubCommand;
    private int byBoxNum;
    private int byPerphlAbility_1;
    private int byPerphlAbility_2;
    private int byPerphlAbility_3;
    private int byPerphlAbility_4;
    private int byPerphlAbility_5;
    private int byPerphlAbility_6;
    private int byPerphlAbility_7;
    private int byPerphlAbility_8;
    /**
     * Starts as 13 zeros. setPre replaces the whole array reference instead of copying into it, so
     * the stored length then follows whatever array is passed.
     */
    private int[] pre = new int[13];

    /**
     * The single shared instance, null until the first getResponseLockHardwareCapabity call
     * creates it.
     */
    private static ResponseLockHardwareCapabity lockHardwareCapabity;

    /**
     * Private, so outside this class the static getter is the only way to obtain an instance.
     */
    private ResponseLockHardwareCapabity() {
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field. Arrays.toString prints pre element by element
        // (for example thirteen 0 entries by default) rather than the array's identity hash.
        return "ResponseLockHardwareCapabity{" +
                "bySubCommand=" + bySubCommand +
                ", byBoxNum=" + byBoxNum +
                ", byPerphlAbility_1=" + byPerphlAbility_1 +
                ", byPerphlAbility_2=" + byPerphlAbility_2 +
                ", byPerphlAbility_3=" + byPerphlAbility_3 +
                ", byPerphlAbility_4=" + byPerphlAbility_4 +
                ", byPerphlAbility_5=" + byPerphlAbility_5 +
                ", byPerphlAbility_6=" + byPerphlAbility_6 +
                ", byPerphlAbility_7=" + byPerphlAbility_7 +
                ", byPerphlAbility_8=" + byPerphlAbility_8 +
                ", pre=" + Arrays.toString(pre) +
                '}';
    }

    /**
     * Package-private lazy getter. The first call creates the instance, and each later call
     * returns that same object.
     */
    static ResponseLockHardwareCapabity getResponseLockHardwareCapabity() {
        if (lockHardwareCapabity == null) {
            lockHardwareCapabity = new ResponseLockHardwareCapabity();
        }
        return lockHardwareCapabity;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByBoxNum() {
        return byBoxNum;
    }

    public void setByBoxNum(int byBoxNum) {
        this.byBoxNum = byBoxNum;
    }

    public int getByPerphlAbility_1() {
        return byPerphlAbility_1;
    }

    public void setByPerphlAbility_1(int byPerphlAbility_1) {
        this.byPerphlAbility_1 = byPerphlAbility_1;
    }

    public int getByPerphlAbility_2() {
        return byPerphlAbility_2;
    }

    public void setByPerphlAbility_2(int byPerphlAbility_2) {
        this.byPerphlAbility_2 = byPerphlAbility_2;
    }

    public int getByPerphlAbility_3() {
        return byPerphlAbility_3;
    }

    public void setByPerphlAbility_3(int byPerphlAbility_3) {
        this.byPerphlAbility_3 = byPerphlAbility_3;
    }

    public int getByPerphlAbility_4() {
        return byPerphlAbility_4;
    }

    public void setByPerphlAbility_4(int byPerphlAbility_4) {
        this.byPerphlAbility_4 = byPerphlAbility_4;
    }

    public int getByPerphlAbility_5() {
        return byPerphlAbility_5;
    }

    public void setByPerphlAbility_5(int byPerphlAbility_5) {
        this.byPerphlAbility_5 = byPerphlAbility_5;
    }

    public int getByPerphlAbility_6() {
        return byPerphlAbility_6;
    }

    public void setByPerphlAbility_6(int byPerphlAbility_6) {
        this.byPerphlAbility_6 = byPerphlAbility_6;
    }

    public int getByPerphlAbility_7() {
        return byPerphlAbility_7;
    }

    public void setByPerphlAbility_7(int byPerphlAbility_7) {
        this.byPerphlAbility_7 = byPerphlAbility_7;
    }

    public int getByPerphlAbility_8() {
        return byPerphlAbility_8;
    }

    public void setByPerphlAbility_8(int byPerphlAbility_8) {
        this.byPerphlAbility_8 = byPerphlAbility_8;
    }

    /**
     * Returns the stored array itself, not a copy, so element writes by the caller change the
     * shared record.
     */
    public int[] getPre() {
        return pre;
    }

    /**
     * Keeps the given reference without copying it or checking its length.
     */
    public void setPre(int[] pre) {
        this.pre = pre;
    }

    /**
     * Returns 0 to declare that the parcelled form has no special contents such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
