/*
 * Binds a layout whose root is itself the CheckBox, so the root and
 * layoutSearchCheckboxLeftCheckbox are the same object. Both inflate overloads end in bind, which
 * does no ID lookups. It fails only on a null root or a root of another type.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutSearchCheckboxLeftBinding implements ViewBinding {
    @NonNull
    private final CheckBox rootView;

    @NonNull
    public final CheckBox layoutSearchCheckboxLeftCheckbox;

    private LayoutSearchCheckboxLeftBinding(@NonNull CheckBox rootView,
            @NonNull CheckBox layoutSearchCheckboxLeftCheckbox) {
        this.rootView = rootView;
        this.layoutSearchCheckboxLeftCheckbox = layoutSearchCheckboxLeftCheckbox;
    }

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchCheckboxLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchCheckboxLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the CheckBox itself rather than the parent. Attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_checkbox_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchCheckboxLeftBinding bind(@NonNull View rootView) {
        // The explicit null check gives a NullPointerException naming rootView, since there is no
        // lookup to fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a CheckBox.
        CheckBox layoutSearchCheckboxLeftCheckbox = (CheckBox) rootView;

        return new LayoutSearchCheckboxLeftBinding((CheckBox) rootView,
                layoutSearchCheckboxLeftCheckbox);
    }
}
