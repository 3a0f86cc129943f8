package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A text box (the apps search field) that can ask for focus and the soft keyboard; the request is
 * posted so it runs once the box is attached and laid out.
 */
public class ExtendedEditText extends EditText {

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showKeyboard() {
        post(new WorkspaceMultiRunnable(this, 2));
    }

    static void applyFocusRequest(ExtendedEditText editText) {
        editText.requestFocus();
    }

    static void applyKeyboardRequest(ExtendedEditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
