/*
 * Writes an HTTP response body to disk in 4 KB chunks, then notifies each download callback in
 * list order. When the content type's type or subtype is "zip", the bytes go to the target path
 * plus ".zip", and that file is passed to PrefUtils for zip handling before any callback runs.
 * Both streams are closed in the finally block. An IOException propagates to the caller, and then
 * no callback is invoked.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class DownloadParser {
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void downloadToFile(File file, ResponseBody body, ArrayList<Request.DownloadCallback> callbacks) throws IOException {
        file.getParentFile().mkdirs();

        // A body without a content type gives null for both parts, and TextUtils.equals on null is
        // false, so such a body is written as a plain file.
        String type = body.contentType() != null ? body.contentType().type() : null;
        String subType = body.contentType() != null ? body.contentType().subtype() : null;

        File newFile = file;

        boolean isZip = false;

        // Zip content is written next to the target file with a ".zip" suffix
        if (TextUtils.equals(type, "zip") || TextUtils.equals(subType, "zip")) {
            isZip = true;
            newFile = new File(file.getAbsolutePath() + ".zip");
        }

        if(!newFile.exists()){
            newFile.createNewFile();
        }

        InputStream ins = null;
        FileOutputStream fos = null;
        try {
            int read;
            byte[] bytes = new byte[1024 * 4];
            // contentLength is -1 when the length is unknown, so the total == totalSize test then
            // never matches.
            long totalSize = body.contentLength();
            ins = body.byteStream();
            long total = 0;
            long lastUpdateTime = 0;
            fos = new FileOutputStream(newFile);
            while ((read = ins.read(bytes)) != -1) {

                fos.write(bytes, 0, read);

                total += read;
                long curTime = System.currentTimeMillis();
                if (curTime - lastUpdateTime > 300 || total == totalSize) {
                    lastUpdateTime = curTime;
                }
            }

            fos.flush();

            // Zip handling runs after the flush, so it sees the complete file.
            if (isZip) {
                PrefUtils.Companion.handleZipFile(newFile);
            }

            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onSuc();
            }


        } finally {
            if (ins != null) {
                ins.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }
}
