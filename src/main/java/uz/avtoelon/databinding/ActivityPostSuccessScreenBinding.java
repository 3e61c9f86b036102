/*
 * Binds R.layout.activity_post_success_screen, a ConstraintLayout root holding a title TextView
 * and three Buttons, to typed fields. inflate creates the tree and hands it to bind. bind resolves
 * the four ids in a fixed order and either returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityPostSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each button must be present in the tree for bind to succeed; lookup is by id, so a button
   * whose visibility is GONE is still found.
   */
  @NonNull
  public final Button activityPostSuccessScreenGoUserAdvertsButton;

  @NonNull
  public final Button activityPostSuccessScreenSecondStagePostButton;

  @NonNull
  public final Button activityPostSuccessScreenShowUserAdvertsButton;

  @NonNull
  public final TextView activityPostSuccessScreenTitle;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ActivityPostSuccessScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activityPostSuccessScreenGoUserAdvertsButton,
      @NonNull Button activityPostSuccessScreenSecondStagePostButton,
      @NonNull Button activityPostSuccessScreenShowUserAdvertsButton,
      @NonNull TextView activityPostSuccessScreenTitle) {
    this.rootView = rootView;
    this.activityPostSuccessScreenGoUserAdvertsButton = activityPostSuccessScreenGoUserAdvertsButton;
    this.activityPostSuccessScreenSecondStagePostButton = activityPostSuccessScreenSecondStagePostButton;
    this.activityPostSuccessScreenShowUserAdvertsButton = activityPostSuccessScreenShowUserAdvertsButton;
    this.activityPostSuccessScreenTitle = activityPostSuccessScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostSuccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null for the
    // add below.
    View root = inflater.inflate(R.layout.activity_post_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostSuccessScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Checked in order go-user-adverts, second-stage-post, show-user-adverts, title; if the second
    // button's id is absent, the error names activity_post_success_screen_second_stage_post_button
    // and the later two are never looked up.
    missingId: {
      id = R.id.activity_post_success_screen_go_user_adverts_button;
      Button activityPostSuccessScreenGoUserAdvertsButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPostSuccessScreenGoUserAdvertsButton == null) {
        break missingId;
      }

      id = R.id.activity_post_success_screen_second_stage_post_button;
      Button activityPostSuccessScreenSecondStagePostButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPostSuccessScreenSecondStagePostButton == null) {
        break missingId;
      }

      id = R.id.activity_post_success_screen_show_user_adverts_button;
      Button activityPostSuccessScreenShowUserAdvertsButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPostSuccessScreenShowUserAdvertsButton == null) {
        break missingId;
      }

      id = R.id.activity_post_success_screen_title;
      TextView activityPostSuccessScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityPostSuccessScreenTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPostSuccessScreenBinding((ConstraintLayout) rootView,
          activityPostSuccessScreenGoUserAdvertsButton, activityPostSuccessScreenSecondStagePostButton,
          activityPostSuccessScreenShowUserAdvertsButton, activityPostSuccessScreenTitle);
    }
    // Only a break reaches here, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
