/*
 * Binds a layout that exposes no child views, only its root. inflate adds the layout into the
 * given parent, and the binding then wraps parent itself as its root.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutAdvertDetailsComplainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutAdvertDetailsComplainBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertDetailsComplainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why parent, not the inflate result, is
    // handed to bind.
    inflater.inflate(R.layout.layout_advert_details_complain, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdvertDetailsComplainBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure bind checks for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutAdvertDetailsComplainBinding(rootView);
  }
}
