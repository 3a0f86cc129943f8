/*
 * Declares Retrofit GET calls: two fetch an absolute URL as a raw body, the second one streamed,
 * and one queries the base URL with type and version parameters.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {
    @GET
    Call<ResponseBody> streamUrl(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> fetchUrl(@Url String url);

    @GET(".")
    Call<ResponseBody> checkVersion(@Query("type") String type,@Query("version") String version);
}
