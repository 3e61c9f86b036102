/*
 * Gives typed access to the apply-service progress layout. That layout has a close icon button, a
 * LoadingView and a text, and its root ConstraintLayout is also exposed as the container. inflate
 * inflates the layout and passes it to bind. bind looks up the three id-bound children in order
 * and throws with the resource name of the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class LayoutApplyServiceInProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton layoutApplyServiceProgressCloseIcon;

  /**
   * Same object as the root; bind does not search for it by id.
   */
  @NonNull
  public final ConstraintLayout layoutApplyServiceProgressContainer;

  @NonNull
  public final LoadingView layoutApplyServiceProgressProgressBar;

  @NonNull
  public final TextView layoutApplyServiceProgressText;

  private LayoutApplyServiceInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton layoutApplyServiceProgressCloseIcon,
      @NonNull ConstraintLayout layoutApplyServiceProgressContainer,
      @NonNull LoadingView layoutApplyServiceProgressProgressBar,
      @NonNull TextView layoutApplyServiceProgressText) {
    this.rootView = rootView;
    this.layoutApplyServiceProgressCloseIcon = layoutApplyServiceProgressCloseIcon;
    this.layoutApplyServiceProgressContainer = layoutApplyServiceProgressContainer;
    this.layoutApplyServiceProgressProgressBar = layoutApplyServiceProgressProgressBar;
    this.layoutApplyServiceProgressText = layoutApplyServiceProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplyServiceInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplyServiceInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs layout params here. Attaching is done by addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_apply_service_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApplyServiceInProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view. For example,
    // if the progress bar is missing, id holds layout_apply_service_progress_progress_bar and the
    // text is never searched.
    missingId: {
      id = R.id.layout_apply_service_progress_close_icon;
      ImageButton layoutApplyServiceProgressCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceProgressCloseIcon == null) {
        break missingId;
      }

      // The root cast doubles as the container. It throws ClassCastException before the progress
      // bar lookup if the root is not a ConstraintLayout.
      ConstraintLayout layoutApplyServiceProgressContainer = (ConstraintLayout) rootView;

      id = R.id.layout_apply_service_progress_progress_bar;
      LoadingView layoutApplyServiceProgressProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceProgressProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_apply_service_progress_text;
      TextView layoutApplyServiceProgressText = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceProgressText == null) {
        break missingId;
      }

      return new LayoutApplyServiceInProgressBinding((ConstraintLayout) rootView,
          layoutApplyServiceProgressCloseIcon, layoutApplyServiceProgressContainer,
          layoutApplyServiceProgressProgressBar, layoutApplyServiceProgressText);
    }
    // Readable package:id/entry name of the missing id, used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
