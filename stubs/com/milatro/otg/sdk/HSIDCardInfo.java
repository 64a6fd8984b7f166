/*
 * Stand-in for the USB ID-card reader SDK's card record (com.milatro.otg.sdk); only the members
 * the project calls, plus the setters Utility fills it with.
 */
package com.milatro.otg.sdk;

public class HSIDCardInfo {
    private String peopleName = "";
    private String idCard = "";
    private byte[] wltdata;
    private byte[] fpDate;

    public String getPeopleName() {
        return peopleName;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public byte[] getwltdata() {
        return wltdata;
    }

    public void setwltdata(byte[] wltdata) {
        this.wltdata = wltdata;
    }

    public void setFpDate(byte[] fpDate) {
        this.fpDate = fpDate;
    }
}
