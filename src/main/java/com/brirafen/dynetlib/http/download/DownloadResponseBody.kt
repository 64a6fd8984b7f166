/*
 * Wraps a response body so that reading it reports progress: source() lazily builds one buffered
 * source over a forwarding source whose read passes the listener the running byte total, the
 * wrapped body's content length and an end-of-stream flag. Content type and length delegate to the
 * wrapped body, with length 0 when that body is null.
 */
package com.brirafen.dynetlib.http.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * Title:      DownloadResponseBody
 * Description:下载Api
 */
class DownloadResponseBody constructor(
    private val responseBody: ResponseBody?,
    private val progressListener: DownloadProgressListener?
) : ResponseBody() {
    /**
     * Built on the first source() call and reused afterwards, so every caller shares one byte
     * count.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun contentLength(): Long {
        return responseBody?.contentLength() ?: 0
    }

    override fun source(): BufferedSource {
        if (null == bufferedSource) {
            // Unlike contentType and contentLength, this throws if the wrapped body is null.
            val source = this.responseBody!!.source()
            bufferedSource = Okio.buffer(source(source))
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream adds nothing, e.g. reads of 2048, 1000 and then -1 report totals
                // 2048, 3048 and 3048, with done true only on the last; OkHttp reports -1 for
                // count when the length is unknown.
                totalBytesRead += if (bytesRead == -1L) 0 else bytesRead
                if (null != progressListener) {
                    progressListener.update(
                        totalBytesRead,
                        responseBody!!.contentLength(),
                        bytesRead == -1L
                    )
                }
                return bytesRead
            }
        }
    }
}
