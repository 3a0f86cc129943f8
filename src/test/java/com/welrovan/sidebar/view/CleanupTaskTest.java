/*
 * Sets 4 GB of total and 1 GB of available memory on the ActivityManager shadow, then builds the
 * sidebar's memory card. It runs a CleanupTask on the thread pool and waits for the card's texts.
 * It then checks that the used share and the free amount were worked out from those two figures.
 */
package com.welrovan.sidebar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welrovan.plauncher.R;

import app.sidebar2.MemoryCleanHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sidebar's memory card, built as the sidebar builds it, filled by its memory scan. */
@RunWith(RobolectricTestRunner.class)
public class CleanupTaskTest {

    @Test
    public void showsTheUsedShareAndTheMemoryLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB and 1L << 30 is 1 GiB; the long literal keeps the shift from
        // overflowing an int.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout list = new LinearLayout(context);
        SidebarItemBaseView base = (SidebarItemBaseView) inflater.inflate(R.layout.sidebar_item_base_layout, list, false);
        // The memory layout is inflated into the base card, and the holder exposes the cleanup
        // view that the asserts read.
        MemoryCleanHolder holder = new MemoryCleanHolder(context, inflater.inflate(R.layout.memory_clean_viewholder, base, true));
        CleanupToolView card = holder.cleanupView;
        card.memoryHelper = new CleanupTask(card);
        // Runs the scan on the thread pool with an empty parameter array, as a started task would
        // run.
        card.memoryHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        // The scan runs on a pool thread and posts its result to the main looper.
        for (int i = 0; i < 100 && card.usedMemText.getText().length() == 0; i++) {
            // Polls up to 100 times at 20 ms; an empty used text means the result has not been
            // posted, and idling the main looper applies it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Worked: used is (4 − 1) / 4 = 75 percent, shown as progress 75 and as 75%, while the 1
        // GiB left prints as 1.0 GB free.
        assertEquals(75, card.memoryProgress.getProgress());
        assertEquals("75%", card.usedMemText.getText().toString());
        assertEquals("1.0 GB free", card.lastMemText.getText().toString());
    }
}
