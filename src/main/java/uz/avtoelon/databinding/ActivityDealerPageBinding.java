/*
 * Binds the activity_dealer_page layout, whose FrameLayout root holds one required
 * FragmentContainerView found by id. Both inflate methods pass the new root to bind. bind either
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityDealerPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView activityDealerPageContentFrame;

  private ActivityDealerPageBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView activityDealerPageContentFrame) {
    this.rootView = rootView;
    this.activityDealerPageContentFrame = activityDealerPageContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach still gives the root layout params
    // from parent. Attaching is left to addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_dealer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealerPageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.activity_dealer_page_content_frame;
      FragmentContainerView activityDealerPageContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityDealerPageContentFrame == null) {
        break missingId;
      }

      // The container is looked up under the root, and this cast requires the root itself to be a
      // FrameLayout, else it throws ClassCastException.
      return new ActivityDealerPageBinding((FrameLayout) rootView, activityDealerPageContentFrame);
    }
    // Reached only through the break, with id still holding activity_dealer_page_content_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
