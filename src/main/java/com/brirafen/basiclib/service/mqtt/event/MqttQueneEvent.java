/*
 * Plain public-field event: the two-argument constructor sets only code and msg, leaving
 * resultCode at 0 and loginAccount null.
 */
package com.brirafen.basiclib.service.mqtt.event;

public class MqttQueneEvent {
    public int code;
    public String msg;
    public int  resultCode;
    public String loginAccount;

    public MqttQueneEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public MqttQueneEvent(int code, int resultCode, String msg,String loginAccount) {
        this.code = code;
        this.resultCode = resultCode;
        this.msg = msg;
        this.loginAccount = loginAccount;
    }
}
