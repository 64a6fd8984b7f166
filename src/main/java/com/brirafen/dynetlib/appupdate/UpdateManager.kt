/*
 * Checks a server for a newer build of the running app, downloads the APK, verifies it and opens
 * the system installer, with an optional progress notification. init fills the package name,
 * version and Application context that later steps read, and the shared instance from the
 * companion holds this state. A version check posts signed request fields and reports a newer
 * build through VersionCheckListener. startDownloadApkFile then streams the file, records its path
 * in apkFilePath and reports progress through ApkDownListener. installApk and the notification's
 * tap intent both read that path, so they find the file only after a download was started; the
 * notify methods act only after createNotification has built the builder.
 */
package com.brirafen.dynetlib.appupdate

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.brirafen.dynetlib.R
import com.brirafen.dynetlib.bean.request.AppUpdateBean
import com.brirafen.dynetlib.http.DyRequestApi
import com.brirafen.dynetlib.http.download.DownLoadListener
import com.brirafen.dynetlib.http.download.DownloadInterceptor
import com.brirafen.dynetlib.http.download.DownloadProgressListener
import com.brirafen.dynetlib.http.subscriber.BaseSubscriber
import com.brirafen.dynetlib.params.CreateRequest
import com.brirafen.dynetlib.params.DiyiSignUtils
import com.brirafen.dynetlib.tool.ProviderUtil
import java.io.File
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor

/**
 * Description: 检测更新
 */
class UpdateManager {

    private var appId: String? = null
    private var packageName: String? = null
    private var versionName: String? = null
    /**
     * Installed version code, compared with the server's version code and with the downloaded
     * archive's version code.
     */
    private var versionCode = 0 // app 版本
    private var mContext: Application? = null
    private var notifyBuilder: Notification.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Set by startDownloadApkFile and read by installApk and getInstallPendingIntent.
     */
    private var apkFilePath = ""
    private var downUrl: String? = null
    /**
     * Last progress value pushed to the notification, kept so that repeated values can be dropped.
     */
    private var downloadPro = 0

    /**
     * Must run before the other instance methods, because the version check, the download path and
     * the APK checks all read the fields filled here. Returns this so calls can be chained on
     * instance.
     */
    fun init(mContext: Application, appId: String): UpdateManager {
        this.appId = appId
        this.packageName = mContext.packageName
        this.versionName = getAppVersionName(mContext)
        this.versionCode = getAppVersionCode(mContext)
        this.mContext = mContext
        return this
    }


    /**
     * 检测更新
     */
    fun getOnlineAppVersionStatus(url: String, mListener: VersionCheckListener<AppUpdateBean>?) {
        // Insertion-ordered map of request fields: ReqTime is the current epoch time in
        // milliseconds and Nonce is a 20-character random string. The whole map is signed before
        // it is sent as the JSON body.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["ReqTime"] = System.currentTimeMillis().toString()
        map["AppID"] = appId.toString()
        map["TerminalType"] = "Android"
        map["TerminalVersion"] = versionName.toString()
        map["SystemType"] = "1"
        map["Nonce"] = DiyiSignUtils.getRandomStringByLength(20)
        val signedMap = DiyiSignUtils.addSignMD5(map, "")
        val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
        DyRequestApi.commitHttpRequest(
            DyRequestApi.INSTANCE.create(AppVersionCheckService::class.java, baseUrl)
                .getAppVersionStatus(
                    url,
                    CreateRequest.createRequestBody(CreateRequest.createRequest(signedMap))
                )
        )?.subscribe(object : BaseSubscriber<AppUpdateBean>() {
            override fun onSuccess(t: AppUpdateBean) {
                // Only a server versionCode above the installed one leads to a callback; an equal
                // or lower one calls neither listener method.
                if (t.versionCode > versionCode) {
                    if (t.downloadUrl.isNullOrEmpty()) {
                        mListener?.onFailed("apk资源地址为空")
                    } else {
                        downUrl = t.downloadUrl
                        mListener?.onSuccess(t)
                    }
                }
            }

            // Network and parsing errors arrive here; a null message is replaced by a fixed text,
            // so onFailed always receives a string.
            override fun onError(e: Throwable) {
                mListener?.onFailed(e.message ?: "检测更新失败")
            }
        })
    }

