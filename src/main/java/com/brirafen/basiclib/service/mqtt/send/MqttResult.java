/*
 * Generic Met/Con pair that Gson turns into a top-level {"Met": ..., "Con": ...} object, with Con
 * serialised from whatever T holds.
 */
package com.brirafen.basiclib.service.mqtt.send;

public class MqttResult<T> {

    private String Met;
    private T Con;

    public MqttResult(String met, T con) {
        Met = met;
        Con = con;
    }

    public String getMet() {
        return Met;
    }

    public void setMet(String met) {
        Met = met;
    }

    public T getCon() {
        return Con;
    }

    public void setCon(T con) {
        Con = con;
    }
}
