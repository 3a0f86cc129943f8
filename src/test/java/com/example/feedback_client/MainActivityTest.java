package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import chat.ChatMessage;
import server.LocalServer;

/** The feedback chat: a message goes to the server, a support reply left for the user is shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 × 20 ms, about 5 s, idling the main looper each round so posted UI work
        // runs, then fails if still false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsASupportReplyOnlyOnceOneWasLeftForItsUser() throws Exception {
        LocalServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.inputView.setText("The clock widget stopped");
        activity.findViewById(R.id.feedback_send).performClick();
        await(() -> "Thanks, your message was sent".equals(ShadowToast.getTextOfLatestToast()));

        // The screen started the service and binds it; binding starts the reply polling.
        Intent started = shadowOf(activity).getNextStartedService();
        // Robolectric only records a started service, so the test creates it from the recorded
        // intent.
        GetFeedBackService service = Robolectric.buildService(GetFeedBackService.class, started).create().get();
        service.onBind(started);
        // Held here so the finally block can stop the polling thread after unbinding.
        Thread poll = service.pollThread;
        File chat = new File(activity.getExternalFilesDir(null), "FeedBack/CHATDATA.txt");
        try {
            // The first answer holds no reply; the chat keeps the time of its newest message.
            await(() -> activity.getSharedPreferences("cache", 0).getLong("time", 0) > 0);
            // Only the user's own message is listed; the first answer held no reply.
            assertEquals(1, activity.messages.size());

            // Support answers; the service's next fetch (as the screen's start asks) brings it.
            leaveReply(MainActivity.uid, "Thanks for your message! We are looking into it.");
            // A second start, as the screen's start asks, makes the service fetch again.
            service.onStartCommand(started, 0, 2);
            await(() -> activity.messages.size() == 2 && read(chat).contains("looking into it"));
        } finally {
            // Stops the polling so it does not outlive the test, even when a wait fails.
            service.onUnbind(started);
            poll.interrupt();
        }
        ListView list = activity.findViewById(R.id.feedback_chat_list);
        // Position 0 holds the support reply, which has type 1; the user's message stays in the
        // chat file.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Thanks for your message! We are looking into it.",
                ((TextView) row.findViewById(R.id.tv_item_message)).getText().toString());
        assertEquals(1, ((ChatMessage) activity.messages.get(0)).type);
        assertTrue(read(chat).contains("The clock widget stopped"));
    }

    @Test
    public void refusesAnEmptyMessage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A message of only spaces counts as empty.
        activity.inputView.setText("   ");
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals("Please write a message first", ShadowToast.getTextOfLatestToast());
        // Nothing is listed and nothing is queued to send.
        assertTrue(activity.messages.isEmpty() && activity.sendQueue.isEmpty());
    }

    /** Leaves a support reply in the feedback server's folder for that user, as a person would. */
    private static void leaveReply(String uid, String text) throws Exception {
        File replies = new File(LocalServer.feedbackFolder(uid), "replies");
        replies.mkdirs();
        // createTempFile gives each reply its own name, so several replies never overwrite one
        // another.
        Files.write(File.createTempFile("reply", ".txt", replies).toPath(), text.getBytes());
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            // A missing or unreadable file reads as empty, so a wait keeps polling until the file
            // is written.
            return "";
        }
    }
}
