/*
 * Binds the saved cards settings layout, whose only bound view is its LinearLayout root. Because
 * the root is also the layoutPhoneSettingsView field, bind needs no child lookups and cannot fail
 * on a missing ID. Both fields hold the same object.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutSavedCardsSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutPhoneSettingsView;

    private LayoutSavedCardsSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutPhoneSettingsView) {
        this.rootView = rootView;
        this.layoutPhoneSettingsView = layoutPhoneSettingsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSavedCardsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSavedCardsSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning the root rather than the parent, while the parent still
        // supplies layout params. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_saved_cards_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSavedCardsSettingsBinding bind(@NonNull View rootView) {
        // Checks for null explicitly, since no ID lookup runs that would fail first; the message
        // names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        LinearLayout layoutPhoneSettingsView = (LinearLayout) rootView;

        return new LayoutSavedCardsSettingsBinding((LinearLayout) rootView, layoutPhoneSettingsView
        );
    }
}
