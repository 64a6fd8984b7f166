/*
 * Snapshot of device hardware state (board link, camera, scanner, supply voltage and temperature),
 * built in one constructor call and returned by IMqttDevice.getDeviceStatusBean. Every value is a
 * string, including the ones the comments describe as booleans or numbers.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class DeviceStatusBean {
    private String boardSta;    //主板连接状态:true 主板连接成功  false 主板连接失败    boolean
    /**
     * Camera codes from the comment: 0 open, 10 or 30 opening, 11 or 31 opened, 1 occupied.
     */
    private String cameraSta;  //摄像头连接状态，0：正常打开，10/30：正在打开 11/31：开启成功 1：摄像头被占用
    private String scanSta;      //扫码枪状态:1扫码枪正常，0表示扫码枪不存在    boolean
    private String voltage;        //供电电压(V)                                  数字
    private String temperature;  //温度                                        数字

    /**
     * Stores the arguments in the order given with no checks, so two swapped strings would go
     * unnoticed.
     */
    public DeviceStatusBean(String boardSta, String cameraSta, String scanSta, String voltage, String temperature) {
        this.boardSta = boardSta;
        this.cameraSta = cameraSta;
        this.scanSta = scanSta;
        this.voltage = voltage;
        this.temperature = temperature;
    }

    public String getBoardSta() {
        return boardSta;
    }

    public void setBoardSta(String boardSta) {
        this.boardSta = boardSta;
    }

    public String getCameraSta() {
        return cameraSta;
    }

    public void setCameraSta(String cameraSta) {
        this.cameraSta = cameraSta;
    }

    public String getScanSta() {
        return scanSta;
    }

    public void setScanSta(String scanSta) {
        this.scanSta = scanSta;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
