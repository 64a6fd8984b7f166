/*
 * Carries a cell-open request made of a device number, a cell number and a command type, all set
 * once by the constructor into public fields.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class OpenCellBean {
    public String DeviceSn;//设备号
    public int CellNo;//仓口号
    public int CommandType;//0:试开,1:取件,2:存件.不给默认为1

    public OpenCellBean(String deviceSn, int cellNo, int commandType) {
        DeviceSn = deviceSn;
        CellNo = cellNo;
        CommandType = commandType;
    }
}
