/*
 * Gives typed access to the views of the fragment_new_post_spare layout: one button, a linear
 * container, a loading view, a scroll view and a title view. inflate builds the tree from the
 * layout and passes its root to bind. bind looks up the five children by id and fails with a named
 * NullPointerException if any is absent. The field names match those of the regular post layout's
 * binding, so both can be reached by the same names, but this layout has no plain or inactive
 * button.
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

public final class FragmentNewPostSpareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPostRegularButtonUpped;

  @NonNull
  public final LinearLayout fragmentPostRegularContainer;

  @NonNull
  public final LoadingView fragmentPostRegularProgress;

  @NonNull
  public final ScrollView fragmentPostRegularScroll;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Private, so bind alone creates instances, and only after all five views are found.
   */
  private FragmentNewPostSpareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPostRegularButtonUpped,
      @NonNull LinearLayout fragmentPostRegularContainer,
      @NonNull LoadingView fragmentPostRegularProgress,
      @NonNull ScrollView fragmentPostRegularScroll,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostRegularButtonUpped = fragmentPostRegularButtonUpped;
    this.fragmentPostRegularContainer = fragmentPostRegularContainer;
    this.fragmentPostRegularProgress = fragmentPostRegularProgress;
    this.fragmentPostRegularScroll = fragmentPostRegularScroll;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostSpareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostSpareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only LayoutParams here; attaching is done separately below. A
    // true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_new_post_spare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostSpareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and break out at the first null, so id names the first missing
    // view. If the container is absent, the button lookup has already passed and id is
    // fragment_post_regular_container when the exception is built.
    missingId: {
      id = R.id.fragment_post_regular_button_upped;
      Button fragmentPostRegularButtonUpped = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularButtonUpped == null) {
        break missingId;
      }

      id = R.id.fragment_post_regular_container;
      LinearLayout fragmentPostRegularContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_regular_progress;
      LoadingView fragmentPostRegularProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_regular_scroll;
      ScrollView fragmentPostRegularScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularScroll == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, else ClassCastException.
      return new FragmentNewPostSpareBinding((ConstraintLayout) rootView,
          fragmentPostRegularButtonUpped, fragmentPostRegularContainer,
          fragmentPostRegularProgress, fragmentPostRegularScroll, fragmentPostScreenTitle);
    }
    // Resolves the id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
