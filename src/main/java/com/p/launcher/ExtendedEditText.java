package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text box (the apps search field) that can ask for focus and the soft keyboard; the request is
 * posted so it runs once the box is attached and laid out.
 */
public class ExtendedEditText extends EditText {

    /** Told when back is pressed while the box has the keyboard; true if it took the key. */
    public interface OnBackKeyListener {
        boolean onBackKey();
    }

    private OnBackKeyListener mBackKeyListener;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showKeyboard() {
        post(new WorkspaceMultiRunnable(this, 2));
    }

    static void applyFocusRequest(ExtendedEditText editText) {
        editText.requestFocus();
    }

    /**
     * showSoftInput acts only for the focused view, so the focus request has to come first.
     */
    static void applyKeyboardRequest(ExtendedEditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service there is nothing to show, and the request is dropped.
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made by the user, so the input method may
            // decline it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
        mBackKeyListener = listener;
    }

    /** Back reaches the box before the keyboard closes, so the search can be left in one press. */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key's release is offered to the listener; the press always goes on to super.
        // With no listener, or one that returns false, back acts as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mBackKeyListener != null && mBackKeyListener.onBackKey()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
