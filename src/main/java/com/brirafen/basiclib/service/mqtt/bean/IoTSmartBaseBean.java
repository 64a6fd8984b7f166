/*
 * Adds one int cell number to MQTTBaseBean; its field comment gives the value as slot-1.
 */
package com.brirafen.basiclib.service.mqtt.bean;

public class IoTSmartBaseBean extends MQTTBaseBean {
    private int CellSn;  //格口编号，(slot-1)

    public int getCellSn() {
        return CellSn;
    }

    public void setCellSn(int cellSn) {
        CellSn = cellSn;
    }
}
