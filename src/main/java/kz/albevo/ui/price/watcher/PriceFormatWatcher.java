/*
 * Formats a price field as the user types, rewriting its text through PriceUtils into digit groups
 * of three separated by spaces. beforeTextChanged records state from the old text, onTextChanged
 * works out where the cursor belongs in the rewritten text, and afterTextChanged replaces the
 * buffer. mSelfChanged makes all three callbacks skip the events caused by that replacement.
 */
package kz.albevo.ui.price.watcher;

import android.text.Editable;
import android.text.TextWatcher;

public class PriceFormatWatcher implements TextWatcher {

    /**
     * True only while afterTextChanged replaces the whole text, so the callbacks it triggers don't
     * reformat again.
     */
    private boolean mSelfChanged;
    private boolean mSpaceRemoval = false;
    private int mSpaceToClean;

    private int mDeletedSpaceIndex;

    protected int mCursorPosition;

    private PriceUtils mUtils = new PriceUtils();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mSelfChanged) {
            return;
        }

        if (isCharacterRemoved(count)) {
            if (!mSpaceRemoval) {
                // Reformatting would put back a lone deleted space, so afterTextChanged deletes
                // the digit before it instead.
                if (count == 1 && after == 0 && isStartInRange(s, start) && isEmptyChar(s, start)) {
                    mSpaceRemoval = true;
                    mDeletedSpaceIndex = start;
                    return;
                }
            } else {
                mSpaceRemoval = false;
            }
        }

        mSpaceToClean = countSpaces(s, Math.min(s.length(), start));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mSelfChanged) {
            return;
        }

        if (mSpaceRemoval) {
            return;
        }

        // Maps the position to a digit index. Typing 5 at the end of "1 234" gives 5 - 1 + 1 = 5;
        // one group space falls before it, so mCursorPosition is 6 in "12 345".
        int cursorPosition = (start - mSpaceToClean) + (count == 0 ? 0 : 1);

        String clearString = mUtils.clean(s.toString());
        int newSpacesCount = mUtils.countSpaces(clearString, cursorPosition);
        mCursorPosition = cursorPosition + newSpacesCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSelfChanged) {
            return;
        }

        if (mSpaceRemoval) {
            s.delete(mDeletedSpaceIndex - 1, mDeletedSpaceIndex);
            mSpaceRemoval = false;
            return;
        }

        String text = mUtils.clean(s.toString());
        text = mUtils.format(text);

        mSelfChanged = true;
        s.replace(0, s.length(), text);
        mSelfChanged = false;
    }

    private boolean isEmptyChar(CharSequence s, int start) {
        return s.charAt(start) == ' ';
    }

    private boolean isStartInRange(CharSequence s, int start) {
        return s.length() > 0 && s.length() > start;
    }

    private boolean isCharacterRemoved(int count) {
        return count != 0;
    }

    private int countSpaces(CharSequence s, int end) {
        int spaces = 0;

        for (int i = 0; i < end; i++) {
            if (s.charAt(i) == ' ') {
                spaces++;
            }
        }

        return spaces;
    }
}
