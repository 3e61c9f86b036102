/*
 * Wraps the fragment_main_page_compose layout, whose root is itself a ComposeView, in a binding;
 * inflate inflates the layout and passes the root to bind, which only checks it and casts it.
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

public final class FragmentMainPageComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentMainPageComposeBinding(@NonNull ComposeView rootView,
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
  public static FragmentMainPageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_page_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageComposeBinding bind(@NonNull View rootView) {
    // There are no child views to look up, so the only failure reported this way is a null root,
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only bound view is the root, so composeView and getRoot return the same object; a root
    // of another type throws ClassCastException here.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentMainPageComposeBinding((ComposeView) rootView, composeView);
  }
}
