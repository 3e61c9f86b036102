/*
 * Binds the four child views of the fragment_new_post_list layout: a loading view, a RecyclerView,
 * a skip button and a title view. inflate creates the layout and calls bind. bind finds the four
 * views by id in that order and builds the binding, or throws on the first one missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

/**
 * Unlike the city-or-region bindings, this one has no search view or extra lists.
 */
public final class FragmentNewPostListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView fragmentPostListProgress;

  @NonNull
  public final RecyclerView fragmentPostListRecyclerview;

  /**
   * Bound as a framework Button; bind throws ClassCastException if the view under this id is not a
   * Button.
   */
  @NonNull
  public final Button fragmentPostListSkipButton;

  /**
   * Uses the same fragment_post_screen_title id as the other bindings, but here it is looked up
   * last rather than first.
   */
  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  private FragmentNewPostListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView fragmentPostListProgress,
      @NonNull RecyclerView fragmentPostListRecyclerview, @NonNull Button fragmentPostListSkipButton,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostListProgress = fragmentPostListProgress;
    this.fragmentPostListRecyclerview = fragmentPostListRecyclerview;
    this.fragmentPostListSkipButton = fragmentPostListSkipButton;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root, but inflate itself never attaches; attaching is left
    // to the branch below.
    View root = inflater.inflate(R.layout.fragment_new_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Example: with the progress view and list present but the skip button absent, the third check
    // breaks with id set to R.id.fragment_post_list_skip_button, and the title is never looked up.
    missingId: {
      id = R.id.fragment_post_list_progress;
      LoadingView fragmentPostListProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostListProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_list_recyclerview;
      RecyclerView fragmentPostListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostListRecyclerview == null) {
        break missingId;
      }

      id = R.id.fragment_post_list_skip_button;
      Button fragmentPostListSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostListSkipButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // Reached only with all four views found; the root cast to ConstraintLayout can still fail.
      return new FragmentNewPostListBinding((ConstraintLayout) rootView, fragmentPostListProgress,
          fragmentPostListRecyclerview, fragmentPostListSkipButton, fragmentPostScreenTitle);
    }
    // Builds the message from the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
