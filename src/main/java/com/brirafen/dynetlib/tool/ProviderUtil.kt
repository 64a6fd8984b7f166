/*
 * Builds file Uris for intents: on Android N and later through FileProvider under the authority of
 * the package name plus ".dyfileprovider", which the app's manifest has to declare, and on earlier
 * versions as plain file Uris.
 */
package com.brirafen.dynetlib.tool

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object ProviderUtil {

    fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getUriForFile24(context, file)
        } else {
            Uri.fromFile(file)
        }
    }

    // 需要设置包名
    fun getUriForFile24(context: Context, file: File): Uri {
        val authority = context.packageName + ".dyfileprovider"
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * On N and later the read grant is always added, the write grant only when writeAble is set,
     * and context must be non-null; the older path ignores both context and writeAble.
     */
    fun setIntentDataAndType(context: Context?, intent: Intent, type: String?, file: File, writeAble: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // getUriForFile checks the version again and ends up in getUriForFile24.
            intent.setDataAndType(getUriForFile(context!!, file), type)
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type)
        }
    }

}
