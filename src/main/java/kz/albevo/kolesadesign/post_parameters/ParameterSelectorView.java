/*
 * Inflates its layout into itself and mirrors selectedState, the only state not held by a child
 * view, into text colours and the arrow icon. setSelectedState goes through the overridable
 * updateSelectedState hook, whose base version calls applySelectedState. Subclasses reach the
 * label, the value view and the blue arrow through the protected fields and setArrowIconDrawable.
 * Getters read straight from the child views, so they return whatever was last set.
 */
package kz.albevo.kolesadesign.post_parameters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import kz.albevo.kolesadesign.R;

/**
 * A row with a label, the chosen value under it and a right arrow. The selected state colours
 * the value and the arrow blue; otherwise they are grey. A line under the row shows when
 * dividerVisibility is on.
 */
public class ParameterSelectorView extends ConstraintLayout {

    protected final TextView labelTextView;
    protected final TextView valueTextView;
    protected final Drawable arrowRightBlueDrawable;
    private final Drawable arrowRightGreyDrawable;
    private final ImageView arrowIconView;
    private final View dividerView;
    /**
     * Starts false, so a new view shows the grey arrow and the secondary value colour.
     */
    private boolean selectedState;

    public ParameterSelectorView(Context context) {
        this(context, null);
    }

    public ParameterSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParameterSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.parameter_selector_view, this);
        labelTextView = findViewById(R.id.parameter_selector_view_label_text);
        valueTextView = findViewById(R.id.parameter_selector_view_value_text);
        arrowIconView = findViewById(R.id.parameter_selector_view_arrow_icon);
        dividerView = findViewById(R.id.parameter_selector_view_divider);
        // Both arrow drawables are loaded once here and reused on every state change instead of
        // being fetched each time.
        arrowRightBlueDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right_blue);
        arrowRightGreyDrawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_right);
        // Not updateSelectedState: a subclass override would run before its own fields are set.
        applySelectedState();
    }

    public CharSequence getLabel() {
        return labelTextView.getText();
    }

    public void setLabel(CharSequence label) {
        labelTextView.setText(label);
    }

    public String getValueText() {
        // getText returns the shown CharSequence, so toString drops any styling.
        return valueTextView.getText().toString();
    }

    public void setValueText(String valueText) {
        valueTextView.setText(valueText);
    }

    public boolean getDividerVisibility() {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return dividerView.getVisibility() == VISIBLE;
    }

    public void setDividerVisibility(boolean dividerVisibility) {
        dividerView.setVisibility(dividerVisibility ? VISIBLE : GONE);
    }

    public boolean getSelectedState() {
        return selectedState;
    }

    /**
     * The flag is stored before the hook runs, so an override already sees the new value.
     */
    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
        updateSelectedState();
    }

    protected void updateSelectedState() {
        applySelectedState();
    }

    private void applySelectedState() {
        // The label colour is set again on every call, though it does not depend on the state.
        labelTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        valueTextView.setTextColor(ContextCompat.getColor(getContext(),
                selectedState ? R.color.blue_primary : R.color.text_secondary));
        setArrowIconDrawable(selectedState ? arrowRightBlueDrawable : arrowRightGreyDrawable);
    }

    protected void setArrowIconDrawable(@Nullable Drawable drawable) {
        arrowIconView.setImageDrawable(drawable);
    }
}
