/*
 * Loads lists of JSON nodes over Retrofit and OkHttp, downloads single resource files, and shows
 * preview images taken from a zip URL. buildClient and buildRetrofit are shared by every network
 * path. newRetrofitReqData first sends any list cached on disk to onResult on the calling thread,
 * and then enqueues a request whose body handleResponse parses, passes to onUpgrade and saves back
 * through PrefUtils. Two maps are shared across calls. downloadCallbacks holds the callers waiting
 * on each resource URL, and previewWaiters holds weak references to the views waiting on each zip
 * URL. setPreview reads and changes previewWaiters only inside synchronized blocks.
 */
package com.lib.request

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.b
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ironsource.ay
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import app.launcher.TaskExecutor as ThreadPoolUtils
import com.p.launcher.widget.custom.DownloadOrSortTask
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import net.ServerSetting
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Request {

    /**
     * onResult gets the list read from the disk cache, and onUpgrade gets the list parsed from a
     * network body. onFail gets network failures, null bodies and any exception raised while
     * parsing or saving a response.
     */
    interface Callback<T> {
        fun onFail(throwable: Throwable)

        fun onResult(list: ArrayList<T>)

        fun onUpgrade(list: ArrayList<T>)
    }

    interface DownloadCallback {
        fun onSuc()

        // The download failed, or its file could not be written.
        fun onFail()
    }

    companion object {
        // The preview download (com.ironsource.ay) shows the preview in the views still waiting.
        @JvmField
        val previewWaiters = HashMap<String, ArrayList<WeakReference<View?>>>()
        /**
         * An empty url returns at once and calls no callback. A file that already exists with a
         * non-zero length counts as finished, so onSuc is called without any request. Otherwise
         * only the first caller for a url starts the request, and later callers for the same url
         * are queued behind it until its entry is removed.
         */
        fun downloadResource(
            context: Context,
            url: String,
            file: File,
            callback: DownloadCallback
        ) {
            if (url.isEmpty()) {
                return
            }
            if (file.exists() && file.length() > 0) {
                callback.onSuc()
                return
            }
            val retrofit = buildRetrofit(buildClient(context), "https://storage.example/")
            val service = retrofit.create(
                NodeService::class.java
            )

            // The map entry is created before the request is enqueued. Its presence marks the url
            // as in progress, so a second call with the same url skips this block.
            if (!downloadCallbacks.containsKey(url)) {
                val callbacksNew = ArrayList<DownloadCallback>()
                downloadCallbacks[url] = callbacksNew
                service.streamUrl(url).enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        // With a body, writing the file and notifying callers runs as
                        // DownloadOrSortTask on the thread pool, away from the Retrofit callback.
                        // With a null body, only the map entry is dropped, so a later call can try
                        // again.
                        if (response.body() != null) {
                            val task = DownloadOrSortTask(file, response, callbacksNew, callback)
                            ThreadPoolUtils.execute(task)
                        } else {
                            downloadCallbacks.remove(url)
                        }
                    }

                    // On failure, the registered callbacks are told, and the url is removed from
                    // downloadCallbacks so a later call starts a new download.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        downloadCallbacks.remove(url)
                        for (downloadCallback in callbacksNew) {
                            downloadCallback.onFail()
                        }
                    }
                })
            }
            val callbacks = downloadCallbacks[url]
            if (callbacks != null) {
                callbacks.add(callback)
            }
        }

        /**
         * Keys are the raw url strings given to downloadResource. An entry lives from the first
         * request until that request fails or returns a null body.
         */
        private val downloadCallbacks = HashMap<String?, ArrayList<DownloadCallback>>()

        /**
         * Each call builds a new client. It has a 10 MiB HTTP cache in cacheDir/request_cache, 30
         * s connect and read timeouts, and a 300 s write timeout. Interceptors see the request in
         * the order they are added here and the response in the reverse order. So
         * DecryptInterceptor handles the body first, then UnzipInterceptor.
         */
        fun buildClient(context: Context): OkHttpClient {
            val cacheDirectory = File(context.cacheDir, "request_cache")
            val okHttpClient = OkHttpClient()
            val clientBuilder = okHttpClient.newBuilder()
            clientBuilder.cache(Cache(cacheDirectory, 10L * 1024 * 1024))
            clientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(300000L, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS)

            // The one server setting (net.ServerSetting) points every store URL at a stand-in host
            // when it is set; it goes first so the other steps see the URL actually fetched.
            clientBuilder.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url(ServerSetting.resolve(chain.request().url.toString())).build())
            }
            clientBuilder.addInterceptor(NetInterceptor(context))
            clientBuilder.addInterceptor(NoNetInterceptor(context))

            clientBuilder.addInterceptor(UnzipInterceptor(context))
            clientBuilder.addInterceptor(DecryptInterceptor())
            return clientBuilder.build()
        }

        fun buildRetrofit(client: OkHttpClient, url: String): Retrofit {
            var url = url
            if (!url.endsWith("/")) url += "/"
            val builder = Retrofit.Builder()
            builder.client(client)
            val baseUrl = Objects.requireNonNull(url, "baseUrl == null").toHttpUrl()
            val pathSegments = baseUrl.pathSegments
            require(("" == pathSegments[pathSegments.size - 1])) { "baseUrl must end in /: $baseUrl" }
            builder.baseUrl(baseUrl)
            val gson: Gson = Gson()
            val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create(gson)
            builder.addConverterFactory(gsonConverterFactory)
            return builder.build()
        }

        /**
         * The cache file is res/<key> under the app's external files directory. The request sends
         * version 0 unless a cached copy was read. An empty versionUrl fetches url directly;
         * otherwise checkVersion is called with versionUrl and the version. Both branches hand the
         * response to handleResponse with the same key and type.
         */
        fun <T> newRetrofitReqData(
            context: Context,
            url: String,
            key: String,
            versionUrl: String,
            callback: Callback<T>,
            beanType: Type
        ) {
            val retrofit = buildRetrofit(buildClient(context), url)
            var nodesCache = ""
            val nodesCacheDir = File(context.getExternalFilesDir(null), "res")
            val nodesFile = File(nodesCacheDir, key)
            if (nodesFile.exists()) {
                nodesCache = PrefUtils.readFile(nodesFile)
            }
            // This builds JsonResult<beanType> at runtime. For example, with a beanType of Foo,
            // Gson fills nodes with Foo objects, not with maps.
            val arrayList = TypeToken.getParameterized(
                JsonResult::class.java, beanType
            ).type
            var version = 0
            val sharedPreferences = context.getSharedPreferences(PrefUtils.prefsName, Context.MODE_PRIVATE)
            val savedVersion = sharedPreferences.getInt(key + PrefUtils.keySuffix, 0)
            // A cache that fails to parse is silently skipped, so onResult is not called. The
            // saved version is still used for the request in that case.
            if (nodesCache.isNotEmpty()) {
                kotlin.runCatching {
                    val jsonResult = Gson().fromJson<JsonResult<T>>(
                        nodesCache, arrayList
                    ) as JsonResult<T>
                    val nodes = jsonResult.nodes
                    if (nodes != null) {
                        callback.onResult(nodes)
                    }
                }.apply {
                    if (exceptionOrNull() != null) {
                    }
                }
                // the saved version is only sent when a cached copy exists
                version = savedVersion
            }
            val service = retrofit.create(
                NodeService::class.java
            )
            val task: Call<ResponseBody>

            val c: retrofit2.Callback<ResponseBody>
            // An empty versionUrl selects a plain fetch of the base url; otherwise the
            // version-check endpoint is used.
            if (versionUrl.isEmpty()) {
                task = service.fetchUrl(url)
                c = object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        handleResponse(context, key, response, callback, arrayList)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFail(t)
                    }
                }
            } else {
                task = service.checkVersion(versionUrl, version.toString())
                c = object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        val url = call.request().url
                        handleResponse(context, key, response, callback, arrayList)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFail(t)
                    }
                }
            }
            task.enqueue(c)
        }

        /**
         * The body is read once with string(). An empty body or exactly "[]" returns with no
         * callback at all. On a successful parse, a non-null node list goes to onUpgrade, and then
         * the raw JSON and its version are saved under key. Any exception in that block becomes
         * the error given to onFail. This covers a Gson error, a null or non-numeric version, a
         * null context or key, or an exception thrown by onUpgrade itself.
         */
        internal fun <T> handleResponse(
            context: Context?,
            key: String?,
            response: Response<ResponseBody>,
            callback: Callback<T>?,
            arrayList: Type
        ) {
            val result = response.body()
            val error: Throwable
            if (result != null) {
                val json = result.string()
                if (json.isEmpty() || TextUtils.equals("[]", json)) {
                    return
                }
                kotlin.runCatching {
                    JSONObject(json).toString(2)
                }
                error = kotlin.runCatching {
                    val jsonResult = Gson().fromJson<JsonResult<T>>(
                        json, arrayList
                    ) as JsonResult<T>
                    val t = jsonResult.nodes
                    if (t != null) {
                        callback!!.onUpgrade(t)
                    }
                    PrefUtils.saveJson(context!!, key!!, json)
                    val version = jsonResult.version
                    PrefUtils.saveVersion(context, version!!.toInt(), key)
                }.exceptionOrNull() ?: return
            } else {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors end up here.
                error = Throwable("response is null")
            }
            callback!!.onFail(error)
        }

        /**
         * Glide decodes the file into a ViewTarget, so any View can receive it. The drawable and
         * the view go into a Runnable posted to the view, so it runs on the view's message queue.
         * Load failures are ignored, and the view keeps what it showed before.
         */
        fun setLocalPreview(context: Context, iRequestData: View, file: File) {
            Glide.with(context)
                .load(file)
                .placeholder(
                    null as Drawable?
                ).into(object : ViewTarget<View, Drawable>(iRequestData) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val mResource = resource as Drawable
                        iRequestData.post(b(20, iRequestData, mResource))
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {

                    }
                })
        }

        /**
         * An empty url, or the literal text "null", clears the view and returns. Otherwise the
         * preview folder name comes from the url. For example, .../pack.zip?v12345678 gives key
         * "pack.zip", keyS "pack", the seven characters "v123456" after the "?", and the folder
         * "packv123456". Without a "?", the folder is just "pack".
         */
        fun setPreview(
            context: Context, view: View, name: String, urlZip: String
        ) {
            if (urlZip.isEmpty() || urlZip == "null") {
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else if (view is TextView) {
                    view.compoundDrawables[1] = null
                    // Only the top compound drawable is cleared; the left, right and bottom ones
                    // are set back as they were.
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        view.compoundDrawables[0],
                        null,
                        view.compoundDrawables[2],
                        view.compoundDrawables[3]
                    )
                } else {
                    view.setBackgroundDrawable(null)
                }
                return
            }
            val folder = File(context.getExternalFilesDir(null), "res")
            var endUrl = urlZip
            val indexV = endUrl.lastIndexOf("?")
            val index = endUrl.lastIndexOf("/")
            val eIndex = if (indexV == -1) endUrl.length else indexV
            val key = endUrl.subSequence(index + 1, eIndex)
            // This is a regular expression, so its "." matches any character before "zip".
            val pattern = Pattern.compile(".zip")

            // folder name: the zip's name plus up to seven characters of its query
            val keyS = pattern.matcher(key).replaceAll("")
            val endV = eIndex + 8
            val eEndV = if (endV > endUrl.length) endUrl.length else endV
            if (eIndex < endUrl.length) {
                endUrl = keyS +
                        endUrl.subSequence(eIndex + 1, eEndV)
            } else {
                endUrl = keyS
            }

            val previewFolder = File(File(folder, PrefUtils.nodeDir), endUrl)
            val filePre = File(previewFolder, name + ".png")
            var filePreview = filePre

            // Extensions are tried in the order .png, .9.png, .jpg, .jpeg and .svg. If none
            // exists, filePreview is left as the .svg path, and that path is what the waiting view
            // is tagged with below.
            if (!filePreview.exists()) {
                filePreview = File(previewFolder, name + ".9.png")
                if (!filePreview.exists()) {
                    filePreview = File(previewFolder, name + ".jpg")
                    if (!filePreview.exists()) {
                        filePreview = File(previewFolder, name + ".jpeg")
                        if (!filePreview.exists()) {
                            filePreview = File(previewFolder, name + ".svg")
                        }
                    }
                }
            }
            // The two tags are cleared so that a recycled view no longer carries the zip url or
            // file path of an earlier pending preview.
            if (filePreview.exists()) {
                view.setTag(com.welrovan.plauncher.R.id.preview_tag_id, null)
                view.setTag(com.welrovan.plauncher.R.id.preview_tag_file_path, null)
                setLocalPreview(context, view, filePreview)
            } else {
                // With no preview on disk and no preview download running, older folders for the
                // same zip are removed. They are
                // found by the name prefix keyS + "v", so this relies on the query starting with
                // "v".
                synchronized(previewWaiters) {
                    // The folders are deleted only while previewWaiters is empty. This keeps the
                    // deletion away from folders that a running preview download may be filling.
                    if (previewWaiters.isEmpty()) {
                        for (file in File(folder, PrefUtils.nodeDir).listFiles { _, fileName ->
                            if (fileName != null) {
                                return@listFiles fileName.startsWith(keyS + "v")
                            }
                            false
                        } ?: arrayOf()) {
                            PrefUtils.deleteFile(file)
                        }
                    }
                }
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else if (view is TextView) {
                    view.compoundDrawables[1] = null
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        view.compoundDrawables[0],
                        null,
                        view.compoundDrawables[2],
                        view.compoundDrawables[3]
                    )
                } else {
                    ViewCompat.setBackground(view, null)
                }
                // The first caller for a urlZip creates the waiter list and goes on to start the
                // download. Later callers only tag their view and add a weak reference, then
                // return without starting a second download. Weak references keep the waiting
                // lists from holding destroyed views alive.
                synchronized(previewWaiters) {
                    if (previewWaiters.containsKey(urlZip)) {
                        val iRequestDatas = previewWaiters[urlZip]
                        view.setTag(com.welrovan.plauncher.R.id.preview_tag_id, urlZip)
                        view.setTag(
                            com.welrovan.plauncher.R.id.preview_tag_file_path,
                            filePreview.path
                        )
                        iRequestDatas!!.add(WeakReference(view))
                        return
                    }
                    val iRequestDatas = ArrayList<WeakReference<View?>>()
                    view.setTag(com.welrovan.plauncher.R.id.preview_tag_id, urlZip)
                    view.setTag(
                        com.welrovan.plauncher.R.id.preview_tag_file_path,
                        filePreview.path
                    )
                    iRequestDatas.add(WeakReference(view))
                    previewWaiters[urlZip] = iRequestDatas
                }

                val task = ay(urlZip, 8, previewFolder, context)
                ThreadPoolUtils.execute(task)
            }
        }
    }
}
