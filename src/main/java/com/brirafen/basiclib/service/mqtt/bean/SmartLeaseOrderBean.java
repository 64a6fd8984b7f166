/*
 * Describes a lease order on top of the MQTTBaseBean fields: the leasing user, start and expiry
 * times in Unix seconds, a lease type code, per-size box counts, and lists of the chosen boxes,
 * desks and lease-info rows. LeaseBox, LeaseDesk and LeaseInfo are non-static inner classes, so
 * each one needs an outer SmartLeaseOrderBean instance to be created. No method checks that the
 * counts agree with the box list; they are independent fields.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import java.util.List;

public class SmartLeaseOrderBean extends MQTTBaseBean {

    private String Bid;//消息Id

    private String LeaseUser;
    /**
     * Both times are in seconds, so their difference is the lease length in seconds: a one-hour
     * lease has ExpireTime minus LeaseTime equal to 3600.
     */
    private long LeaseTime;//租赁时间(Unix 时间戳(当前秒),s)
    private long ExpireTime;//到期时间(Unix 时间戳(当前秒),s)
    /**
     * Left unset, LeaseType stays 0, which is not one of the listed codes.
     */
    private int LeaseType;//-1:月租,-2:班次租,8:电子租，9:临时租(临时租到期自动结束)
    /**
     * The per-size counts default to 0 when absent and are stored as given, not derived from
     * BoxLists.
     */
    private int XLargeNum;//最大号格子间占用个数
    private int LargeNum;//大号格子间占用个数
    private int MiddleNum;//中号格子占用个数
    private int SmallNum;//小号格子占用个数
    private List<LeaseBox> BoxLists;//选择的格子数据
    private List<LeaseDesk> DeskLists;//选择的桌子数据
    /**
     * Unlike BoxLists, each LeaseInfo row keeps its boxes as one string in BoxList rather than as
     * a list.
     */
    private List<LeaseInfo> LeaseInfoList;

    public List<LeaseInfo> getLeaseInfoList() {
        return LeaseInfoList;
    }

    public void setLeaseInfoList(List<LeaseInfo> leaseInfoList) {
        LeaseInfoList = leaseInfoList;
    }

    public String getBid() {
        return Bid;
    }

    public void setBid(String bid) {
        Bid = bid;
    }

    public String getLeaseUser() {
        return LeaseUser;
    }

    public void setLeaseUser(String leaseUser) {
        LeaseUser = leaseUser;
    }

    public long getLeaseTime() {
        return LeaseTime;
    }

    public void setLeaseTime(long leaseTime) {
        LeaseTime = leaseTime;
    }

    public long getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(long expireTime) {
        ExpireTime = expireTime;
    }

    public int getLeaseType() {
        return LeaseType;
    }

    public void setLeaseType(int leaseType) {
        LeaseType = leaseType;
    }

    public int getXLargeNum() {
        return XLargeNum;
    }

    public void setXLargeNum(int XLargeNum) {
        this.XLargeNum = XLargeNum;
    }

    public int getLargeNum() {
        return LargeNum;
    }

    public void setLargeNum(int largeNum) {
        LargeNum = largeNum;
    }

    public int getMiddleNum() {
        return MiddleNum;
    }

    public void setMiddleNum(int middleNum) {
        MiddleNum = middleNum;
    }

    public int getSmallNum() {
        return SmallNum;
    }

    public void setSmallNum(int smallNum) {
        SmallNum = smallNum;
    }

    public List<LeaseBox> getBoxLists() {
        return BoxLists;
    }

    public void setBoxLists(List<LeaseBox> boxLists) {
        BoxLists = boxLists;
    }

    public List<LeaseDesk> getDeskLists() {
        return DeskLists;
    }

    public void setDeskLists(List<LeaseDesk> deskLists) {
        DeskLists = deskLists;
    }


    /**
     * One chosen box: its number, its size code in BoxType, and the number of the desk it belongs
     * to.
     */
    public class LeaseBox {//租箱参数
        private int BoxNo;//格子编号
        private int BoxType;//格子尺寸
        private int DeskNo;//桌号

        public int getBoxNo() {
            return BoxNo;
        }

        public void setBoxNo(int boxNo) {
            BoxNo = boxNo;
        }

        public int getBoxType() {
            return BoxType;
        }

        public void setBoxType(int boxType) {
            BoxType = boxType;
        }

        public int getDeskNo() {
            return DeskNo;
        }

        public void setDeskNo(int deskNo) {
            DeskNo = deskNo;
        }
    }

    public class LeaseDesk {//租箱参数
        private int DeskNo;//桌号

        public int getDeskNo() {
            return DeskNo;
        }

        public void setDeskNo(int deskNo) {
            DeskNo = deskNo;
        }
    }


    /**
     * Repeats the user and the two second-based times for each entry, so one order can carry
     * several lease periods; BoxList is a single string that is not parsed here.
     */
    public class LeaseInfo {
        private String LeaseUser;
        private long LeaseTime;
        private long ExpireTime;
        private String BoxList;

        public String getLeaseUser() {
            return LeaseUser;
        }

        public void setLeaseUser(String leaseUser) {
            LeaseUser = leaseUser;
        }

        public long getLeaseTime() {
            return LeaseTime;
        }

        public void setLeaseTime(long leaseTime) {
            LeaseTime = leaseTime;
        }

        public long getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(long expireTime) {
            ExpireTime = expireTime;
        }

        public String getBoxList() {
            return BoxList;
        }

        public void setBoxList(String boxList) {
            BoxList = boxList;
        }
    }
}
