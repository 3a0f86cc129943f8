package com.p.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p.launcher.BaseActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

/**
 * Sets a lock pattern: drawn once, then again to confirm. The confirmed pattern's digest goes where
 * the screen it serves reads it: for the hidden apps' lock (REQUEST_HIDDEN_APPS) to
 * pref_common_change_unlock_pattern, else for the app lock to pref_app_lock_unlock_pattern, which
 * AppLockActivity reads to know locking is set up.
 */
public class ChooseLockPattern extends BaseActivity implements LockPatternView.OnPatternListener {
    /** Shorter patterns are too easy to guess from the smudges. */
    static final int MIN_CELLS = 4;

    private TextView mHeader;
    private LockPatternView mPatternView;
    /** The first drawing, waiting for its confirmation; null before it. */
    private String mFirstPattern;

    /** The security page's "Lock hidden apps" switch sets the hidden apps' pattern. */
    public static final int REQUEST_HIDDEN_APPS = 1102;
    /**
     * Carries the request code, which the started screen cannot otherwise read.
     */
    static final String EXTRA_REQUEST_CODE = "extra_request_code";

    /**
     * The result reaches the caller's onActivityResult under requestCode; the same code rides in
     * the extra so this screen knows which pattern it sets.
     */
    public static void startChooseLockActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class)
                .putExtra(EXTRA_REQUEST_CODE, requestCode), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeader = new TextView(this);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(R.string.lock_pattern_draw);
        mPatternView = new LockPatternView(this);
        mPatternView.setOnPatternListener(this);
        root.addView(mHeader, new LinearLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1: the grid takes all the height left below the header.
        root.addView(mPatternView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // Each stroke is wiped at once; only the header tells the user what happened.
        mPatternView.clearPattern();
        if (mFirstPattern == null) {
            // Each dot is one digit, so the length is the dot count; a short first drawing is not
            // kept, and the user starts again.
            if (pattern.length() < MIN_CELLS) {
                mHeader.setText(R.string.lock_pattern_too_short);
                return;
            }
            mFirstPattern = pattern;
            mHeader.setText(R.string.lock_pattern_confirm);
        } else if (mFirstPattern.equals(pattern)) {
            // Any other request code, including a missing extra (0), sets the app-lock pattern.
            String key = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0) == REQUEST_HIDDEN_APPS
                    ? "pref_common_change_unlock_pattern" : "pref_app_lock_unlock_pattern";
            // Only the digest is stored; the confirmation compared the raw strings in memory
            // alone.
            LauncherPrefs.putString(this, key, LockPatternView.patternToHash(pattern));
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch starts over, so a slip in the first drawing can't be locked in.
            mFirstPattern = null;
            mHeader.setText(R.string.lock_pattern_mismatch);
        }
    }
}
