/*
 * Describes an app download for one device: serial number, download URL and update type. All three
 * are set by the constructor and can be changed later through the setters.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class DownLoadAppBean {
    private String DeviceSn;
    private String Url;
    /**
     * UpdateType is a plain int with no range check in this class.
     */
    private int UpdateType;

    public DownLoadAppBean(String deviceSn, String url, int updateType) {
        DeviceSn = deviceSn;
        Url = url;
        UpdateType = updateType;
    }

    public String getDeviceSn() {
        return DeviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        DeviceSn = deviceSn;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(int updateType) {
        UpdateType = updateType;
    }
}
