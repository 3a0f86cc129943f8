/*
 * Background service for exchanging feedback with a support server. onCreate fills requestJson
 * with the uid, the product name and the cached "time" value. Binding starts one PollThread, and
 * each start command starts a ServiceSaveThread; both are given this service. postFeedback
 * performs one blocking encrypted POST, stores the decrypted reply in replyText, then sends
 * replyHandler a Message carrying the caller's what code, so the handler reads replyText after it
 * has been set.
 */
package com.example.feedback_client;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import wallpaper.AppUtils;

import handlers.ServiceHolder;

import feedback.chat.ServiceSaveThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.ServerSetting;

import worker.PollThread;

public class GetFeedBackService extends Service{

	public static final String updateAction = "feedback.intent.action.UPDATE."+MainActivity.productName;
	public JSONObject requestJson;
	public JSONArray feedbackArray;
	public ArrayList pendingItems;
	public SharedPreferences cachePrefs;
	public String replyText;
	public PollThread pollThread=null;
	public final int pollIntervalMs = 600000;//10min
	public String lastRequest;
	public ServiceHolder replyHandler;
	public boolean bound=false;

	@SuppressLint("HandlerLeak")
	@Override
	public final void onCreate() {
		super.onCreate();
		feedbackArray = new JSONArray();
		requestJson = new JSONObject();
		pendingItems = new ArrayList<>();
		// Mode 0 is MODE_PRIVATE, so this store is visible only to this app.
		cachePrefs = getSharedPreferences("cache",0);
		try {
			requestJson.put("uid",AppUtils.getUid(this));
			requestJson.put("product_name", MainActivity.productName);
			// A time never cached reads as 0.
			requestJson.put("time",cachePrefs.getLong("time",0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The handler is created once per service instance and reused by every postFeedback call.
		if(replyHandler==null) replyHandler = new ServiceHolder(this,3);
	}

	/**
	 * This is a blocking network call and must run off the main thread, where Android refuses
	 * network I/O. Failures are only logged, and a Message is sent only on HTTP 200, so nothing
	 * reaches replyHandler on errors or other status codes.
	 */
	public final void postFeedback(int what,String body){
		try{
			URL url = new URL(ServerSetting.resolve("https://support.example/feedback_reply.php"));
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Connecting and reading each time out after 5 seconds.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			conn.connect();
			OutputStream stream = conn.getOutputStream();
			try{
				body = AppUtils.encryptString(body);
				// A null result from encryption ends the call before anything is written.
				if (body == null) return;
			}catch (Exception exception){}
			// getBytes uses the platform default charset, which on Android is UTF-8.
			stream.write(body.getBytes());
			if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				byte[] buff = new byte[8192];
				ByteArrayOutputStream BAOS = new ByteArrayOutputStream();
				int len;
				// Reads in 8 KB chunks until read stops returning data, collecting the whole reply
				// before decoding.
				while ( (len = inputStream.read(buff, 0, buff.length)) > 0) {
					BAOS.write(buff, 0, len);
				}
				// The reply body is Base64 text; it is decoded before decryption, and if
				// decryption throws, replyText keeps its earlier value while the message is still
				// sent.
				byte[] decoded = Base64.decode(BAOS.toByteArray(),Base64.DEFAULT);
				try{
					replyText = AppUtils.decryptString(decoded);
				}catch (Exception exception){
					exception.printStackTrace();
				}
				inputStream.close();
				stream.close();
				conn.disconnect();
				Message message = new Message();
				message.what = what;
				replyHandler.sendMessage(message);
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// A PollThread starts only when none is referenced; returning null gives clients no binder
		// interface.
		if(pollThread==null){
			bound = true;
			pollThread = new PollThread(this);
			pollThread.start();
		}
		return null;
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		bound=false;
		// Only the reference is cleared; the thread is not interrupted here, and the next bind
		// starts a new one.
		pollThread = null;
		return super.onUnbind(intent);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command, repeated starts included, launches a separate ServiceSaveThread.
		new ServiceSaveThread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		feedbackArray=null;
		pendingItems=null;
		replyText=null;
	}
}
