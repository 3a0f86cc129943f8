/*
 * Runs the feedback chat screen. send() puts the new message at the front of messages, adds it to
 * sendQueue, saves the whole list as JSON text in chatBuffer and then starts the two work threads.
 * Work threads report back through the main-looper handler with codes: 100 or 200 show the sent or
 * failed toast, and 300 adds the messages parsed from chatText. buildPayload and sendPayload are
 * static, so they need no activity: one builds the request JSON and the other posts it encrypted.
 * onCreate registers the update receiver and starts and binds GetFeedBackService, and onDestroy
 * undoes both.
 */
package com.example.feedback_client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tortadex.edit.CounterTextWatcher;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarBroadcastReceiver;

import chat.ChatMessage;
import feedback.chat.ChatClearRunnable;
import feedback.chat.ChatListAdapter;
import feedback.chat.ChatLoadThread;
import feedback.chat.EmptyServiceConnection;
import feedback.chat.ListTouchListener;
import feedback.chat.SendResultThread;
import net.ServerSetting;
import wallpaper.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback chat: the user writes to support, the message is sent to the feedback server and
 * kept in CHATDATA.txt; GetFeedBackService polls for the replies while this screen is bound to it
 * and broadcasts them here (SidebarBroadcastReceiver kind 2). Newest messages come first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Sent as "product_name" in every payload that buildPayload builds.
     */
    public static final String productName = "plauncher";
    // Kept for the send payload, which is built off the activity.
    public static String uid;

    /**
     * The list ChatListAdapter shows. Index 0 is the newest message, because send inserts there,
     * while code 300 adds parsed messages at the end.
     */
    public final ArrayList messages = new ArrayList();
    /**
     * Every message that send accepts is also added here; buildPayload turns a list of these
     * ChatMessage items into the request's "messages" array.
     */
    public final ArrayList sendQueue = new ArrayList();
    public ChatListAdapter chatAdapter;
    public String chatText;
    public StringBuffer chatBuffer;
    public SharedPreferences.Editor prefs;
    public TextView counterView;
    public EditText inputView;
    public SidebarBroadcastReceiver updateReceiver;
    public final EmptyServiceConnection connection = new EmptyServiceConnection();

    /**
     * Bound to the main looper, so a worker thread can post a code here and the toasts and adapter
     * refreshes still run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Toast.makeText(MainActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                    break;
                case 200:
                    Toast.makeText(MainActivity.this, R.string.feedback_send_failed, Toast.LENGTH_SHORT).show();
                    break;
                case 300:
                    // A null or empty chatText adds nothing, so code 300 with no text leaves the
                    // list as it is.
                    if (!TextUtils.isEmpty(chatText)) {
                        messages.addAll(AppUtils.parseMessages(chatText));
                        chatAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_chat_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.feedback_title);
        uid = AppUtils.getUid(this);
        // An editor for the "cache" preferences, kept for later writes; nothing in this class
        // commits it.
        prefs = getSharedPreferences("cache", Context.MODE_PRIVATE).edit();

        ListView listView = findViewById(R.id.feedback_chat_list);
        chatAdapter = new ChatListAdapter(this, messages);
        listView.setAdapter(chatAdapter);
        listView.setOnTouchListener(new ListTouchListener(this));
        counterView = findViewById(R.id.feedback_counter);
        inputView = findViewById(R.id.feedback_input);
        inputView.addTextChangedListener(new CounterTextWatcher(this, 1));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        findViewById(R.id.feedback_faq).setOnClickListener(
                v -> startActivity(new Intent(this, FeedbackFAQActivity.class)));

        updateReceiver = new SidebarBroadcastReceiver(this, 2);
        IntentFilter filter = new IntentFilter(GetFeedBackService.updateAction);
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering this
        // action. Older releases only have the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
        new ChatLoadThread(this).start();
        // Started once to fetch what came in while the screen was closed, bound to keep polling.
        Intent service = new Intent(this, GetFeedBackService.class);
        startService(service);
        // With BIND_AUTO_CREATE, the binding keeps the service running while this screen is bound;
        // onDestroy unbinds it.
        bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    public void send() {
        String text = inputView.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // queued or sent.
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ChatMessage message = new ChatMessage();
        message.text = text;
        message.type = 0;
        message.timestamp = System.currentTimeMillis();
        // Shown text uses the device's default time zone; the payload sends the epoch-millisecond
        // timestamp instead.
        message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.timestamp));
        message.read = true;
        messages.add(0, message);
        sendQueue.add(message);
        chatAdapter.notifyDataSetChanged();
        inputView.setText("");
        // A JSON copy of the whole list, including the new message, taken on the UI thread before
        // either thread starts.
        chatBuffer = new StringBuffer(AppUtils.toJsonArray(messages).toString());
        new Thread(new ChatClearRunnable(this)).start();
        new SendResultThread(this).start();
    }

    /** The queued messages with who sends them, in the request JSON the server reads. */
    public static String buildPayload(List queue) throws JSONException {
        JSONArray contents = new JSONArray();
        for (Object item : queue) {
            ChatMessage message = (ChatMessage) item;
            // Each entry holds the text and its epoch milliseconds. Example: one message "hi"
            // gives {"uid":…,"product_name":"plauncher","messages":[{"content":"hi","time":…}]}.
            contents.put(new JSONObject().put("content", message.text).put("time", message.timestamp));
        }
        return new JSONObject().put("uid", uid).put("product_name", productName)
                .put("messages", contents).toString();
    }

    /** Posts the payload encrypted as GetFeedBackService does; true when the server took it. */
    public static boolean sendPayload(String payload) throws Exception {
        String body = AppUtils.encryptString(payload);
        // If encryption gives null, nothing is posted and the send counts as failed.
        if (body == null) {
            return false;
        }
        URL url = new URL(ServerSetting.resolve("https://support.example/feedback.php"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting and each read give up after 5 seconds; the exception that follows goes to the
        // caller, since this method throws.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Charset", "utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes());
        }
        int code = conn.getResponseCode();
        // Only 200 counts as success; any other code, 201 for example, skips the body and returns
        // false.
        if (code == HttpURLConnection.HTTP_OK) {
            // The reply carries nothing the chat needs; it is read so the connection can be reused.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream drain = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len;
                while ((len = in.read(buff)) > 0) {
                    drain.write(buff, 0, len);
                }
            }
        }
        conn.disconnect();
        return code == HttpURLConnection.HTTP_OK;
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration and the binding from onCreate before the activity goes
        // away.
        unregisterReceiver(updateReceiver);
        unbindService(connection);
        super.onDestroy();
    }
}
