/*
 * Keeps one shared, lazily created record of integers and fixed-size integer arrays. The private
 * constructor presets only the subcommand to 0x02, and every other instance field has a matching
 * getter and setter. Callers fetch the record through getSendSetConfigParameter, fill it with
 * setters and read it back with getters. Because all callers share one instance, a value stays in
 * place until some caller overwrites it.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSetConfigParameter implements Parcelable {

	private int bySubCommand;        	/*0x02子命令*/
	/**
	 * The array initializers give all-zero defaults of the stated lengths, such as 3 here or 64
	 * for byAssetCode, and these hold until a setter swaps in another array.
	 */
	private int[] byRes=new int[3];              					/*预留*/
	private int byAssetType;  					/*资产编码0*/
	private int[] asset_Code_info_t_pre=new int[2];				/*约定前缀*/
	/**
	 * Set on its own through setByAssetCodeLen; no code here keeps it in step with byAssetCode, so
	 * a length of 10 can sit beside the 64-element default array.
	 */
	private int byAssetCodeLen; 					/*资产编码长度*/
	private int[] byAssetCode=new int[64];					/*资产编码*/
	private int byDooropenTime;        				/*门锁开锁脉冲时长,单位ms*/
	private int[] open_door_time_info_t_pre=new int[3];
	private int byCabinetLedOpenTime;        				/*锁体指示灯开关时长,单位ms*/
	private int byLedopenTime;         				/*仓门对应的LED灯亮的时长,单位ms值*/
	private int[] open_led_time_info_t_pre=new int[6];
	private int byBeepopenTime;        				/*蜂鸣时长,单位ms*/
	private int[] open_beep_time_info_t_pre=new int[3];
	private int[] byReset=new int[128];			/*0x55:重新上电、0xAA :控制端要求系统复位、0xBB:恢复出厂设置、0xCC：升级*/

	/**
	 * Holds the single instance that getSendSetConfigParameter creates and returns.
	 */
	private static SendSetConfigParameter configParameter;

	private SendSetConfigParameter() {
		super();
		// The subcommand is assigned only here and has no setter, so it stays 0x02 for the life of
		// the shared instance.
		this.bySubCommand = 0x02;
	}

	/*单例获取*/
	static SendSetConfigParameter getSendSetConfigParameter() {
		// Creates the instance on the first call only, so later calls return the record with any
		// values already set.
		if(configParameter== null) {
			configParameter=new SendSetConfigParameter();
		}
		return configParameter;
	}

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public void setByAssetType(int byAssetType) {
        this.byAssetType = byAssetType;
    }

    public void setAsset_Code_info_t_pre(int[] asset_Code_info_t_pre) {
        this.asset_Code_info_t_pre = asset_Code_info_t_pre;
    }

    public void setByAssetCodeLen(int byAssetCodeLen) {
        this.byAssetCodeLen = byAssetCodeLen;
    }

    /**
     * Keeps the caller's array itself, so later writes by the caller into that array show up in
     * getByAssetCode.
     */
    public void setByAssetCode(int[] byAssetCode) {
        this.byAssetCode = byAssetCode;
    }

    public void setByDooropenTime(int byDooropenTime) {
        this.byDooropenTime = byDooropenTime;
    }

    public void setOpen_door_time_info_t_pre(int[] open_door_time_info_t_pre) {
        this.open_door_time_info_t_pre = open_door_time_info_t_pre;
    }

    public void setByCabinetLedOpenTime(int byCabinetLedOpenTime) {
        this.byCabinetLedOpenTime = byCabinetLedOpenTime;
    }

    public void setByLedopenTime(int byLedopenTime) {
        this.byLedopenTime = byLedopenTime;
    }

    public void setOpen_led_time_info_t_pre(int[] open_led_time_info_t_pre) {
        this.open_led_time_info_t_pre = open_led_time_info_t_pre;
    }

    public void setByBeepopenTime(int byBeepopenTime) {
        this.byBeepopenTime = byBeepopenTime;
    }

    public void setOpen_beep_time_info_t_pre(int[] open_beep_time_info_t_pre) {
        this.open_beep_time_info_t_pre = open_beep_time_info_t_pre;
    }

    public void setByReset(int[] byReset) {
        // Replaces the 128-element default with any array, of any length, that the caller passes.
        this.byReset = byReset;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int[] getByRes() {
        return byRes;
    }

    public int getByAssetType() {
        return byAssetType;
    }

    public int[] getAsset_Code_info_t_pre() {
        return asset_Code_info_t_pre;
    }

    public int getByAssetCodeLen() {
        return byAssetCodeLen;
    }

    /**
     * Returns the internal array, so writing into the result changes the shared record directly.
     */
    public int[] getByAssetCode() {
        return byAssetCode;
    }

    public int getByDooropenTime() {
        return byDooropenTime;
    }

    public int[] getOpen_door_time_info_t_pre() {
        return open_door_time_info_t_pre;
    }

    public int getByCabinetLedOpenTime() {
        return byCabinetLedOpenTime;
    }

    public int getByLedopenTime() {
        return byLedopenTime;
    }

    public int[] getOpen_led_time_info_t_pre() {
        return open_led_time_info_t_pre;
    }

    public int getByBeepopenTime() {
        return byBeepopenTime;
    }

    public int[] getOpen_beep_time_info_t_pre() {
        return open_beep_time_info_t_pre;
    }

    public int[] getByReset() {
        return byReset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
