/*
 * Keeps one lazily created, shared record of bySubCommand, byRunStatus and a six-int byRes array.
 * The package-private getResponseRunStatus hands it out and public setters change it, so every
 * holder sees the latest values written by any caller.
 */
package lock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ResponseRunStatus implements Parcelable {
    private int bySubCommand;
    private int byRunStatus;
    /**
     * Holds six zeros until setByRes replaces the reference. getByRes hands back this same array,
     * not a copy.
     */
    private int[] byRes = new int[6];

    private static ResponseRunStatus runStatus;

    private ResponseRunStatus() {
    }

    @Override
    public String toString() {
        return "ResponseRunStatus{" +
                "bySubCommand=" + bySubCommand +
                ", byRunStatus=" + byRunStatus +
                ", byRes=" + Arrays.toString(byRes) +
                '}';
    }

    /**
     * Creates the instance on first use and returns it on each later call.
     */
    static ResponseRunStatus getResponseRunStatus() {
        if (runStatus == null) {
            runStatus = new ResponseRunStatus();
        }
        return runStatus;
    }

    public int getBySubCommand() {
        return bySubCommand;
    }

    public void setBySubCommand(int bySubCommand) {
        this.bySubCommand = bySubCommand;
    }

    public int getByRunStatus() {
        return byRunStatus;
    }

    public void setByRunStatus(int byRunStatus) {
        this.byRunStatus = byRunStatus;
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
