/*
 * Wraps a layout whose root is a FrameLayout and which exposes no child views. inflate creates the
 * layout and passes it to bind, which rejects null and casts the root. There is no missing-id
 * check because nothing is looked up.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutPostGroupRentTermsAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutPostGroupRentTermsAddButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostGroupRentTermsAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostGroupRentTermsAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.layout_post_group_rent_terms_add_button, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostGroupRentTermsAddButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new LayoutPostGroupRentTermsAddButtonBinding((FrameLayout) rootView);
  }
}
