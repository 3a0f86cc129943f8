/*
 * Post-processes successful responses that have both a body and a content type, after the rest of
 * the chain has run. For URLs ending in ".arar", the first ten body bytes are bit-inverted into a
 * "zip_password" header. Responses of type "text" are read whole and passed through
 * TestSecConverter.decrypt. Any failure in that work closes the body and surfaces as an
 * IOException.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSource;

public class DecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Response response = realChain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    BufferedSource bufferedSource = body.source();
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        URL imgUrl = request.url().url();
                        // Returning here skips the text branch. The returned response keeps the
                        // same body source, whose first ten bytes are already consumed, so later
                        // readers see only the data after them.
                        if (imgUrl.toString().endsWith(".arar")){
                            //读取前10个字节
                            bufferedSource.request(8192);
                            InputStream inputStream =  bufferedSource.inputStream();
                            //去压缩包密码
                            byte[] bytes = new byte[10];
                            inputStream.read(bytes);
                            for (int i = 0; i < bytes.length; i++) {
                                // The byte is widened to an int and XORed with all ones, which
                                // flips every bit, and the cast keeps the low eight bits, so 0x41
                                // becomes 0xBE.
                                bytes[i] = (byte) (bytes[i] ^ 0xFFFFFFFF);
                            }
                            // Decoded with the platform default charset.
                            String zipPassword = new String(bytes);
                            Response.Builder rb = response.newBuilder();
                            rb.addHeader("zip_password", zipPassword);
                            response = rb.build();
                            return response;
                        }
                        if (TextUtils.equals("text", mediaType.type())) {
                            // Buffers the entire body so readByteArray returns all of it; the
                            // original source is spent afterwards, which is why both branches wrap
                            // the bytes in a new body.
                            bufferedSource.request(Long.MAX_VALUE);
                            byte[] data = bufferedSource.readByteArray();
                            byte[] decrypt = TestSecConverter.decrypt(data);
                            if (decrypt != null) {
                                ResponseBody decryptBody = ResponseBody.create(mediaType, decrypt);
                                Response.Builder rb = response.newBuilder();
                                rb.body(decryptBody);
                                response = rb.build();
                            } else {
                                // When decrypt gives null, the raw bytes are rewrapped unchanged
                                // under the same media type.
                                ResponseBody decryptBody = ResponseBody.create(mediaType, data);
                                Response.Builder rb = response.newBuilder();
                                rb.body(decryptBody);
                                response = rb.build();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Runtime failures, for example from the decrypt call, also land here and are
                    // rethrown as IOException, the only checked type intercept declares.
                    body.close();
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    }
                    throw new IOException(e);
                }
            }

        }
        return response;
    }
}
