/*
 * Binds a layout whose root is a CheckedTextView and exposes it both as the root and as
 * layoutSearchCheckboxRightCheckbox; both are the same object. bind performs no child lookups. It
 * throws only on a null root or when the root is not a CheckedTextView.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutSearchCheckboxRightBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    @NonNull
    public final CheckedTextView layoutSearchCheckboxRightCheckbox;

    private LayoutSearchCheckboxRightBinding(@NonNull CheckedTextView rootView,
            @NonNull CheckedTextView layoutSearchCheckboxRightCheckbox) {
        this.rootView = rootView;
        this.layoutSearchCheckboxRightCheckbox = layoutSearchCheckboxRightCheckbox;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchCheckboxRightBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is detached and lacks container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchCheckboxRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the CheckedTextView is returned rather than the parent. Attaching
        // next requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_checkbox_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchCheckboxRightBinding bind(@NonNull View rootView) {
        // Checked by hand with the message rootView because no ID lookup runs first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        CheckedTextView layoutSearchCheckboxRightCheckbox = (CheckedTextView) rootView;

        return new LayoutSearchCheckboxRightBinding((CheckedTextView) rootView,
                layoutSearchCheckboxRightCheckbox);
    }
}
