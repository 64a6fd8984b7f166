/*
 * Models a voice-settings message: the common string fields plus a Data object holding a volume, a
 * next-day flag and a list of time and switch entries. VoiceInnerBean sits inside the outer class
 * and SetModelBean sits inside VoiceInnerBean, both as non-static inner classes, so creating
 * either by hand needs an enclosing instance. Each level overrides toString, so one call prints
 * the whole tree for logging.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import java.util.List;

public class OperVoiceContent {
    private String Dt;
    private String Sn;
    private String Mid;
    private String Ts;
    private String Sign;
    private String Cid;
    private VoiceInnerBean Data;

    /**
     * String fields are wrapped in single quotes and Data is printed through its own toString, so
     * a null Data shows as Data=null instead of throwing.
     */
    @Override
    public String toString() {
        return "OperVoiceContent{" +
                "Dt='" + Dt + '\'' +
                ", Sn='" + Sn + '\'' +
                ", Mid='" + Mid + '\'' +
                ", Ts='" + Ts + '\'' +
                ", Sign='" + Sign + '\'' +
                ", Cid='" + Cid + '\'' +
                ", Data=" + Data +
                '}';
    }

    public String getDt() {
        return Dt;
    }

    public void setDt(String Dt) {
        this.Dt = Dt;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String Sn) {
        this.Sn = Sn;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getTs() {
        return Ts;
    }

    public void setTs(String Ts) {
        this.Ts = Ts;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public VoiceInnerBean getData() {
        return Data;
    }

    public void setData(VoiceInnerBean data) {
        Data = data;
    }

    /**
     * Volume is kept as a string, as in the sample, so a caller that needs a number has to parse
     * it.
     */
    public class VoiceInnerBean {
        //"Volume":"50","SetModel":[{"Time":"08:00","Switch":"05"},{"time":"15:12","switch":"01"}]
        private String Volume;
        private boolean IsNextDay;

        /**
         * SetModel is public as well as having accessors, so code can read or replace the list
         * directly without going through setSetModel.
         */
        public List<SetModelBean> SetModel;

        public String getVolume() {
            return Volume;
        }

        public void setVolume(String Volume) {
            this.Volume = Volume;
        }

        /**
         * The boolean getter is named getIsNextDay rather than isNextDay, to match the field
         * IsNextDay; it returns false until set.
         */
        public boolean getIsNextDay() {
            return IsNextDay;
        }

        public void setIsNextDay(boolean IsNextDay) {
            this.IsNextDay = IsNextDay;
        }

        public List<SetModelBean> getSetModel() {
            return SetModel;
        }

        public void setSetModel(List<SetModelBean> setModel) {
            SetModel = setModel;
        }

        @Override
        public String toString() {
            return "VoiceInnerBean{" +
                    "Volume='" + Volume + '\'' +
                    ", IsNextDay=" + IsNextDay +
                    ", SetModel=" + SetModel +
                    '}';
        }

        /**
         * Each entry pairs a Time such as 08:00 with a Switch value such as 05, both kept as
         * strings and not parsed here.
         */
        public class SetModelBean {
            /**
             * Time : 08:00
             * Switch : 05
             */

            private String Time;
            private String Switch;

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getSwitch() {
                return Switch;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            @Override
            public String toString() {
                return "SetModelBean{" +
                        "Time='" + Time + '\'' +
                        ", Switch='" + Switch + '\'' +
                        '}';
            }
        }
    }
}
