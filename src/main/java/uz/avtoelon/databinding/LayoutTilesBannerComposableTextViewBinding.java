/*
 * Binds a layout made of a single TextView and exposes that view both as the root and as the title
 * field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutTilesBannerComposableTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, and no child lookup is done for it.
   */
  @NonNull
  public final TextView layoutCustomizableBannerViewTitle;

  private LayoutTilesBannerComposableTextViewBinding(@NonNull TextView rootView,
      @NonNull TextView layoutCustomizableBannerViewTitle) {
    this.rootView = rootView;
    this.layoutCustomizableBannerViewTitle = layoutCustomizableBannerViewTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTilesBannerComposableTextViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTilesBannerComposableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added with addView afterwards, so a given parent only
    // supplies layout params. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_tiles_banner_composable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTilesBannerComposableTextViewBinding bind(@NonNull View rootView) {
    // This check names the argument in the exception. A non-null root that is not a TextView fails
    // at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView layoutCustomizableBannerViewTitle = (TextView) rootView;

    return new LayoutTilesBannerComposableTextViewBinding((TextView) rootView,
        layoutCustomizableBannerViewTitle);
  }
}
