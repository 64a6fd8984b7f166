/*
 * Describes putting a parcel into storage or taking one out at a desk, on top of the MQTTBaseBean
 * fields. It carries the operation type, the waybill and courier, the operator's and receiver's
 * mobiles, a client id, a list of boxes with their open status, and a reply string.
 * InStorageInfoToString builds a readable summary from four of these fields and returns null when
 * either of the two required ones is missing.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import android.text.TextUtils;

import java.util.List;

public class SmartOnlineStorageBean extends MQTTBaseBean {

    private int DeskNo;
    /**
     * OperateType stays 0 if the payload leaves it out, which is neither 1 nor 2.
     */
    private int OperateType;//操作类型,1:放入 2:取出

    private String PackageId; //快递单号
    private String ExpressName;//快递公司

    private String AppClientId;
    private List<BoxList> BoxList;

    private String OperatorMobile;//投递员手机号
    private String RecvMobile;//收件人手机号
    private String InStorageInfo;//用于回应

    /**
     * Returns null when OperatorMobile or PackageId is empty or holds the literal text "null".
     * RecvMobile and ExpressName are not checked, and StringBuilder appends a null as "null". For
     * example, OperatorMobile A, PackageId B, RecvMobile null and ExpressName C give
     * 操作人A,单号:B,收件人:null,快递公司:C. The method does not read the InStorageInfo field.
     */
    public String InStorageInfoToString() {
        if (TextUtils.isEmpty(OperatorMobile) || TextUtils.isEmpty(PackageId) || "null".equals(OperatorMobile) || "null".equals(PackageId)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("操作人").append(OperatorMobile)
                .append(",单号:").append(PackageId)
                .append(",收件人:").append(RecvMobile)
                .append(",快递公司:").append(ExpressName);
        return sb.toString();
    }

    public String getAppClientId() {
        return AppClientId;
    }

    public void setAppClientId(String appClientId) {
        AppClientId = appClientId;
    }

    public int getDeskNo() {
        return DeskNo;
    }

    public void setDeskNo(int deskNo) {
        DeskNo = deskNo;
    }

    public List<BoxList> getBoxList() {
        return BoxList;
    }

    public void setBoxList(List<BoxList> boxList) {
        BoxList = boxList;
    }

    public String getOperatorMobile() {
        return OperatorMobile;
    }

    public void setOperatorMobile(String operatorMobile) {
        OperatorMobile = operatorMobile;
    }

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String packageId) {
        PackageId = packageId;
    }

    public String getRecvMobile() {
        return RecvMobile;
    }

    public void setRecvMobile(String recvMobile) {
        RecvMobile = recvMobile;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getInStorageInfo() {
        return InStorageInfo;
    }

    public void setInStorageInfo(String inStorageInfo) {
        InStorageInfo = inStorageInfo;
    }

    public int getOperateType() {
        return OperateType;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }

    /**
     * This inner class shares its name with the List<BoxList> field. Where a type is expected,
     * BoxList means this class; in an expression such as the setter's assignment, it means the
     * field.
     */
    public class BoxList {//租箱参数
        private int BoxNo;//格子编号
        private int DeskNo;//桌号
        private int DeskBoxNo;
        private int OpenStatus;//开柜状态

        public int getBoxNo() {
            return BoxNo;
        }

        public void setBoxNo(int boxNo) {
            BoxNo = boxNo;
        }

        public int getDeskNo() {
            return DeskNo;
        }

        public void setDeskNo(int deskNo) {
            DeskNo = deskNo;
        }

        public int getDeskBoxNo() {
            return DeskBoxNo;
        }

        public void setDeskBoxNo(int deskBoxNo) {
            DeskBoxNo = deskBoxNo;
        }

        public int getOpenStatus() {
            return OpenStatus;
        }

        public void setOpenStatus(int openStatus) {
            OpenStatus = openStatus;
        }

        @Override
        public String toString() {
            return "BoxList{" +
                    "BoxNo=" + BoxNo +
                    ", DeskNo=" + DeskNo +
                    ", DeskBoxNo=" + DeskBoxNo +
                    ", OpenStatus=" + OpenStatus +
                    '}';
        }
    }
}
