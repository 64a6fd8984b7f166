/*
 * Builds a new Retrofit instance on each call. Its OkHttpClient gets millisecond timeouts,
 * ServerInterceptor, CustomInterceptor and any caller interceptors, custom TLS settings for https
 * URLs and a disk cache when Constants.isCache is set. getRetrofit first writes the trust flag
 * into the object's field, which every caller shares. getOkHttpClientBuilder then reads that field
 * to decide whether trustManager checks server chains, so the write must come before the build.
 */
package com.brirafen.dynetlib.http.retrofit

import com.brirafen.dynetlib.http.constants.Constants
import com.brirafen.dynetlib.http.converter.StringConverterFactory
import com.brirafen.dynetlib.http.interceptor.CustomInterceptor
import com.brirafen.dynetlib.http.interceptor.ServerInterceptor
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {

    // 是否校验服务端证书
    private var isCheckTrusted = true

    fun getRetrofit(baseUrl: String,
                    defaultTime: Long,
                    isCheckTrusted: Boolean,
                    list: List<Interceptor>?,
                    useCoroutines: Boolean = false): Retrofit {
        // The prefix check is case-sensitive, so only URLs starting with lower-case "https" get
        // the TLS setup below.
        val isHttpsRequest = baseUrl.startsWith("https")

        // Must precede getOkHttpClientBuilder, which reads this field when it builds the trust
        // manager.
        this.isCheckTrusted = isCheckTrusted
        val clientBuilder = getOkHttpClientBuilder(baseUrl, isHttpsRequest, defaultTime, list)
        val client =clientBuilder.build()
        // Retrofit tries converter factories in the order they are added, so
        // StringConverterFactory gets the first chance at each type before Gson.
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(Gson()))

        // The RxJava2 adapter is added only when coroutines are not used, so Observable return
        // types work only in that mode.
        if (!useCoroutines) {
            retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        }
        return retrofit.build()
    }

    private fun getOkHttpClientBuilder(baseUrl: String,
                                       isHttpsRequest: Boolean,
                                       defaultTime: Long,
                                       interceptors: List<Interceptor>?): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // A failed connection is not retried silently, so the failure reaches the subscriber's
        // onError.
        builder.retryOnConnectionFailure(false)
        // The one timeout value drives connect, read and write alike; for example, 15000 means 15
        // seconds for each.
        builder.connectTimeout(defaultTime, TimeUnit.MILLISECONDS)
        builder.readTimeout(defaultTime, TimeUnit.MILLISECONDS)
        builder.writeTimeout(defaultTime, TimeUnit.MILLISECONDS)
        // A client that names its own server (the monitor's) keeps it when the app's server changes.
        if (interceptors?.none { it is ServerInterceptor } != false) builder.addInterceptor(ServerInterceptor(baseUrl))
        // Interceptors run in the order they are added: ServerInterceptor, then CustomInterceptor,
        // then the caller's list.
        builder.addInterceptor(CustomInterceptor())
        if (interceptors != null) {
            for (interceptor in interceptors) {
                // Skips null entries, which a list passed from Java can hold.
                interceptor ?: continue
                builder.addInterceptor(interceptor)
            }
        }

        if (isHttpsRequest) {
            // Copies the shared flag now, so a later getRetrofit call with a different flag does
            // not change this client's trust behaviour.
            val checkTrusted = isCheckTrusted
            // Hands every method on to trustManager except checkServerTrusted, which runs only
            // when checkTrusted was true at build time.
            val clientTrustManager = object : X509TrustManager by trustManager {
                override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                    if (checkTrusted) trustManager.checkServerTrusted(chain, authType)
                }
            }
            // If SSLContext setup throws, the error is only printed, and the builder keeps
            // OkHttp's default socket factory and hostname verifier.
            var sslSocketFactory: SSLSocketFactory? = null
            try {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, arrayOf(clientTrustManager), SecureRandom())
                sslSocketFactory = sc.socketFactory;
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace();
            } catch (e: KeyManagementException) {
                e.printStackTrace();
            }
            // Returns true for every host name.
            val hostnameVerifier = HostnameVerifier { _, _ -> true }
            if (sslSocketFactory != null) {
                builder.hostnameVerifier(hostnameVerifier).sslSocketFactory(sslSocketFactory, clientTrustManager)
            }
        }

        // 开启时使用 100MB 的磁盘缓存
        if (Constants.isCache) {
            // Android points java.io.tmpdir at the app's own cache folder, which the app may write.
            val cacheFile = File(System.getProperty("java.io.tmpdir"), "cache")
            // 100 * 1024 * 1024L is 104857600 bytes, which is 100 MB.
            val cache = Cache(cacheFile, 100 * 1024 * 1024.toLong())
            builder.cache(cache)
        }
        return builder
    }

    /**
     * 信任管理
     */
    private val trustManager = object : X509TrustManager {
        // Does nothing, so any client chain passes.
        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        }

        // Parses Constants.PUB_KEY as an X.509 certificate. Every certificate in the chain must be
        // within its validity dates, or checkValidity throws, and must verify against that
        // certificate's public key, or a SecurityException is thrown.
        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            run {
                val cf = CertificateFactory.getInstance("X.509")
                val pubInputStream = ByteArrayInputStream(Constants.PUB_KEY.toByteArray())
                val certificate = cf.generateCertificate(pubInputStream) as X509Certificate
                for (tmp in chain) {
                    tmp.checkValidity()
                    try {
                        tmp.verify(certificate.publicKey)
                    } catch (e: Exception) {
                        throw SecurityException("证书错误！")
                    }
                }
            }
        }

        // Returns an empty array, so no issuer is advertised.
        override fun getAcceptedIssuers(): Array<X509Certificate?> {
            return arrayOfNulls(0)
        }
    }
}
