package com.tordaria.ingosdk.android.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hide keyboard when enter key is pressed.
 * If performActionAfterKeyboardHidden is overridden, then action is performed after keyboard is hidden
 */
public class HideKeyboardOnEnterKeyListener implements View.OnKeyListener {

    /**
     * Override this method to perform an action after the enter key is pressed and the keyboard is hidden
     */
    protected void performActionAfterKeyboardHidden() {
        // Default implementation does nothing
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
     */
    private void hideKeyboardForView(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * final so subclasses can only add behaviour through performActionAfterKeyboardHidden.
     */
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only ACTION_UP is consumed, so the action runs once per press. ACTION_DOWN returns
            // false and still reaches the view.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hideKeyboardForView(v);
                performActionAfterKeyboardHidden();
                return true;
            }
        }
        return false;
    }

}
