/*
 * Rewrites a price field through AppUtils.getFormattedText and reports only the digits to the
 * state holder.
 */
package uz.torvilio.util;

import android.text.Editable;

public class PriceTextWatcher extends InputTextWatcher {
    boolean mSelfChanged = false;

    public PriceTextWatcher(int position) {
        super(position);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only digits survive the two passes, so 12 5a00 becomes 12500.
        String inputText = s.toString().replaceAll("[^0-9 ]+", "");
        inputText = inputText.replaceAll(" ", "");

        // The length test counts the raw text, spaces included.
        if (s.length() > 3) {
            // s.replace calls this watcher again, and the flag makes that nested call return
            // before it rewrites the text or updates the state a second time.
            if (mSelfChanged) return;
            String formattedText = AppUtils.getFormattedText(inputText);
            mSelfChanged = true;
            s.replace(0, s.length(), formattedText, 0, formattedText.length());
            mSelfChanged = false;
        }
        if (mStateHolder != null) {
            mStateHolder.updateState(inputText, mPosition);
        }
    }
}
