/*
 * Holds the fields of a configuration-parameter reply: a sub-command, an asset type and asset code
 * with its length, open times for the door, cabinet LED, LED and beep, and several fixed-size int
 * arrays. A single shared instance is created on the first call to getResponseGetConfigParameter
 * and returned on every later call, and the private constructor stops other code from making more.
 * Values are read and written through public getters and setters, and
 * LOCK_CallBack.responseGetConfigParameter receives this type.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseGetConfigParameter implements Parcelable {
    private  int bySubCommand;
    private  int[] byRes=new int[3];
    private  int byAssetType;
    private  int[] asset_Code_info_t_pre=new int[2];
    private  int byAssetCodeLen;
    /**
     * Allocated with 64 slots, and nothing in this class links that size to byAssetCodeLen.
     * setByAssetCode can replace it with an array of any length.
     */
    private  int[] byAssetCode=new int[64];
    private int byDooropenTime;
    private  int[] open_door_time_info_t_pre=new int[3];
    private  int byCabinetLedOpenTime;
    private  int byLedopenTime;
    private  int[]open_led_time_info_t_pre=new int[6];
    private  int byBeepopenTime;
    private  int[]open_beep_time_info_t_pre=new int[3];
    /**
     * 128 ints, all zero until a setter or a write into the returned array changes them.
     */
    private  int[] byReset=new int[128];

    @Override
    public String toString() {
        // Arrays.toString is used so the array contents print, instead of an identity hash such as
        // "[I@1b6d3586".
        return "ResponseGetConfigParameter{" +
                "bySubCommand=" + bySubCommand +
                ", byRes=" + Arrays.toString(byRes) +
                ", byAssetType=" + byAssetType +
                ", asset_Code_info_t_pre=" + Arrays.toString(asset_Code_info_t_pre) +
                ", byAssetCodeLen=" + byAssetCodeLen +
                ", byAssetCode=" + Arrays.toString(byAssetCode) +
                ", byDooropenTime=" + byDooropenTime +
                ", open_door_time_info_t_pre=" + Arrays.toString(open_door_time_info_t_pre) +
                ", byCabinetLedOpenTime=" + byCabinetLedOpenTime +
                ", byLedopenTime=" + byLedopenTime +
                ", open_led_time_info_t_pre=" + Arrays.toString(open_led_time_info_t_pre) +
                ", byBeepopenTime=" + byBeepopenTime +
                ", open_beep_time_info_t_pre=" + Arrays.toString(open_beep_time_info_t_pre) +
                ", byReset=" + Arrays.toString(byReset) +
                '}';
    }

    /**
     * Stays null until the first call to getResponseGetConfigParameter.
     */
    private static ResponseGetConfigParameter getConfigParameter;

    /**
     * Package-private, so only code in the lock package can get the instance. Every caller gets
     * the same object, so a setter call made while filling one reply changes what every earlier
     * holder of the reference sees.
     */
    static ResponseGetConfigParameter getResponseGetConfigParameter(){
        if(getConfigParameter==null)
            getConfigParameter=new ResponseGetConfigParameter( );
        return getConfigParameter;
    }
    private ResponseGetConfigParameter(){}

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    /**
     * Returns the live array, not a copy, so writing into it changes the shared instance directly.
     */
    public int[] getByRes() {
        return byRes;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array also
     * show up here.
     */
    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getByAssetType() {
        return byAssetType;
    }

    public void setByAssetType(int byAssetType) {
        this.byAssetType = byAssetType;
    }

    public int[] getAsset_Code_info_t_pre() {
        return asset_Code_info_t_pre;
    }

    public void setAsset_Code_info_t_pre(int[] asset_Code_info_t_pre) {
        this.asset_Code_info_t_pre = asset_Code_info_t_pre;
    }

    public int getByAssetCodeLen() {
        return byAssetCodeLen;
    }

    public void setByAssetCodeLen(int byAssetCodeLen) {
        this.byAssetCodeLen = byAssetCodeLen;
    }

    public int[] getByAssetCode() {
        return byAssetCode;
    }

    public void setByAssetCode(int[] byAssetCode) {
        this.byAssetCode = byAssetCode;
    }

    public int getByDooropenTime() {
        return byDooropenTime;
    }

    public void setByDooropenTime(int byDooropenTime) {
        this.byDooropenTime = byDooropenTime;
    }

    public int[] getOpen_door_time_info_t_pre() {
        return open_door_time_info_t_pre;
    }

    public void setOpen_door_time_info_t_pre(int[] open_door_time_info_t_pre) {
        this.open_door_time_info_t_pre = open_door_time_info_t_pre;
    }

    public int getByCabinetLedOpenTime() {
        return byCabinetLedOpenTime;
    }

    public void setByCabinetLedOpenTime(int byCabinetLedOpenTime) {
        this.byCabinetLedOpenTime = byCabinetLedOpenTime;
    }

    public int getByLedopenTime() {
        return byLedopenTime;
    }

    public void setByLedopenTime(int byLedopenTime) {
        this.byLedopenTime = byLedopenTime;
    }

    public int[] getOpen_led_time_info_t_pre() {
        return open_led_time_info_t_pre;
    }

    public void setOpen_led_time_info_t_pre(int[] open_led_time_info_t_pre) {
        this.open_led_time_info_t_pre = open_led_time_info_t_pre;
    }

    public int getByBeepopenTime() {
        return byBeepopenTime;
    }

    public void setByBeepopenTime(int byBeepopenTime) {
        this.byBeepopenTime = byBeepopenTime;
    }

    public int[] getOpen_beep_time_info_t_pre() {
        return open_beep_time_info_t_pre;
    }

    public void setOpen_beep_time_info_t_pre(int[] open_beep_time_info_t_pre) {
        this.open_beep_time_info_t_pre = open_beep_time_info_t_pre;
    }

    public int[] getByReset() {
        return byReset;
    }

    public void setByReset(int[] byReset) {
        this.byReset = byReset;
    }
    /**
     * Under the Parcelable contract, 0 means the object holds no special contents such as file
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
