/*
 * Binds the favorites stub, whose single button is inflated straight into a parent the caller
 * supplies, so the binding's root is that parent rather than a root of the stub's own.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutFavoriteStubBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button layoutFavoriteTabStubButton;

  private LayoutFavoriteStubBinding(@NonNull View rootView,
      @NonNull Button layoutFavoriteTabStubButton) {
    this.rootView = rootView;
    this.layoutFavoriteTabStubButton = layoutFavoriteTabStubButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoriteStubBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming parent instead of failing inside inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_favorite_stub, parent);
    // bind gets parent because the two-argument inflate attaches the stub's content under it.
    return bind(parent);
  }

  @NonNull
  public static LayoutFavoriteStubBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_favorite_tab_stub_button;
      Button layoutFavoriteTabStubButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteTabStubButton == null) {
        break missingId;
      }

      // The root is stored without a cast, so any View type is accepted as long as the button is
      // found beneath it.
      return new LayoutFavoriteStubBinding(rootView, layoutFavoriteTabStubButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
