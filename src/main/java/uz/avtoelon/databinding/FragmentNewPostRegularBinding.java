/*
 * Gives typed access to the views of the fragment_new_post_regular layout: three buttons, a linear
 * container, a loading view, a scroll view and a title view. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind finds each required child by id and
 * creates the object through the private constructor. An instance therefore exists only when all
 * seven views were found and the root is a ConstraintLayout.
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

public final class FragmentNewPostRegularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPostRegularButton;

  @NonNull
  public final Button fragmentPostRegularButtonUpped;

  @NonNull
  public final LinearLayout fragmentPostRegularContainer;

  @NonNull
  public final Button fragmentPostRegularInactiveButton;

  @NonNull
  public final LoadingView fragmentPostRegularProgress;

  @NonNull
  public final ScrollView fragmentPostRegularScroll;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Private, so bind is the only way to create an instance; bind passes only views it has already
   * checked for null.
   */
  private FragmentNewPostRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPostRegularButton, @NonNull Button fragmentPostRegularButtonUpped,
      @NonNull LinearLayout fragmentPostRegularContainer,
      @NonNull Button fragmentPostRegularInactiveButton,
      @NonNull LoadingView fragmentPostRegularProgress,
      @NonNull ScrollView fragmentPostRegularScroll,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostRegularButton = fragmentPostRegularButton;
    this.fragmentPostRegularButtonUpped = fragmentPostRegularButtonUpped;
    this.fragmentPostRegularContainer = fragmentPostRegularContainer;
    this.fragmentPostRegularInactiveButton = fragmentPostRegularInactiveButton;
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
  public static FragmentNewPostRegularBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes yield no LayoutParams until some container adds
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that fit it, and false keeps the
    // inflater from attaching. Attaching happens just below, so bind gets the same root either
    // way. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_new_post_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostRegularBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup searches the descendants of rootView and leaves the block at the first view that
    // is missing, so id holds that view's id when the throw below runs. For example, if the first
    // four views are found but the scroll view is not, the message names
    // fragment_post_regular_scroll.
    missingId: {
      id = R.id.fragment_post_regular_button;
      // The lookup returns a generic type, so a view with this id that is not a Button fails here
      // with ClassCastException rather than returning null.
      Button fragmentPostRegularButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularButton == null) {
        break missingId;
      }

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

      id = R.id.fragment_post_regular_inactive_button;
      Button fragmentPostRegularInactiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostRegularInactiveButton == null) {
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

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentNewPostRegularBinding((ConstraintLayout) rootView,
          fragmentPostRegularButton, fragmentPostRegularButtonUpped, fragmentPostRegularContainer,
          fragmentPostRegularInactiveButton, fragmentPostRegularProgress,
          fragmentPostRegularScroll, fragmentPostScreenTitle);
    }
    // Turns the numeric id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
