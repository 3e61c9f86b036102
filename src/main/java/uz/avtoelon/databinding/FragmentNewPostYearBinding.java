/*
 * Gives typed access to the fragment_new_post_year layout: a title view, a loading view and a
 * RecyclerView under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind. bind looks up the three children by id and builds the binding only if all exist, otherwise
 * it throws a NullPointerException naming the first one missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

public final class FragmentNewPostYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  @NonNull
  public final LoadingView fragmentPostYearProgress;

  @NonNull
  public final RecyclerView fragmentPostYearRecyclerview;

  /**
   * Private, so every instance comes from bind with three non-null views.
   */
  private FragmentNewPostYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostTitleView fragmentPostScreenTitle,
      @NonNull LoadingView fragmentPostYearProgress,
      @NonNull RecyclerView fragmentPostYearRecyclerview) {
    this.rootView = rootView;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
    this.fragmentPostYearProgress = fragmentPostYearProgress;
    this.fragmentPostYearRecyclerview = fragmentPostYearRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams; attaching is done below. Passing true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_new_post_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostYearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups run in order, and a null result jumps past the return with id still set to
    // the view that was not found. For example, a layout lacking only the RecyclerView reports
    // fragment_post_year_recyclerview.
    missingId: {
      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      id = R.id.fragment_post_year_progress;
      LoadingView fragmentPostYearProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostYearProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_year_recyclerview;
      RecyclerView fragmentPostYearRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostYearRecyclerview == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a ConstraintLayout for the cast.
      return new FragmentNewPostYearBinding((ConstraintLayout) rootView, fragmentPostScreenTitle,
          fragmentPostYearProgress, fragmentPostYearRecyclerview);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
