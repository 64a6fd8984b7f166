/*
 * Wraps a server message: the Met string, a Con payload of type T, the topic it arrived on and a
 * creation time in milliseconds.
 */
package com.brirafen.basiclib.service.mqtt.bean;

/**
 * 描    述：服务器返回数据（顶级父类）
 */

public class ServerResultParent<T> {

    private String Met;//请求方法
    private T Con;//信息内容
    private String topic;
    private long createTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Setting the topic also overwrites createTime with the current clock, so call setCreateTime
     * after setTopic if an earlier value must be kept.
     */
    public void setTopic(String topic) {
        this.topic = topic;
        createTime = System.currentTimeMillis();
    }
}
