/*
 * Reads an input stream to its end and returns its bytes as UTF-8 text, or null if a read fails.
 */
package com.brirafen.network.routerApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ManualParseJson {

    /**
     * 解析流
     * @param inputStream inputStream
     * @return String
     */
    public static String parseSteam(InputStream inputStream) {
        // The stream is not closed here, so the caller keeps ownership of it.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(bytes)) != -1) {
                baos.write(bytes, 0, len);
            }
            // Decoding happens once, after every 1024-byte chunk is collected, so a multi-byte
            // character split across two reads still decodes whole.
            return baos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
