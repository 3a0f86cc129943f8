package com.lib.request

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqDataDisRectCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

        // No bean type is known here, so the result is parsed as JsonResult with Any as the element
        // type.
        val arrayList = TypeToken.getParameterized(
            JsonResult::class.java, Any::class.java as Type
        ).type
        // The context, key and callback are null. Any successful parse then fails at a non-null
        // assertion.
        Request.handleResponse<Any>(null, null, response, null, arrayList)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // A network failure rethrows as an NPE on the callback thread.
        throw NullPointerException()
    }
}
