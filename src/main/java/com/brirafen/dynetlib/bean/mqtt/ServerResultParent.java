/*
 * Wraps a server reply: the topic, the Met string, a payload of type T and a creation time in
 * epoch milliseconds.
 */
package com.brirafen.dynetlib.bean.mqtt;

public class ServerResultParent<T> {

    private long createTime;

    private String topic;

    private String Met;

    private T Con;


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        // Setting the topic also stamps createTime with the current clock, so a setCreateTime call
        // made before setTopic is overwritten.
        this.topic = topic;
        createTime = System.currentTimeMillis();
    }
}
