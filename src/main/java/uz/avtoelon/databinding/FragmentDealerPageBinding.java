/*
 * Binds R.layout.fragment_dealer_page, whose root is itself a ComposeView: inflate builds the tree
 * and optionally attaches it, and bind casts that root once and exposes it both through getRoot
 * and as dealerPageComposeView, so both refer to the same object.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class FragmentDealerPageBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Same instance as rootView, so anything done through this field affects the view returned by
   * getRoot.
   */
  @NonNull
  public final ComposeView dealerPageComposeView;

  private FragmentDealerPageBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView dealerPageComposeView) {
    this.rootView = rootView;
    this.dealerPageComposeView = dealerPageComposeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ComposeView root itself; attaching to a non-null parent is done
    // afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_dealer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerPageBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the only view; a root of another type fails
    // this cast with ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentDealerPageBinding((ComposeView) rootView, composeView);
  }
}
