/*
 * Binds the search input layout: a RelativeLayout root holding a title, a Material
 * TextInputLayout, a TextInputEditText and a clear ImageButton. The inflate overloads load the
 * layout and pass its root to bind. bind finds the four children by ID in a fixed order and
 * constructs the binding only when each is present. The first absent child ends binding with a
 * NullPointerException naming its ID.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import uz.avtoelon.R;

public final class LayoutSearchInputBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton layoutSearchInputBtnClear;

    /**
     * Found by its own ID rather than through layoutSearchInputTextInputLayout, so the two fields
     * come from independent lookups.
     */
    @NonNull
    public final TextInputEditText layoutSearchInputEdittext;

    @NonNull
    public final TextInputLayout layoutSearchInputTextInputLayout;

    @NonNull
    public final TextView layoutSearchInputTitle;

    private LayoutSearchInputBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton layoutSearchInputBtnClear,
            @NonNull TextInputEditText layoutSearchInputEdittext,
            @NonNull TextInputLayout layoutSearchInputTextInputLayout,
            @NonNull TextView layoutSearchInputTitle) {
        this.rootView = rootView;
        this.layoutSearchInputBtnClear = layoutSearchInputBtnClear;
        this.layoutSearchInputEdittext = layoutSearchInputEdittext;
        this.layoutSearchInputTextInputLayout = layoutSearchInputTextInputLayout;
        this.layoutSearchInputTitle = layoutSearchInputTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as false returns the inflated root, not the parent, and the parent only
        // shapes layout params. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchInputBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go clear button, edit text, input layout, title, and the first null breaks out
        // with id at that ID. If the input layout is missing, the first two resolve, id becomes
        // R.id.layout_search_input_text_input_layout, and the title is never looked up.
        missingId: {
            id = R.id.layout_search_input_btn_clear;
            ImageButton layoutSearchInputBtnClear = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchInputBtnClear == null) {
                break missingId;
            }

            id = R.id.layout_search_input_edittext;
            TextInputEditText layoutSearchInputEdittext = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchInputEdittext == null) {
                break missingId;
            }

            id = R.id.layout_search_input_text_input_layout;
            TextInputLayout layoutSearchInputTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchInputTextInputLayout == null) {
                break missingId;
            }

            id = R.id.layout_search_input_title;
            TextView layoutSearchInputTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchInputTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a RelativeLayout.
            return new LayoutSearchInputBinding((RelativeLayout) rootView,
                    layoutSearchInputBtnClear, layoutSearchInputEdittext,
                    layoutSearchInputTextInputLayout, layoutSearchInputTitle);
        }
        // getResourceName gives the full resource name of the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
