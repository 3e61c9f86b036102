/*
 * Wraps the fragment_scrollable_photo_list layout, whose root is itself a ComposeView, so the
 * binding's only child field and its root are the same view.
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

public final class FragmentScrollablePhotoListBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentScrollablePhotoListBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollablePhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollablePhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ComposeView root is returned; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_scrollable_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollablePhotoListBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup happens here that would fail first; a null root
    // ends in a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id search: the root view is cast directly, so bind throws ClassCastException for
    // any root that is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentScrollablePhotoListBinding((ComposeView) rootView, composeView);
  }
}
