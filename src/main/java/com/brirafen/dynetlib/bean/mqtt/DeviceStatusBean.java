/*
 * Holds one device status report: health flags for the main board, camera and scanner, plus supply
 * voltage and temperature, all kept as strings. The constructor fills every field at once and the
 * setters let single values change later; nothing is parsed or checked.
 */
package com.brirafen.dynetlib.bean.mqtt;

public class DeviceStatusBean {
    /**
     * 主板状态 P=板子正常，S=板子异常
     */
    private String boardSta;
    /**
     * 摄像头状态 P=正常，S=异常
     */
    private String cameraSta;
    /**
     * 扫描枪状态 P=正常，S=异常
     */
    private String scanSta;

    /**
     * 电源电压 用数字表示，比如5.1（5.1V）
     */
    private String voltage;

    /**
     * Temperature is stored as text, like the voltage; this class fixes no unit or format for it.
     */
    private String temperature;

    /**
     * Arguments follow field order, and any value, including null, is stored unchanged.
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
