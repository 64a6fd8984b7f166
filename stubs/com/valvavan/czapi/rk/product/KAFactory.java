/*
 * Stand-in for the vendor system-control SDK's platform factory (com.valvavan.czapi): getRK()
 * gives a simulated RK platform whose bars, backlight and sleep settings are kept in memory.
 * Only the members MyKAManager calls.
 */
package com.valvavan.czapi.rk.product;

import android.content.Context;

import java.io.File;

public class KAFactory {

    private static final RK RK_PLATFORM = new RK();

    public static RK getRK() {
        return RK_PLATFORM;
    }

    public static class RK {
        private boolean slideShowNavBar;
        private boolean slideShowNotificationBar;
        private boolean backLightOn = true;

        public boolean getNavBarHideState(Context context) {
            return false;
        }

        public boolean isSlideShowNavBarOpen() {
            return slideShowNavBar;
        }

        public void setSlideShowNavBar(Context context, boolean enable) {
            slideShowNavBar = enable;
        }

        public boolean isSlideShowNotificationBarOpen() {
            return slideShowNotificationBar;
        }

        public void setSlideShowNotificationBar(Context context, boolean enable) {
            slideShowNotificationBar = enable;
        }

        public boolean isBackLightOn() {
            return backLightOn;
        }

        /** Installs only when the APK is there. */
        public boolean silentInstallApk(String apkPath) {
            return apkPath != null && new File(apkPath).isFile();
        }

        /** The simulated board has no Ethernet port and never sleeps: nothing to set. */
        public void setEthMacAddress(Context context, String mac) {
        }

        public void setDormantInterval(Context context, int interval) {
        }

        /** Degrees Celsius of the simulated SoC. */
        public int getCPUTemperature() {
            return 45;
        }
    }
}
