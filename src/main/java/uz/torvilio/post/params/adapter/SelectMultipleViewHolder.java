/*
 * Binds a multi-select parameter to a text row that opens a checkbox dialog. The state maps each
 * chosen key to itself. makeSelectDialog builds the checked flags from that state, checkbox taps
 * change only the working array mCheckedValues, and only the positive button rebuilds and saves
 * the state from it. The row text joins the labels of the chosen keys, and the clear button
 * empties both the state and the flags. Keys and labels from the descriptor are matched by index.
 */
package uz.torvilio.post.params.adapter;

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

import uz.torvilio.R;

public class SelectMultipleViewHolder extends AdvertPostViewHolder<Map<String, String>>
        implements View.OnClickListener,
        DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnClickListener {

    private static final String TAG = Logger.makeLogTag("SelectMultipleViewHolder");

    private TextView mSelectorTextView;
    private ImageButton mClearBtn;
    private AlertDialog mSelectDialog;
    private boolean[] mCheckedValues;
    private TextView mErrorTextView;

    public SelectMultipleViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_select_multiple, parent, false));
        titleTextView = itemView.findViewById(R.id.layout_advert_post_select_title);
        mClearBtn = itemView.findViewById(R.id.layout_advert_post_select_btn_clear);
        mSelectorTextView = itemView.findViewById(R.id.layout_advert_post_select_multiple_selector);
        mErrorTextView = itemView.findViewById(R.id.layout_advert_post_select_multiple_text_view_error);

        mClearBtn.setOnClickListener(this);
        mSelectorTextView.setOnClickListener(this);

        Drawable clearDrawable = DrawableCompat.wrap(mClearBtn.getDrawable());
        // The clear icon is wrapped and tinted through DrawableCompat so the tint applies on every
        // API level.
        DrawableCompat.setTintList(clearDrawable, parent.getResources().getColorStateList(R.color.search_clear_button_background));
        mClearBtn.setImageDrawable(clearDrawable);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());
        if (state != null) {
            // The state may not hold a Map of strings at run time. A ClassCastException is logged
            // and the selector text is left unchanged.
            try {
                mSelectorTextView.setText(selectedValues(state));
            } catch (ClassCastException exception) {
                String message = "Class: " + state.getClass() + ", state: " + state + ", parameter:"
                        + parameter.getName();
                Logger.e(TAG, message + ", " + exception.getLocalizedMessage(), exception);
            }
            // An empty map hides the clear button just as a null state does.
            int visibility = state.size() > 0 ? View.VISIBLE : View.GONE;
            mClearBtn.setVisibility(visibility);
        } else {
            mClearBtn.setVisibility(View.GONE);
            mSelectorTextView.setText(null);
        }
        mErrorTextView.setText(mErrorString);
        setUpErrorIcon(mErrorString);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_advert_post_select_btn_clear) {
            if (mCheckedValues != null) {
                // The flags may still be null if the dialog has never been opened.
                Arrays.fill(mCheckedValues, false);
            }

            mClearBtn.setVisibility(View.GONE);
            mSelectorTextView.setText(null);
            removeState();
        } else if (view.getId() == R.id.layout_advert_post_select_multiple_selector) {
            // A new dialog is built on every tap, so it always starts from the saved state rather
            // than from unconfirmed taps.
            mSelectDialog = makeSelectDialog();
            mSelectDialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // Only the working array changes here. Cancelling the dialog leaves the state as it was.
        mCheckedValues[which] = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            if (state == null) {
                state = new HashMap<>();
            }
            // The state is cleared and rebuilt, so it holds exactly the confirmed boxes. The map
            // key and value are the same descriptor key taken at the box index.
            state.clear();
            List<String> keys = parameter.getHtmlValuesDescriptor().getKeys();
            for (int iterator = 0; iterator < mCheckedValues.length; iterator++) {
                if (mCheckedValues[iterator]) {
                    state.put(keys.get(iterator), keys.get(iterator));
                }
            }
            mSelectorTextView.setText(selectedValues(state));
            // INVISIBLE keeps the button's space here, while onBind uses GONE for an empty
            // selection.
            int visibility = state.size() > 0 ? View.VISIBLE : View.INVISIBLE;
            mClearBtn.setVisibility(visibility);
            saveState(state);
            mErrorTextView.setText(null);
            setUpErrorIcon(null);
        }
    }

    @Override
    public boolean recycle() {
        // The holder refuses to be recycled while its dialog is showing. In that case
        // super.recycle is not called.
        return (mSelectDialog == null || !mSelectDialog.isShowing()) && super.recycle();
    }

    private AlertDialog makeSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext(),
                R.style.TorvilioUzbekistanTheme_Dialog);
        List<String> values = parameter.getHtmlValuesDescriptor().getValues();
        String[] valuesAsArray = new String[values.size()];
        values.toArray(valuesAsArray);
        int valuesSize = values.size();

        boolean[] checkedItems;
        checkedItems = new boolean[valuesSize];
        if (state != null) {
            List<String> keys = parameter.getHtmlValuesDescriptor().getKeys();
            for (String key : state.keySet()) {
                // A key that is not among the descriptor keys (indexOf returns -1) is skipped.
                int index = keys.indexOf(key);
                if (index >= 0) {
                    checkedItems[index] = true;
                }
            }
        }
        // A separate copy is kept so that the array given to the builder and the working flags are
        // not the same object.
        mCheckedValues = Arrays.copyOf(checkedItems, valuesSize);

        builder.setTitle(parameter.getFormLabel());
        builder.setMultiChoiceItems(valuesAsArray, checkedItems, this);
        builder.setPositiveButton(R.string.layout_advert_post_select_multiple_choose, this);
        // The negative button has no listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.layout_advert_post_select_multiple_cancel, null);

        return builder.create();
    }

    private CharSequence selectedValues(Map<String, String> values) {
        StringBuilder selectedValue = new StringBuilder();
        for (Iterator<String> iterator = values.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            try {
                // The separator goes in at the position before the label was added. A key whose
                // lookup throws adds nothing, and so adds no separator. For example, keys with
                // labels "red" and "blue" give "red", then "red, blue", and after the first letter
                // is capitalised "Red, blue". The order follows the map's key iteration.
                int start = selectedValue.length();
                selectedValue.append(parameter.getHtmlValuesDescriptor().getValueForKey(key));
                if (start > 0) {
                    selectedValue.insert(start, ", ");
                }
            } catch (HtmlValueNotFoundException ignore) {
            }
        }

        if (selectedValue.length() > 0) {
            // Only the first character is upper-cased, and the rest of the joined text stays as it
            // is.
            selectedValue.replace(0, 1, selectedValue.substring(0, 1).toUpperCase());
        }

        return selectedValue.toString();
    }

    /**
     * The error icon replaces the left drawable of the selector text, and a null error removes all
     * of its compound drawables.
     */
    private void setUpErrorIcon(String error) {
        if (error == null) {
            mSelectorTextView.setCompoundDrawables(null, null, null, null);
        } else {
            mSelectorTextView.setCompoundDrawables(getDrawableErrorIcon(), null, null, null);
        }
    }
}
