/*
 * Wraps the fragment_select_price_post_step layout, a FrameLayout whose one required child is a
 * DefaultPostStepParamsView. inflate creates the tree and calls bind, which looks up that child
 * and either returns the holder or throws if the child is absent.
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

public final class FragmentSelectPricePostStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultPostStepParamsView fragmentSelectPriceContentPostStep;

  private FragmentSelectPricePostStepBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultPostStepParamsView fragmentSelectPriceContentPostStep) {
    this.rootView = rootView;
    this.fragmentSelectPriceContentPostStep = fragmentSelectPriceContentPostStep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPricePostStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPricePostStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root, which is what bind
    // must receive. Attaching by hand afterwards requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_select_price_post_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPricePostStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_select_price_content_post_step;
      DefaultPostStepParamsView fragmentSelectPriceContentPostStep = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectPriceContentPostStep == null) {
        break missingId;
      }

      return new FragmentSelectPricePostStepBinding((FrameLayout) rootView,
          fragmentSelectPriceContentPostStep);
    }
    // Reached only after a break, when id still holds fragment_select_price_content_post_step, so
    // the message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
