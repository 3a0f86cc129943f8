/*
 * Static helpers, each making one call on the object passed in; the three usage read helpers call
 * a getter and drop its value.
 */
package app.usage2;

import android.app.job.JobParameters;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.system.ErrnoException;
import android.system.Os;
import android.util.MutableInt;

import com.welrovan.plauncher.R;
import com.p.launcher.dynamicui.ColorExtractionService;
import com.p.launcher.popup.ArrowPopup;

import java.io.FileDescriptor;

public abstract class UsageCompat {

    public static void clearTint(Drawable drawable){
        // A null tint list removes any tint set on the drawable.
        drawable.setTintList(null);
    }

    public static void setMutableInt(MutableInt mInt, int val){
        mInt.value = val;
    }

    public static Drawable getStarRatingDrawable(Resources res){
        return res.getDrawable(R.drawable.ic_star_rating, null);
    }

    public static void finishJob(ColorExtractionService service, JobParameters parameters){
        // Passing false tells the job scheduler not to reschedule the finished job.
        service.jobFinished(parameters, false);
    }

    public static void duplicateFd(FileDescriptor fd, int flag) throws ErrnoException {
        // Os.dup2 makes the descriptor number flag a duplicate of fd, closing whatever flag
        // referred to first; failures surface as ErrnoException.
        Os.dup2(fd, flag);
    }

    public static void enableClipToOutline(ArrowPopup popup){
        popup.setClipToOutline(true);
    }

    public static void readEventPackage(UsageEvents.Event event){
        event.getPackageName();
    }

    public static void readForegroundTime(UsageStats usageStats){
        usageStats.getTotalTimeInForeground();
    }

    public static void readStatsPackage(UsageStats usageStats){
        usageStats.getPackageName();
    }
}
