/*
 * Checkbox rows whose state is the string "1" when checked and is absent otherwise. The two
 * subclasses differ only in their widget: a CheckBox that reports changes through a listener, and
 * a CheckedTextView that is toggled by hand on click. Both pass the new value through setChecked,
 * which updates the widget and then saves or removes the state only when the value differs from
 * what is stored.
 */
package uz.avtoelon.post.params.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import java.util.List;

import kz.albevo.sdk.api.models.HtmlValue;

import uz.avtoelon.R;

public abstract class CheckboxViewHolder extends AdvertPostViewHolder<String> {

    private static final String CHECKED = "1";

    CheckboxViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Any state other than "1", including null, shows as unchecked. If this call makes the
     * CheckBox listener fire, setChecked finds that the value already matches the state and saves
     * nothing.
     */
    protected void onBind(Checkable checkBox) {
        checkBox.setChecked(this.state != null && CHECKED.equals(this.state));
    }

    public void setChecked(Checkable checkable, boolean checked) {
        checkable.setChecked(checked);
        // State changes only on a real transition: checked to unchecked removes it, and unchecked
        // to checked saves "1"; repeating the current value does nothing.
        if (this.state != null && CHECKED.equals(this.state)) {
            // checkbox was already checked
            if (!checked) {
                // if checkbox was checked, and now it is going to be unchecked - then we have to remove the state
                this.removeState();
            }
        } else if (checked) {
            // A parameter with no html values, or with exactly one, saves "1"; with two or more,
            // checking only updates the widget and saves no state.
            List<HtmlValue> htmlValues = this.parameter.getHtmlValues();
            if (htmlValues == null || htmlValues.size() <= 0) {
                this.saveState(CHECKED);
            } else if (htmlValues.size() == 1) {
                this.saveState(CHECKED);
            }
        }
    }

    public static class CheckboxLeftViewHolder extends CheckboxViewHolder implements CompoundButton.OnCheckedChangeListener {

        final CheckBox checkBox;

        public CheckboxLeftViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_left, parent, false));
            this.checkBox = (CheckBox) this.itemView.findViewById(R.id.layout_search_checkbox_left_checkbox);
            this.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        protected void onBind() {
            this.checkBox.setText(this.parameter.getFormLabel());
            super.onBind(this.checkBox);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // CompoundButton calls this listener only when the checked value actually changes, so
            // the setChecked call made from here does not fire it again.
            this.setChecked(buttonView, isChecked);
        }
    }

    public static class CheckboxRightViewHolder extends CheckboxViewHolder implements View.OnClickListener {

        final CheckedTextView checkBox;

        public CheckboxRightViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_right, parent, false));
            this.checkBox = (CheckedTextView) this.itemView.findViewById(R.id.layout_search_checkbox_right_checkbox);
            this.checkBox.setOnClickListener(this);
        }

        @Override
        protected void onBind() {
            this.checkBox.setText(this.parameter.getFormLabel());
            super.onBind(this.checkBox);
        }

        @Override
        public void onClick(View v) {
            // CheckedTextView does not toggle itself on click, so the current value is read and
            // its opposite is applied.
            boolean isChecked = this.checkBox.isChecked();
            this.setChecked(this.checkBox, !isChecked);
        }
    }
}
