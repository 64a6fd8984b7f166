/*
 * Keeps one shared, lazily created set of date and time integers with a fixed subcommand of 0x01
 * and a three-element reserved array. Callers fetch the instance through getSendSetTime, assign
 * each part with its own setter, and read each part back with its getter. No setter checks its
 * range, so whatever values callers supply are stored unchanged, and the values last set remain
 * until they are replaced.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSetTime  implements Parcelable{	/*////////////////////////命令1///////////////////////////////////////////////////////*/
	private int bySubCommand;			/*1子命令*/
	private  int[] byRes; 						/*预留*/
	private 	int byYear; 						/*年*/
	private int  byMonth; 						/*月*/
	private int 	byDay; 						/*日*/
	private int  	byWeek; 						/*0:星期日,1:星期一,2:星期二...6:星期六*/
	private int 	byHour;  						/*时*/
	private int 	byMinute;						/*分*/
	private int 	bySecond; 					/*秒*/
	/**
	 * Like the date and time parts, this starts at 0 until a caller sets it.
	 */
	private int 	byRes_TIME_T; 					/*预留*/


	private static SendSetTime setTime;
	private SendSetTime() {
		super();
		// The subcommand has no setter, so it stays 0x01.
		this.bySubCommand = 0x01;

		// Only the reserved array is allocated here; the date and time ints keep Java's default of
		// 0 until set.
		this.byRes=new int[3];

	}
	/**
	 * Creates the object on the first call and returns the same one afterwards, so a time set by
	 * one caller is visible to every other caller.
	 */
	static SendSetTime getSendSetTime() {
		if(setTime== null) {
			setTime=new SendSetTime();
		}
		return setTime;
	}

    public void setByRes(int[] byRes) {
        this.byRes = byRes;
    }

    /**
     * Stores the value unchecked; a year written as 2024 or as 24 is kept exactly as given.
     */
    public void setByYear(int byYear) {
        this.byYear = byYear;
    }

    public void setByMonth(int byMonth) {
        this.byMonth = byMonth;
    }

    public void setByDay(int byDay) {
        this.byDay = byDay;
    }

    /**
     * No link to the date fields is enforced, so the weekday must be computed and set by the
     * caller.
     */
    public void setByWeek(int byWeek) {
        this.byWeek = byWeek;
    }

    public void setByHour(int byHour) {
        this.byHour = byHour;
    }

    public void setByMinute(int byMinute) {
        this.byMinute = byMinute;
    }

    public void setBySecond(int bySecond) {
        this.bySecond = bySecond;
    }

    public void setByRes_TIME_T(int byRes_TIME_T) {
        this.byRes_TIME_T = byRes_TIME_T;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public int[] getByRes() {
        return byRes;
    }

    public int getByYear() {
        return byYear;
    }

    public int getByMonth() {
        return byMonth;
    }

    public int getByDay() {
        return byDay;
    }

    public int getByWeek() {
        return byWeek;
    }

    public int getByHour() {
        return byHour;
    }

    public int getByMinute() {
        return byMinute;
    }

    public int getBySecond() {
        return bySecond;
    }

    public int getByRes_TIME_T() {
        return byRes_TIME_T;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

}
