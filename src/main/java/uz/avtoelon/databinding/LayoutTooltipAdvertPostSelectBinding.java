/*
 * Binds a layout that is inflated straight into a caller-supplied parent. The binding holds no
 * child views, and its root is that parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutTooltipAdvertPostSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutTooltipAdvertPostSelectBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTooltipAdvertPostSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is added into it directly and then becomes the
    // binding's root. For this reason there is no overload without a parent and no attach flag.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_tooltip_advert_post_select, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTooltipAdvertPostSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTooltipAdvertPostSelectBinding(rootView);
  }
}
