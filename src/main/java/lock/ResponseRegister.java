/*
 * Holds one shared record of int fields, filled through public setters and read through the
 * getters or toString. getResponseRegister is package-private, so only lock classes reach the
 * instance. All callers share that instance, so each set is visible to every holder and a later
 * response overwrites an earlier one. The fields are bySubCommand, address_485, the protocol and
 * encrypt-type values, a 9-slot preValue array, the three byVer values, byRes, and the wYear,
 * byMonth and byDay trio.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseRegister implements Parcelable {

    private int bySubCommand;
    private int address_485;
    private int byMainProtocol;
    private int bySecondProtocol;
    private int byEncryptType;
    /**
     * Nine zeros by default. setPreValue swaps in the caller's array reference, so that array,
     * whatever its length, becomes the stored one.
     */
    private int[] preValue = new int[9];
    private int byVerMax;
    private int byVerAux;
    private int byVerMin;
    private int byRes;
    private int wYear;
    private int byMonth;
    private int byDay;

    /**
     * Null until the first getResponseRegister call creates it, then reused by every caller.
     */
    private static ResponseRegister register;

    private ResponseRegister() {
    }

    @Override
    public String toString() {
        // Concatenates every field. Arrays.toString prints preValue's elements instead of its
        // identity hash.
        return "ResponseRegister{" +
                "bySubCommand=" + bySubCommand +
                "address_485=" + address_485 +
                ", byMainProtocol=" + byMainProtocol +
                ", bySecondProtocol=" + bySecondProtocol +
                ", byEncryptType=" + byEncryptType +
                ", preValue=" + Arrays.toString(preValue) +
                ", byVerMax=" + byVerMax +
                ", byVerAux=" + byVerAux +
                ", byVerMin=" + byVerMin +
                ", byRes=" + byRes +
                ", wYear=" + wYear +
                ", byMonth=" + byMonth +
                ", byDay=" + byDay +
                '}';
    }

    /**
     * The first call builds the instance, and every later call returns that same one.
     */
    static ResponseRegister getResponseRegister() {
        if (register == null) {
            register = new ResponseRegister();
        }
        return register;
    }

    public int getAddress_485() {
        return address_485;
    }

    public void setAddress_485(int address_485) {
        this.address_485 = address_485;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByMainProtocol() {
        return byMainProtocol;
    }

    public void setByMainProtocol(int byMainProtocol) {
        this.byMainProtocol = byMainProtocol;
    }

    public int getBySecondProtocol() {
        return bySecondProtocol;
    }

    public void setBySecondProtocol(int bySecondProtocol) {
        this.bySecondProtocol = bySecondProtocol;
    }

    public int getByEncryptType() {
        return byEncryptType;
    }

    public void setByEncryptType(int byEncryptType) {
        this.byEncryptType = byEncryptType;
    }

    /**
     * Returns the live array, so writing into it alters the shared record directly.
     */
    public int[] getPreValue() {
        return preValue;
    }

    public void setPreValue(int[] preValue) {
        this.preValue = preValue;
    }

    public int getByVerMax() {
        return byVerMax;
    }

    public void setByVerMax(int byVerMax) {
        this.byVerMax = byVerMax;
    }

    public int getByVerAux() {
        return byVerAux;
    }

    public void setByVerAux(int byVerAux) {
        this.byVerAux = byVerAux;
    }

    public int getByVerMin() {
        return byVerMin;
    }

    public void setByVerMin(int byVerMin) {
        this.byVerMin = byVerMin;
    }

    public int getByRes() {
        return byRes;
    }

    public void setByRes(int byRes) {
        this.byRes = byRes;
    }

    public int getwYear() {
        return wYear;
    }

    public void setwYear(int wYear) {
        this.wYear = wYear;
    }

    public int getByMonth() {
        return byMonth;
    }

    public void setByMonth(int byMonth) {
        this.byMonth = byMonth;
    }

    public int getByDay() {
        return byDay;
    }

    public void setByDay(int byDay) {
        this.byDay = byDay;
    }

    /**
     * Returns 0 to declare that there are no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
