/*
 * Binds a toolbar layout rooted at a LinearLayout and exposes the root as layoutToolbar, plus a
 * back button ImageView and a title TextView. The no-parent inflate delegates to the
 * three-argument one, which delegates to bind. bind resolves the root by cast and each child by
 * id, then calls the private constructor only when every lookup has succeeded. If any lookup
 * fails, bind throws a NullPointerException carrying the missing view's resource name.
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

public final class LayoutToolbarDynamicWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This shares its object with rootView; both come from the single cast in bind.
     */
    @NonNull
    public final LinearLayout layoutToolbar;

    @NonNull
    public final ImageView layoutToolbarDynamicWebviewBackButton;

    @NonNull
    public final TextView layoutToolbarDynamicWebviewTitle;

    private LayoutToolbarDynamicWebviewBinding(@NonNull LinearLayout rootView,
                                               @NonNull LinearLayout layoutToolbar,
                                               @NonNull ImageView layoutToolbarDynamicWebviewBackButton,
                                               @NonNull TextView layoutToolbarDynamicWebviewTitle) {
        this.rootView = rootView;
        this.layoutToolbar = layoutToolbar;
        this.layoutToolbarDynamicWebviewBackButton = layoutToolbarDynamicWebviewBackButton;
        this.layoutToolbarDynamicWebviewTitle = layoutToolbarDynamicWebviewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarDynamicWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the returned root has no layout params
        // from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarDynamicWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed at false, so parent at most provides layout params. The
        // addView that follows attaches only when asked and throws if parent is null at that
        // point.
        View root = inflater.inflate(R.layout.layout_toolbar_dynamic_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarDynamicWebviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Reaching the end of this labeled block only happens by break, and the statements after
        // it use whatever id was set last. For example, a present back button with a missing title
        // leaves the title id there.
        missingId:
        {
            // The cast happens before any id is assigned, so a root of the wrong type throws
            // ClassCastException rather than the missing-view error.
            LinearLayout layoutToolbar = (LinearLayout) rootView;

            id = R.id.layout_toolbar_dynamic_webview_back_button;
            ImageView layoutToolbarDynamicWebviewBackButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbarDynamicWebviewBackButton == null) {
                break missingId;
            }

            id = R.id.layout_toolbar_dynamic_webview_title;
            TextView layoutToolbarDynamicWebviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbarDynamicWebviewTitle == null) {
                break missingId;
            }

            return new LayoutToolbarDynamicWebviewBinding((LinearLayout) rootView, layoutToolbar,
                    layoutToolbarDynamicWebviewBackButton, layoutToolbarDynamicWebviewTitle);
        }
        // The id becomes a full resource name, such as the package-qualified form of
        // layout_toolbar_dynamic_webview_title, and is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
