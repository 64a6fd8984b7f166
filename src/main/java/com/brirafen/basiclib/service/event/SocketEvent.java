package com.brirafen.basiclib.service.event;

import java.io.Serializable;

/**
 * A remote command from the backend (MQTT) for the screens: 1000 pickup by code, 1001 pickup
 * paid, 1002 mail login, 1003 mail paid, 1008 remote pickup, 1011/1013 deposit pickup, 1012
 * deposit login, 1014 mail pickup.
 */
public class SocketEvent implements Serializable {
    private final int code;
    private final String msg;

    public SocketEvent(int code, String msg) {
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
