/*
 * Keeps one shared, lazily created record for transfers made in parts: a subcommand that defaults
 * to 0xDD, a reserved array, a part index, a part length, a total length and the payload held as a
 * String. Unlike the other builders in this package, every field, including the subcommand and the
 * shared instance itself, has a public setter.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendUpgrade implements Parcelable {

	/**
	 * Set by the field initializer and changeable through setBySubCommand.
	 */
	private int bySubCommand=0xDD;		/*PROFRAM_COMMAND_T_PROFRAM*/

	private int[] byRes=new int[7];
	private int wCurrentPackIndex;	/*当前包的序号*/
	private int wCurrentDataLen;		/*当前数据长度*/
	private int dwUpgradeFileTotallen;	/*升级文件总长度*/
	private java.lang.String pbyUpgradeFile;/*数据包*/

	private static SendUpgrade upgrade;

    /**
     * Empty, so all defaults come from the field initializers; pbyUpgradeFile starts as null.
     */
    private SendUpgrade() {

    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int[] getByRes() {
        return byRes;
    }

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    public int getwCurrentPackIndex() {
        return wCurrentPackIndex;
    }

    public void setwCurrentPackIndex(int wCurrentPackIndex) {
        this.wCurrentPackIndex = wCurrentPackIndex;
    }

    public int getwCurrentDataLen() {
        return wCurrentDataLen;
    }

    public void setwCurrentDataLen(int wCurrentDataLen) {
        this.wCurrentDataLen = wCurrentDataLen;
    }

    public int getDwUpgradeFileTotallen() {
        return dwUpgradeFileTotallen;
    }

    public void setDwUpgradeFileTotallen(int dwUpgradeFileTotallen) {
        this.dwUpgradeFileTotallen = dwUpgradeFileTotallen;
    }

    public java.lang.String getPbyUpgradeFile() {
        return pbyUpgradeFile;
    }

    public void setPbyUpgradeFile(java.lang.String pbyUpgradeFile) {
        this.pbyUpgradeFile = pbyUpgradeFile;
    }

    /**
     * Returns the stored instance without creating one, so it gives null before the first
     * getSendUpgrade or after setUpgrade(null).
     */
    public static SendUpgrade getUpgrade() {
        return upgrade;
    }

    /**
     * Replaces the shared instance for all callers; after setting null, the next getSendUpgrade
     * call builds a new object.
     */
    public static void setUpgrade(SendUpgrade upgrade) {
        SendUpgrade.upgrade = upgrade;
    }

    public static SendUpgrade getSendUpgrade() {
		// Creates a new object only when none is stored.
		if(upgrade== null) {
			upgrade=new SendUpgrade();
		}
		return upgrade;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

}
