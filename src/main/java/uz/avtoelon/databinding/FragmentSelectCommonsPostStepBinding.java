/*
 * Connects the fragment_select_commons_post_step layout to typed Java references. inflate builds
 * the view tree and hands its root to bind, which looks up the single required child and wraps
 * both views in an immutable holder. The root must be a FrameLayout and the child a
 * DefaultPostStepParamsView, or bind throws instead of returning a partial object.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.post.selectparam.DefaultPostStepParamsView;

public final class FragmentSelectCommonsPostStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultPostStepParamsView fragmentSelectCommonsContentPostStep;

  /**
   * Private, so instances come only from bind, which has already checked that both views exist.
   */
  private FragmentSelectCommonsPostStepBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultPostStepParamsView fragmentSelectCommonsContentPostStep) {
    this.rootView = rootView;
    this.fragmentSelectCommonsContentPostStep = fragmentSelectCommonsContentPostStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCommonsPostStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCommonsPostStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root while
    // the parent still supplies layout params. Attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_commons_post_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCommonsPostStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_select_commons_content_post_step;
      DefaultPostStepParamsView fragmentSelectCommonsContentPostStep = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectCommonsContentPostStep == null) {
        break missingId;
      }

      return new FragmentSelectCommonsPostStepBinding((FrameLayout) rootView,
          fragmentSelectCommonsContentPostStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
