package com.brirafen.basiclib.event;

import java.io.Serializable;

/**
 * Function events for the screens and the sync: 1000 scanned code, 1004 adverts changed, 1006
 * message, 1007 reboot, 1010 light schedule, 1011 token, 1101 router ICCID, 1103 shadow orders,
 * 1104 mail payment.
 */
public class FunctionEvent implements Serializable {
    private final int code;
    private final String msg;

    public FunctionEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
