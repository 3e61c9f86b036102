/*
 * Binds the empty-list stub for saved searches: a LinearLayout root holding an icon, a title and a
 * subtitle. Both inflate overloads load the layout and pass its root to bind. bind looks up the
 * three children by ID in a fixed order and builds the binding only when all are found. Otherwise
 * it throws a NullPointerException naming the first ID that failed.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSavedSearchEmptyListStubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView layoutFavoriteSearchTabEmptyListStubIcon;

    @NonNull
    public final TextView layoutFavoriteSearchTabEmptyListStubSubTitle;

    @NonNull
    public final TextView layoutFavoriteSearchTabEmptyListStubTitle;

    private LayoutSavedSearchEmptyListStubBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView layoutFavoriteSearchTabEmptyListStubIcon,
            @NonNull TextView layoutFavoriteSearchTabEmptyListStubSubTitle,
            @NonNull TextView layoutFavoriteSearchTabEmptyListStubTitle) {
        this.rootView = rootView;
        this.layoutFavoriteSearchTabEmptyListStubIcon = layoutFavoriteSearchTabEmptyListStubIcon;
        this.layoutFavoriteSearchTabEmptyListStubSubTitle = layoutFavoriteSearchTabEmptyListStubSubTitle;
        this.layoutFavoriteSearchTabEmptyListStubTitle = layoutFavoriteSearchTabEmptyListStubTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSavedSearchEmptyListStubBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root stays detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSavedSearchEmptyListStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the inflated root, and a given parent also supplies its
        // layout params. Attaching happens only when requested and then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_saved_search_empty_list_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSavedSearchEmptyListStubBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block, and id still holds the ID last tried. If
        // only the title is absent, the icon and subtitle resolve first, id ends as
        // R.id.layout_favorite_search_tab_empty_list_stub_title, and that name goes into the
        // message.
        missingId: {
            id = R.id.layout_favorite_search_tab_empty_list_stub_icon;
            ImageView layoutFavoriteSearchTabEmptyListStubIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutFavoriteSearchTabEmptyListStubIcon == null) {
                break missingId;
            }

            id = R.id.layout_favorite_search_tab_empty_list_stub_sub_title;
            TextView layoutFavoriteSearchTabEmptyListStubSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutFavoriteSearchTabEmptyListStubSubTitle == null) {
                break missingId;
            }

            id = R.id.layout_favorite_search_tab_empty_list_stub_title;
            TextView layoutFavoriteSearchTabEmptyListStubTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutFavoriteSearchTabEmptyListStubTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new LayoutSavedSearchEmptyListStubBinding((LinearLayout) rootView,
                    layoutFavoriteSearchTabEmptyListStubIcon, layoutFavoriteSearchTabEmptyListStubSubTitle,
                    layoutFavoriteSearchTabEmptyListStubTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
