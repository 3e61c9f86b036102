/*
 * Binds a layout whose root is itself a Toolbar and exposes it both as the root and as
 * layoutToolbar, with no child lookups.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutFavoritesToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Refers to the same Toolbar object as rootView, since bind passes that view for both.
   */
  @NonNull
  public final Toolbar layoutToolbar;

  private LayoutFavoritesToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar layoutToolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoritesToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoritesToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_favorites_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoritesToolbarBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null rootView is the only case
    // reported by a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a Toolbar.
    Toolbar layoutToolbar = (Toolbar) rootView;

    return new LayoutFavoritesToolbarBinding((Toolbar) rootView, layoutToolbar);
  }
}
