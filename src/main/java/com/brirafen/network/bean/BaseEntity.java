package com.brirafen.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Generic result of an operation on the server: whether it was carried out, and its message.
 */
public class BaseEntity {
    @SerializedName("ExcuteResult")
    private boolean excuteResult;
    @SerializedName("ExcuteMsg")
    private String excuteMsg;

    public BaseEntity(boolean excuteResult, String excuteMsg) {
        this.excuteResult = excuteResult;
        this.excuteMsg = excuteMsg;
    }

    public boolean getExcuteResult() {
        return excuteResult;
    }

    public String getExcuteMsg() {
        return excuteMsg;
    }
}
