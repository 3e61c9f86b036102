/*
 * Binds the search button layout to typed fields: a ConstraintLayout root with a badge text view
 * and a title text view. Inflating goes through bind, which finds both children by ID and fails
 * with a NullPointerException naming the first one missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSearchButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView layoutSearchButtonBadgeTextView;

    @NonNull
    public final TextView layoutSearchButtonTitleTextView;

    private LayoutSearchButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView layoutSearchButtonBadgeTextView,
            @NonNull TextView layoutSearchButtonTitleTextView) {
        this.rootView = rootView;
        this.layoutSearchButtonBadgeTextView = layoutSearchButtonBadgeTextView;
        this.layoutSearchButtonTitleTextView = layoutSearchButtonTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attach is false, inflate returns the inflated root; the parent, when present,
        // only shapes its layout params. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchButtonBinding bind(@NonNull View rootView) {
        int id;
        // The badge is looked up before the title. When the badge is missing, id stays at the
        // badge ID even if the title is also absent, because the title lookup never runs.
        missingId: {
            id = R.id.layout_search_button_badge_text_view;
            TextView layoutSearchButtonBadgeTextView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchButtonBadgeTextView == null) {
                break missingId;
            }

            id = R.id.layout_search_button_title_text_view;
            TextView layoutSearchButtonTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchButtonTitleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new LayoutSearchButtonBinding((ConstraintLayout) rootView,
                    layoutSearchButtonBadgeTextView, layoutSearchButtonTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
