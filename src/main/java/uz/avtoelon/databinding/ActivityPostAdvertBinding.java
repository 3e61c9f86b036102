/*
 * Holds typed references to the views of the post-advert screen so callers need no repeated id
 * lookups. Either inflate method builds the view tree from R.layout.activity_post_advert and hands
 * its root to bind. bind finds five child views by id and wraps them, with the root, in one object
 * whose fields cannot be reassigned. A caller may skip inflation and pass an existing root to
 * bind, as long as that root is a ConstraintLayout.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import uz.avtoelon.R;

public final class ActivityPostAdvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityPostAdvertContent;

  @NonNull
  public final FrameLayout activityPostAdvertFullscreenProgress;

  @NonNull
  public final LinearProgressIndicator activityPostAdvertLinearProgressIndicator;

  @NonNull
  public final Toolbar activityPostAdvertToolbar;

  @NonNull
  public final View activityPostAdvertToolbarDivider;

  private ActivityPostAdvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityPostAdvertContent,
      @NonNull FrameLayout activityPostAdvertFullscreenProgress,
      @NonNull LinearProgressIndicator activityPostAdvertLinearProgressIndicator,
      @NonNull Toolbar activityPostAdvertToolbar, @NonNull View activityPostAdvertToolbarDivider) {
    this.rootView = rootView;
    this.activityPostAdvertContent = activityPostAdvertContent;
    this.activityPostAdvertFullscreenProgress = activityPostAdvertFullscreenProgress;
    this.activityPostAdvertLinearProgressIndicator = activityPostAdvertLinearProgressIndicator;
    this.activityPostAdvertToolbar = activityPostAdvertToolbar;
    this.activityPostAdvertToolbarDivider = activityPostAdvertToolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root that gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching; the parent is still passed so the inflater can
    // give the root layout params suited to it, and the add is done by hand below. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_post_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdvertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only that view's id is
    // reported; if the content frame is found but the fullscreen progress frame is not, id is left
    // at activity_post_advert_fullscreen_progress and the message names it.
    missingId: {
      id = R.id.activity_post_advert_content;
      FrameLayout activityPostAdvertContent = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertContent == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_fullscreen_progress;
      FrameLayout activityPostAdvertFullscreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertFullscreenProgress == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_linear_progress_indicator;
      LinearProgressIndicator activityPostAdvertLinearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertLinearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_toolbar;
      Toolbar activityPostAdvertToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertToolbar == null) {
        break missingId;
      }

      id = R.id.activity_post_advert_toolbar_divider;
      View activityPostAdvertToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityPostAdvertToolbarDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child id
      // was found.
      return new ActivityPostAdvertBinding((ConstraintLayout) rootView, activityPostAdvertContent,
          activityPostAdvertFullscreenProgress, activityPostAdvertLinearProgressIndicator,
          activityPostAdvertToolbar, activityPostAdvertToolbarDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
