package com.brirafen.basiclib.event;

/**
 * Control events between the services and the activities: 1000 reopen the scanner, 2000 start
 * the MQTT and sync services, 4000 stop them, 5000 vendor log upload, 6000 watchdog heartbeat,
 * 7000 open the camera.
 */
public class ControlEvent {
    private final int code;
    private final String msg;

    public ControlEvent(int code, String msg) {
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
