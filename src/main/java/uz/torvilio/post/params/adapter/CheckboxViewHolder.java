/*
 * Checkbox rows in two layouts that share one state rule: the state "1" means checked, and
 * unchecking removes the state. CheckboxLeftViewHolder reacts to a CheckBox's change listener.
 * CheckboxRightViewHolder toggles a CheckedTextView on click, since that view has no change
 * listener of its own.
 */
package uz.torvilio.post.params.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import java.util.List;

import kz.albevo.sdk.api.models.HtmlValue;

import uz.torvilio.R;

public abstract class CheckboxViewHolder extends AdvertPostViewHolder<String> {

    private static final String CHECKED = "1";

    CheckboxViewHolder(View itemView) {
        super(itemView);
    }

    protected void onBind(Checkable checkBox) {
        // Any state other than "1", including null, shows as unchecked.
        checkBox.setChecked(state != null && CHECKED.equals(state));
    }

    /**
     * From checked to unchecked, the state is removed. From unchecked to checked, "1" is saved
     * only if the parameter has no html values or exactly one. With two or more values, the box
     * shows checked but no state is saved. A call that matches the current state changes nothing.
     */
    public void setChecked(Checkable checkBox, boolean isChecked) {
        checkBox.setChecked(isChecked);

        if (state != null && CHECKED.equals(state)) {
            if (!isChecked) {
                removeState();
            }
        } else {
            if (isChecked) {
                final List<HtmlValue> dictionaryParams = parameter.getHtmlValues();
                if (dictionaryParams != null && dictionaryParams.size() > 0) {
                    if (dictionaryParams.size() == 1) {
                        saveState(CHECKED);
                    }
                } else {
                    saveState(CHECKED);
                }
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class CheckboxLeftViewHolder extends CheckboxViewHolder implements CompoundButton.OnCheckedChangeListener {
        final CheckBox checkBox;

        public CheckboxLeftViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_left, parent, false));
            checkBox = (CheckBox) itemView.findViewById(R.id.layout_search_checkbox_left_checkbox);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        protected void onBind() {
            checkBox.setText(parameter.getFormLabel());
            // The setChecked here can fire onCheckedChanged during bind, but the new value then
            // matches state, so setChecked saves and removes nothing.
            super.onBind(checkBox);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The call back into checkBox.setChecked repeats the same value, and CompoundButton
            // does not notify again when the value is unchanged.
            setChecked(compoundButton, b);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class CheckboxRightViewHolder extends CheckboxViewHolder implements View.OnClickListener {
        final CheckedTextView checkBox;

        public CheckboxRightViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_right, parent, false));
            checkBox = (CheckedTextView) itemView.findViewById(R.id.layout_search_checkbox_right_checkbox);
            checkBox.setOnClickListener(this);
        }

        @Override
        protected void onBind() {
            checkBox.setText(parameter.getFormLabel());
            super.onBind(checkBox);
        }

        @Override
        public void onClick(View view) {
            // Flips the value currently shown. setChecked then sets the view and updates the
            // state.
            setChecked(checkBox, !checkBox.isChecked());
        }
    }

}
