package com.brirafen.basiclib.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Holds only static helpers in the companion; callers use AppUtils.getAppName(context) and never
 * create an instance.
 */
class AppUtils {

    companion object {

        /**
         * 获取应用程序名称
         */
        fun getAppName(mContext: Context): String {
            // Works only when the label is a string resource. A literal label leaves labelRes at 0
            // and getString then throws.
            val labelRes = mContext.packageManager.getPackageInfo(mContext.packageName, 0).applicationInfo.labelRes
            return mContext.resources.getString(labelRes)
        }

        fun getPackName(mContext: Context): String{
            return (mContext.packageName)
        }

        fun getAppVersionCode(mContext: Context): Int {
            return mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
        }

        /**
         * [获取应用程序版本名称信息]
         *
         * @return 当前应用的版本名称
         */
        fun getAppVersionName(mContext: Context): String {
            return mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName
        }

        fun getAppIcon(mContext: Context): Bitmap {
            // Returns the application logo and casts it straight to BitmapDrawable.
            return (mContext.packageManager.getApplicationLogo(mContext.packageName) as BitmapDrawable).bitmap
        }
    }

}
