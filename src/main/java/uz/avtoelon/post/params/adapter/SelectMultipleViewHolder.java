/*
 * Binds a parameter with several allowed values to a tappable text that opens a multi-choice
 * dialog. The state is a map whose keys and values are both the chosen descriptor keys. The text
 * shows their display values joined by commas, with the first letter capitalised. mCheckedValues
 * mirrors the dialog's check boxes by position and becomes state only when the positive button is
 * pressed, so cancelling leaves state as it was. The clear button empties both, and recycle is
 * refused while the dialog is showing.
 */
package uz.avtoelon.post.params.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;

public class SelectMultipleViewHolder extends AdvertPostViewHolder<Map<String, String>>
        implements View.OnClickListener, DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

    private static final String TAG = Logger.makeLogTag("SelectMultipleViewHolder");

    private ImageButton mClearBtn;
    private TextView mSelectorTextView;
    private TextView mErrorTextView;
    /**
     * Working copy of the dialog checks, indexed like the descriptor's value and key lists; it is
     * rebuilt from state each time the dialog opens and is null until then.
     */
    private boolean[] mCheckedValues;
    /**
     * Last dialog created; recycle looks at it to see whether the dialog is still showing.
     */
    private AlertDialog mSelectDialog;


    public SelectMultipleViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_advert_post_select_multiple, container, false));
        titleTextView = itemView.findViewById(R.id.layout_advert_post_select_title);
        mClearBtn = itemView.findViewById(R.id.layout_advert_post_select_btn_clear);
        mSelectorTextView = itemView.findViewById(R.id.layout_advert_post_select_multiple_selector);
        mErrorTextView = itemView.findViewById(R.id.layout_advert_post_select_multiple_text_view_error);
        mClearBtn.setOnClickListener(this);
        mSelectorTextView.setOnClickListener(this);
        Drawable drawable = DrawableCompat.wrap(mClearBtn.getDrawable());
        DrawableCompat.setTintList(drawable,
                container.getResources().getColorStateList(R.color.search_clear_button_background));
        mClearBtn.setImageDrawable(drawable);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());

        if (state != null) {
            // A ClassCastException while reading the state is logged with the state and parameter
            // name, and the selector text is left as it was.
            try {
                mSelectorTextView.setText(selectedValues(state));
            } catch (ClassCastException ex) {
                String additionalInfo = "Class: " + state.getClass() + ", state: " + state + ", parameter:" + parameter.getName();
                Logger.e(TAG, additionalInfo + ", " + ex.getLocalizedMessage(), ex);
            }
            // The clear button shows only for a non-empty map.
            mClearBtn.setVisibility(state.size() > 0 ? View.VISIBLE : View.GONE);

        } else {
            mClearBtn.setVisibility(View.GONE);
            mSelectorTextView.setText(null);
        }
        // The last recorded error message and its icon are written back on every bind.
        mErrorTextView.setText(mErrorString);
        setUpErrorIcon(mErrorString);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_advert_post_select_btn_clear) {
            // The working checks are reset too, although the next dialog rebuilds them from state
            // anyway.
            if (mCheckedValues != null)
                Arrays.fill(mCheckedValues, false);
            mClearBtn.setVisibility(View.GONE);
            mSelectorTextView.setText(null);
            removeState();
        } else if (v.getId() == R.id.layout_advert_post_select_multiple_selector) {
            mSelectDialog = makeSelectDialog();
            mSelectDialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Only the working copy changes while the dialog is open; state waits for the positive
        // button.
        mCheckedValues[which] = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button is handled here; the negative button has no listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Checked positions become keys by index, so the key list must line up with the value
            // list shown as items. For example, with values ["red","blue"] and keys ["r","b"],
            // checking the second box gives the state {b=b}.
            List<String> keys = parameter.getHtmlValuesDescriptor().getKeys();
            state = new HashMap<>();
            boolean nothingChecked = true;

            for (int i = 0; i < mCheckedValues.length; i++) {
                if (mCheckedValues[i]) {
                    (state).put(keys.get(i), keys.get(i));
                    nothingChecked = false;
                }
            }
            mSelectorTextView.setText(selectedValues(state));
            mClearBtn.setVisibility(state.size() > 0 ? View.VISIBLE : View.GONE);
            // An empty selection is removed rather than saved.
            if (nothingChecked) {
                removeState();
            } else {
                saveState(state);
            }
            // Choosing clears the shown error and its icon whatever was picked.
            mErrorTextView.setText(null);
            setUpErrorIcon(null);
        }
    }

    @Override
    public boolean recycle() {
        // Recycling is refused while the dialog is open, because the dialog's callbacks write into
        // this holder.
        if (mSelectDialog == null || !mSelectDialog.isShowing()) {
            return super.recycle();
        }
        return false;
    }

    private AlertDialog makeSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(), R.style.AvtoelonTheme_Dialog);
        List<String> array = parameter.getHtmlValuesDescriptor().getValues();

        String[] items = new String[array.size()];
        array.toArray(items);

        // Mapping value to boolean
        boolean[] checked = new boolean[array.size()];
        // Each saved key is looked up in the key list and the same index is checked; keys no
        // longer in the list are ignored.
        if (state != null) {
            List<String> values = parameter.getHtmlValuesDescriptor().getKeys();

            for (String key : state.keySet()) {
                int index = values.indexOf(key);
                if (index >= 0) {
                    checked[index] = true;
                }
            }
        }
        // The dialog keeps its own checked array, and onClick updates this separate copy.
        mCheckedValues = Arrays.copyOf(checked, checked.length);

        builder.setTitle(parameter.getFormLabel());
        builder.setMultiChoiceItems(items, checked, this);
        builder.setPositiveButton(R.string.layout_advert_post_select_multiple_choose, this);
        builder.setNegativeButton(R.string.layout_advert_post_select_multiple_cancel, null);

        return builder.create();
    }

    private CharSequence selectedValues(Map<String, String> state) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> keys = state.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                int start = stringBuilder.length();
                // Each value is appended, and ", " is inserted before it when text already
                // precedes it; an unknown key throws and adds nothing. Keys come in HashMap
                // iteration order, not selection order, so "red" and "blue" may give "Red, blue"
                // or "Blue, red".
                stringBuilder.append(parameter.getHtmlValuesDescriptor().getValueForKey(key));
                if (start > 0) {
                    stringBuilder.insert(start, ", ");
                }
            } catch (HtmlValueNotFoundException e) {
                // Unknown keys are skipped
            }
        }

        if (stringBuilder.length() > 0) {
            // Only the first character is uppercased.
            stringBuilder.replace(0, 1, stringBuilder.substring(0, 1).toUpperCase());
        }

        return stringBuilder.toString();
    }

    private void setUpErrorIcon(String error) {
        if (error != null) {
            // The error icon goes in the start compound slot of the selector text.
            mSelectorTextView.setCompoundDrawables(getDrawableErrorIcon(),
                null, null, null);
        } else {
            mSelectorTextView.setCompoundDrawables(null, null, null, null);
        }
    }
}
