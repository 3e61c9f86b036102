/*
 * Binds a layout whose only view is an appcompat Toolbar, exposing it as both the root and
 * layoutToolbar with no child lookups.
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

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This aliases rootView and is taken from the same cast in bind.
   */
  @NonNull
  public final Toolbar layoutToolbar;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar layoutToolbar) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. addView attaches it afterwards and throws on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // A null root is reported by name here, while a root of another type fails at the Toolbar cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar layoutToolbar = (Toolbar) rootView;

    return new LayoutToolbarBinding((Toolbar) rootView, layoutToolbar);
  }
}
