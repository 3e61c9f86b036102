/*
 * Turns the fragment_post_description layout into typed references to its ConstraintLayout root
 * and five required children: a LinearLayout, a Button, a LoadingView, a ScrollView and a
 * PostTitleView. Creating the tree through either inflate overload and wrapping an existing root
 * both run through bind. bind resolves every child by id and throws on the first missing one, so a
 * live instance holds all six views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

public final class FragmentPostDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fragmentPostDescriptionContainer;

  @NonNull
  public final Button fragmentPostDescriptionNext;

  @NonNull
  public final LoadingView fragmentPostDescriptionProgress;

  @NonNull
  public final ScrollView fragmentPostDescriptionScroll;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Private; bind is the only caller and passes the cast root plus the five children it found.
   */
  private FragmentPostDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentPostDescriptionContainer,
      @NonNull Button fragmentPostDescriptionNext,
      @NonNull LoadingView fragmentPostDescriptionProgress,
      @NonNull ScrollView fragmentPostDescriptionScroll,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostDescriptionContainer = fragmentPostDescriptionContainer;
    this.fragmentPostDescriptionNext = fragmentPostDescriptionNext;
    this.fragmentPostDescriptionProgress = fragmentPostDescriptionProgress;
    this.fragmentPostDescriptionScroll = fragmentPostDescriptionScroll;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the call returns the layout's ConstraintLayout root rather than
    // parent; a parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_post_description, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On each break, id names the child just searched for. The order is container, next, progress,
    // scroll, title, so a layout missing both progress and scroll reports
    // fragment_post_description_progress.
    missingId: {
      id = R.id.fragment_post_description_container;
      LinearLayout fragmentPostDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_description_next;
      Button fragmentPostDescriptionNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostDescriptionNext == null) {
        break missingId;
      }

      id = R.id.fragment_post_description_progress;
      LoadingView fragmentPostDescriptionProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostDescriptionProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_description_scroll;
      ScrollView fragmentPostDescriptionScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostDescriptionScroll == null) {
        break missingId;
      }

      // fragment_post_screen_title is the same id looked up for the PostTitleView in the
      // attach-photo, parameter and contacts-flow bindings.
      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPostDescriptionBinding((ConstraintLayout) rootView,
          fragmentPostDescriptionContainer, fragmentPostDescriptionNext,
          fragmentPostDescriptionProgress, fragmentPostDescriptionScroll,
          fragmentPostScreenTitle);
    }
    // The prefix is joined to the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
