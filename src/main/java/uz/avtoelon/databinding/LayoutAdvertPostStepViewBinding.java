/*
 * Binds the four views of the post-step layout to typed fields: two next buttons, a content list
 * and a loading frame. The layout is inflated straight into a parent that the caller must supply,
 * and that parent then serves as the root. bind searches the root for each required ID in a fixed
 * order and fails on the first one it does not find. No inflate variant here works without a
 * parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPostStepViewBinding implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the caller's parent rather than a view from
   * the layout itself, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button layoutAdvertPostStepViewButtonNext;

  @NonNull
  public final RecyclerView layoutAdvertPostStepViewContent;

  @NonNull
  public final Button layoutAdvertPostStepViewInactiveButtonNext;

  @NonNull
  public final FrameLayout layoutAdvertPostStepViewLoadingView;

  private LayoutAdvertPostStepViewBinding(@NonNull View rootView,
      @NonNull Button layoutAdvertPostStepViewButtonNext,
      @NonNull RecyclerView layoutAdvertPostStepViewContent,
      @NonNull Button layoutAdvertPostStepViewInactiveButtonNext,
      @NonNull FrameLayout layoutAdvertPostStepViewLoadingView) {
    this.rootView = rootView;
    this.layoutAdvertPostStepViewButtonNext = layoutAdvertPostStepViewButtonNext;
    this.layoutAdvertPostStepViewContent = layoutAdvertPostStepViewContent;
    this.layoutAdvertPostStepViewInactiveButtonNext = layoutAdvertPostStepViewInactiveButtonNext;
    this.layoutAdvertPostStepViewLoadingView = layoutAdvertPostStepViewLoadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPostStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so a null parent is rejected here, with a message
    // naming the argument, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent. Its return value is
    // dropped because bind then looks the views up under parent itself.
    inflater.inflate(R.layout.layout_advert_post_step_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdvertPostStepViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup failure one exit: break skips the return and falls
    // through to the error path below, with id still holding the ID that was not found.
    missingId: {
      id = R.id.layout_advert_post_step_view_button_next;
      Button layoutAdvertPostStepViewButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostStepViewButtonNext == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_step_view_content;
      RecyclerView layoutAdvertPostStepViewContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostStepViewContent == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_step_view_inactive_button_next;
      Button layoutAdvertPostStepViewInactiveButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostStepViewInactiveButtonNext == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_step_view_loading_view;
      FrameLayout layoutAdvertPostStepViewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostStepViewLoadingView == null) {
        break missingId;
      }

      return new LayoutAdvertPostStepViewBinding(rootView, layoutAdvertPostStepViewButtonNext,
          layoutAdvertPostStepViewContent, layoutAdvertPostStepViewInactiveButtonNext,
          layoutAdvertPostStepViewLoadingView);
    }
    // For example, if the RecyclerView is absent, id still holds
    // R.id.layout_advert_post_step_view_content when control arrives here, so the message ends
    // with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
