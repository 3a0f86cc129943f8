/*
 * Checks that, once UseTimeApplication.install hooks an application, resuming and pausing a plain
 * Activity writes two lines to a log file under files/event_log. The resume line ends in 1, and
 * the pause line ends in 2 and a number.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Foreground time per activity goes to the day log in the app's own files directory. */
@RunWith(RobolectricTestRunner.class)
public class UseTimeApplicationTest {

    @Test
    public void logsResumeAndPauseOfEachActivity() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Installing before the activity is built lets its first resume be recorded.
        UseTimeApplication.install(application);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();

        // Only the first file is read, so this relies on a single log file in that folder, because
        // listFiles returns files in no set order.
        File[] logs = new File(application.getFilesDir(), "event_log").listFiles();
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.contains("android.app.Activity  1\n"));
        // (?s) lets .* match across line breaks, so the pause line can sit anywhere in the log.
        assertTrue(log, log.matches("(?s).*android\\.app\\.Activity  2  \\d+\\n.*"));
    }
}
