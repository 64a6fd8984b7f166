/*
 * Holds a lighting schedule nested the same way as its message, Data then Set then entries, so
 * each level maps field by field. Every entry is one time of day with a switch state.
 */
package com.brirafen.basiclib.service.mqtt.bean;

import java.util.List;

/**
 * 描    述：照明灯定时配置，Data.Set 为 [{"Time":"08:00","Switch":"1"}]，Switch 0 关灯，其他开灯
 */
public class OperLightingBean extends MQTTBaseBean {
    private LightingData Data;

    public LightingData getData() {
        return Data;
    }

    public void setData(LightingData data) {
        Data = data;
    }

    /**
     * Only a wrapper, so the list can sit under Data.Set as the message nests it.
     */
    public static class LightingData {
        private List<LightingSet> Set;

        public List<LightingSet> getSet() {
            return Set;
        }

        public void setSet(List<LightingSet> set) {
            Set = set;
        }
    }

    public static class LightingSet {
        /**
         * Both values stay text: nothing here checks the time format or the switch value.
         */
        private String Time;
        private String Switch;

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getSwitch() {
            return Switch;
        }

        public void setSwitch(String aSwitch) {
            Switch = aSwitch;
        }
    }
}
