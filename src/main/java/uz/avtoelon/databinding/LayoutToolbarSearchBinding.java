/*
 * Binds a layout consisting of a single appcompat Toolbar, which serves as both the root and the
 * layoutToolbar field without any child lookups.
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

public final class LayoutToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This aliases rootView because it comes from the same cast of the root.
   */
  @NonNull
  public final Toolbar layoutToolbar;

  private LayoutToolbarSearchBinding(@NonNull Toolbar rootView, @NonNull Toolbar layoutToolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. If attachToParent is true, addView attaches it
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarSearchBinding bind(@NonNull View rootView) {
    // A null root throws here with the argument's name. A non-Toolbar root throws
    // ClassCastException at the next cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar layoutToolbar = (Toolbar) rootView;

    return new LayoutToolbarSearchBinding((Toolbar) rootView, layoutToolbar);
  }
}