    /**
     * 安装包文件
     */
    fun startDownloadApkFile(url: String, filePath: String, mListener: ApkDownListener?) {
        // Uses the same name as the file the download is written to below, so installApk and the
        // notification intent open the file just downloaded; e.g. filePath /cache/update and
        // package a.b give /cache/update/a.b.apk.
        apkFilePath = "$filePath/${packageName}.apk"
        val baseUrl = url.substring(0, url.lastIndexOf("/") + 1)
        // The timeout argument is 60 * 1000, and the interceptor reports bytes as the body is
        // read. The body is saved into filePath under the package-named file.
        DyRequestApi.commitDownloadRequest(
            DyRequestApi.INSTANCE.create(
                AppDownloadService::class.java, baseUrl, 60 * 1000,
                DownloadInterceptor(object : DownloadProgressListener {
                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                        // An unknown or empty length is skipped, which also avoids dividing by
                        // zero.
                        if (contentLength <= 0) return
                        // The integer percent is computed in Long before narrowing; e.g. 512 of
                        // 2048 bytes gives 25.
                        val progress = (bytesRead * 100 / contentLength).toInt()
                        mListener?.onProgress(progress)
                    }

                })
            ).downLoadFile(url),
            filePath,
            "${packageName}.apk",
            object : DownLoadListener<File>() {
                override fun onDownLoadSuccess(t: File): Int {
                    mListener?.onSuccess(t.absolutePath)
                    return 0
                }

                override fun onDownLoadFail(throwable: Throwable) {
                    mListener?.onFailed(throwable)
                }
            })
    }

    /**
     * Opens the system installer for the downloaded APK only when the APK passes the package,
     * version and signature checks; otherwise the method returns without doing anything.
     * FLAG_ACTIVITY_NEW_TASK allows starting the installer from a non-Activity context.
     */
    fun installApk(mContext: Context) {
        if (!checkApkFileForml(mContext, apkFilePath)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProviderUtil.setIntentDataAndType(
            mContext,
            intent,
            "application/vnd.android.package-archive",
            File(apkFilePath),
            false
        )
        mContext.startActivity(intent)
    }

    /**
     * Builds the same install intent as installApk, but wraps it for the notification and does not
     * run the APK checks.
     */
    private fun getInstallPendingIntent(mContext: Context?): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ProviderUtil.setIntentDataAndType(
            mContext?.applicationContext,
            intent,
            "application/vnd.android.package-archive",
            File(apkFilePath),
            false
        )
        // FLAG_CANCEL_CURRENT replaces any earlier intent with request code 0. FLAG_IMMUTABLE
        // exists from M on and is required for PendingIntents on newer Android releases.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
        return PendingIntent.getActivity(mContext, 0, intent, flags)
    }


    private fun getAppVersionCode(mContext: Context): Int {
        val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        // On releases above P, longVersionCode is truncated to Int, which keeps its low 32 bits,
        // the plain versionCode.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) (packageInfo.longVersionCode).toInt() else packageInfo.versionCode
    }

    private fun getAppVersionName(mContext: Context): String {
        val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        return packageInfo.versionName
    }

    /**
     * 安装包获取 versionCode 进行判断 检测合法性
     */
    private fun checkApkFileForml(mContext: Context, filePath: String): Boolean {
        // Reads the manifest of the downloaded archive. The result is null if the file is missing
        // or is not a valid package, and in that case the package name test below fails.
        val apkInfo = mContext.packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
        if (packageName != apkInfo?.packageName) {
            return false
        }
        // The archive must be strictly newer; e.g. installed code 12 accepts an archive with 13
        // but rejects one with 12.
        val dVCode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            versionCode.toLong() < (apkInfo?.longVersionCode ?: 0)
        } else {
            versionCode < (apkInfo?.versionCode ?: 0)
        }
        if (!dVCode) {
            return false
        }
        return hasInstalledAppSigner(mContext, filePath)
    }

    /**
     * 安装包签名需与当前应用签名一致
     */
    @Suppress("DEPRECATION")
    private fun hasInstalledAppSigner(mContext: Context, filePath: String): Boolean {
        val pm = mContext.packageManager
        // From P on, signers come from SigningInfo. An archive with several signers must have
        // exactly the installed signer set. A single-signer archive passes when its certificate
        // history, which includes rotated keys, contains every installed signer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNING_CERTIFICATES)?.signingInfo ?: return false
            val installed = pm.getPackageInfo(mContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo ?: return false
            val installedSigners = installed.apkContentsSigners ?: return false
            if (archive.hasMultipleSigners()) {
                return archive.apkContentsSigners?.toSet() == installedSigners.toSet()
            }
            val history = archive.signingCertificateHistory ?: return false
            return installedSigners.isNotEmpty() && installedSigners.all { it in history }
        }
        // Before P, the older signature arrays must match as sets, and an empty or missing archive
        // list fails.
        val archiveSigners = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES)?.signatures
        val installedSigners = pm.getPackageInfo(mContext.packageName, PackageManager.GET_SIGNATURES).signatures
        if (archiveSigners == null || archiveSigners.isEmpty() || installedSigners == null) {
            return false
        }
        return archiveSigners.toSet() == installedSigners.toSet()
    }

    /**
     * Must run before notifyDownloadProgress and notifyDownloadStatus, which otherwise do nothing
     * because the builder and manager are null. On O and later the channel is created first;
     * repeating this for an existing id leaves the channel unchanged.
     */
    fun createNotification(mContext: Context) {
        notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifyBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("update",
                "updateAPk", NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager?.createNotificationChannel(notificationChannel)
            Notification.Builder(mContext, "update")
        } else {
            Notification.Builder(mContext)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notifyBuilder?.setSmallIcon(R.drawable.logo)
        } else {
            notifyBuilder?.setSmallIcon(R.drawable.logo)
        }
        // Later progress updates re-post the same notification without sounding again.
        notifyBuilder?.setOnlyAlertOnce(true)
        notifyBuilder?.setContentTitle("安装包正在下载...")?.setContentText("0%")
        notifyBuilder?.setProgress(100, 0, false)
        notifyBuilder?.setAutoCancel(true)
        // All posts share notificationID, so each update replaces this notification.
        notificationManager?.notify(notificationID, notifyBuilder?.build())
    }

    /**
     * Drops repeats and values above 100; e.g. 37 followed by 37 posts once. At 100 the install
     * tap intent is attached, and auto-cancel removes the notification when it is tapped. Because
     * downloadPro starts at 0, an initial 0 is not re-posted, but the notification already shows
     * 0%.
     */
    fun notifyDownloadProgress(progress: Int) {
        if (progress == downloadPro) return
        if (progress > 100) return
        downloadPro = progress
        notifyBuilder?.setContentText("$progress%")?.setProgress(100, progress, false)
        if (progress == 100) {
            notifyBuilder?.setContentIntent(getInstallPendingIntent(mContext))
        }
        notificationManager?.notify(notificationID, notifyBuilder?.build())
    }

    fun notifyDownloadStatus(titleName: String) {
        // An empty title keeps the current one, but the notification is still re-posted.
        if (titleName.isNotEmpty()) notifyBuilder?.setContentTitle(titleName)
        notificationManager?.notify(notificationID, notifyBuilder?.build())
    }

    companion object {
        /**
         * 获取安装包缓存路径
         */
        fun getApkCacheDir(mContext: Context): String {
            // Falls back to the internal cache when external storage is unavailable. The returned
            // update subfolder path is not created here.
            val file = mContext.externalCacheDir ?: mContext.cacheDir
            return file.let {
                File(it, "update")
            }.absolutePath
        }

        const val notificationID = 3988
        /**
         * One shared manager, created on first access under a lock; all callers share its state.
         */
        val instance: UpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UpdateManager()
        }
    }
}
