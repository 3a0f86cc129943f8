/*
 * Reads a zipped response body into memory, writes it to a temporary zip at res/<ts>.zip under the
 * app's external files dir, checks its entry paths, extracts it, and replaces the body with the
 * UTF-8 text of the first entry. Extraction goes to res/<ts>, which both checkEntriesInside and
 * the entry lookup assume. Any exception in that sequence leaves the replacement body as empty
 * text, and the temporary zip is deleted afterwards.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okio.BufferedSource
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.DateFormat
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Replaces the body of responses marked with "Za-Res-Type: zip" by the text of the
 * first entry of the zipped body.
 */
class UnzipInterceptor(context: Context) :
    Interceptor {
    @JvmField
    val appContext: Context
    override fun intercept(chain: Interceptor.Chain): Response {
        val ret = chain as RealInterceptorChain
        val response: Response = ret.proceed(ret.request())
        val body: ResponseBody? = response.body
        if (body == null || response.headers["Za-Res-Type"] != "zip") {
            return response
        }
        val source: BufferedSource = body.source()
        // Buffers the whole body so readByteArray returns every byte, not only what has arrived so
        // far.
        source.request(Long.MAX_VALUE)
        var buf = source.readByteArray()
        var responseText = ""
        val zipTemp = ByteArrayInputStream(buf)
        val cacheDir: File? = appContext.getExternalFilesDir(null)
        // This time-of-day string with a random suffix names both the temporary zip and its
        // extraction folder, res/<ts>.
        val ts: String = DateFormat.getTimeInstance().format(System.currentTimeMillis()) + "-" + UUID.randomUUID()
        val outf = File(File(cacheDir, "res"), "$ts.zip")
        if (outf.exists()) {
            outf.delete()
        }
        val outdir: File? = outf.getParentFile()
        if (outdir != null) {
            outdir.mkdirs()
        }
        outf.createNewFile()
        try {
            val out: OutputStream = FileOutputStream(outf)
            PrefUtils.copyStream(zipTemp, out)
            // Runs before unzip so an entry whose canonical path leaves res/<ts>, such as "../x",
            // throws before anything is extracted; the catch below then yields an empty body.
            checkEntriesInside(outf, File(cacheDir!!.path + "/res/" + ts))
            PrefUtils.unzip(outf)
            ZipFile(outf).use { zipBufferInputStream ->
            if (zipBufferInputStream.entries().hasMoreElements()) {
                val entry: ZipEntry = zipBufferInputStream.entries().nextElement()
                val fileName = entry.name
                val folder = File(cacheDir!!.path + "/res/" + ts)
                val theFile = File(folder, fileName)
                val responseJson: String = PrefUtils.readText(theFile)
                buf = responseJson.toByteArray(Charsets.UTF_8)
                responseText = String(buf, Charsets.UTF_8)
                // The extracted folder is removed once its text has been read; the zip itself is
                // removed in finally.
                PrefUtils.deleteDir(folder)
            }
            }
        } catch (igore: Exception) {
        } finally {
            runCatching { outf.delete() }
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), responseText))
            .build()
    }

    init {
        appContext = context.applicationContext
    }

    /**
     * Resolves each entry against the canonical destination and accepts it only if it is the
     * destination itself or lies under it. The separator suffix matters: with base ".../res/a", a
     * target ".../res/ab" starts with ".../res/a" but not with ".../res/a/", so it is rejected.
     */
    private fun checkEntriesInside(zipFile: File, destDir: File) {
        val base = destDir.canonicalFile
        ZipFile(zipFile).use { zip ->
            for (e in zip.entries()) {
                val target = File(base, e.name).canonicalFile
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    throw SecurityException("Invalid zip entry: " + e.name)
                }
            }
        }
    }

    companion object
}
