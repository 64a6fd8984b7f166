/*
 * Holds a time reply: a sub-command, three ints in byRes, then year, month, day, week, hour,
 * minute and second as separate ints, plus byRes_TIME_T. One instance is created lazily by
 * getResponseGetTime and shared by every caller in the package. Values are stored as plain ints
 * with no date checks.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseGetTime implements Parcelable {
    private  int bySubCommand;
    private  int[] byRes=new int[3];
    /**
     * No range check on this or the other date and time fields. For example, setByMonth(13) or
     * setByHour(25) is stored exactly as given.
     */
    private  int byYear;
    private  int byMonth;
    private  int byDay;
    private  int byWeek;
    private  int byHour;
    private  int byMinute;
    private  int bySecond;
    /**
     * A single int, separate from the three-slot byRes array above.
     */
    private  int byRes_TIME_T;

@Override
 public String toString() {
    // Prints every field in declaration order, with byRes expanded by Arrays.toString.
    return "ResponseGetTime{" +
            "bySubCommand=" + bySubCommand +
            ", byRes=" + Arrays.toString(byRes) +
            ", byYear=" + byYear +
            ", byMonth=" + byMonth +
            ", byDay=" + byDay +
            ", byWeek=" + byWeek +
            ", byHour=" + byHour +
            ", byMinute=" + byMinute +
            ", bySecond=" + bySecond +
            ", byRes_TIME_T=" + byRes_TIME_T +
            '}';
}

    private static ResponseGetTime getTime ;
    /**
     * Returns the same object on every call after the first. A new time written by a setter
     * replaces the values an earlier reader may still hold.
     */
    static ResponseGetTime getResponseGetTime(){
        if(getTime ==null)
            getTime =new ResponseGetTime( );

        return getTime ;
    }
    private ResponseGetTime( ){}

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

    public int getByYear() {
        return byYear;
    }

    /**
     * Stores the value as given, with no conversion, so whatever year form the caller passes is
     * kept unchanged.
     */
    public void setByYear(int byYear) {
        this.byYear = byYear;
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

    public int getByWeek() {
        return byWeek;
    }

    public void setByWeek(int byWeek) {
        this.byWeek = byWeek;
    }

    public int getByHour() {
        return byHour;
    }

    public void setByHour(int byHour) {
        this.byHour = byHour;
    }

    public int getByMinute() {
        return byMinute;
    }

    public void setByMinute(int byMinute) {
        this.byMinute = byMinute;
    }

    public int getBySecond() {
        return bySecond;
    }

    public void setBySecond(int bySecond) {
        this.bySecond = bySecond;
    }

    public int getByRes_TIME_T() {
        return byRes_TIME_T;
    }

    public void setByRes_TIME_T(int byRes_TIME_T) {
        this.byRes_TIME_T = byRes_TIME_T;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
