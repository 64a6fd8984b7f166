/*
 * Reads the running app's label, package name, version code, version name and icon through
 * PackageManager and Resources of the given Context. Every method is a stateless companion
 * function, so any Context of the same app gives the same answer.
 */
package com.brirafen.basiclib.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

class AppUtils {

    companion object {

        /**
         * 获取应用程序名称
         */
        fun getAppName(mContext: Context): String {
            // The label is looked up by its resource id, so the returned text follows the
            // Context's current resources and locale.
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
            // Returns the application logo, or the application icon when no logo is set, as a bitmap.
            val drawable = mContext.packageManager.getApplicationLogo(mContext.packageName)
                ?: mContext.packageManager.getApplicationIcon(mContext.packageName)
            if (drawable is BitmapDrawable) return drawable.bitmap
            // Drawables that are not BitmapDrawable are drawn at their intrinsic size. maxOf(...,
            // 1) keeps the bitmap at least 1x1, because an intrinsic size of -1 or 0 would make
            // createBitmap throw.
            val bitmap = Bitmap.createBitmap(maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The bounds match the canvas, so the drawable fills the whole new bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }

}
