/*
 * Binds the six child views of fragment_new_post_price_with_hints: an active button, an inactive
 * button, a LinearLayout container, a loading view, a ScrollView and the title. inflate creates
 * the layout and delegates to bind. bind finds the views in field order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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

/**
 * Shares every id with FragmentNewPostPriceBinding and adds only
 * fragment_post_price_inactive_button.
 */
public final class FragmentNewPostPriceWithHintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPostPriceButton;

  @NonNull
  public final LinearLayout fragmentPostPriceContainer;

  /**
   * Both buttons are separate required fields; bind throws if either is absent from the layout.
   */
  @NonNull
  public final Button fragmentPostPriceInactiveButton;

  @NonNull
  public final LoadingView fragmentPostPriceProgress;

  @NonNull
  public final ScrollView fragmentPostPriceScroll;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Parameters follow the lookup order in bind, with the inactive button third.
   */
  private FragmentNewPostPriceWithHintsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPostPriceButton, @NonNull LinearLayout fragmentPostPriceContainer,
      @NonNull Button fragmentPostPriceInactiveButton,
      @NonNull LoadingView fragmentPostPriceProgress, @NonNull ScrollView fragmentPostPriceScroll,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostPriceButton = fragmentPostPriceButton;
    this.fragmentPostPriceContainer = fragmentPostPriceContainer;
    this.fragmentPostPriceInactiveButton = fragmentPostPriceInactiveButton;
    this.fragmentPostPriceProgress = fragmentPostPriceProgress;
    this.fragmentPostPriceScroll = fragmentPostPriceScroll;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostPriceWithHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostPriceWithHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the new root, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.fragment_new_post_price_with_hints, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostPriceWithHintsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Example: if only the inactive button is missing, the button and container lookups pass and
    // the third check breaks. The error then names fragment_post_price_inactive_button, and
    // progress, scroll and title are never searched.
    missingId: {
      id = R.id.fragment_post_price_button;
      Button fragmentPostPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostPriceButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_price_container;
      LinearLayout fragmentPostPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostPriceContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_price_inactive_button;
      // If a view with this id exists but is not a Button, the assignment throws
      // ClassCastException instead of reaching the null check.
      Button fragmentPostPriceInactiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostPriceInactiveButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_price_progress;
      LoadingView fragmentPostPriceProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostPriceProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_price_scroll;
      ScrollView fragmentPostPriceScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostPriceScroll == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views.
      return new FragmentNewPostPriceWithHintsBinding((ConstraintLayout) rootView,
          fragmentPostPriceButton, fragmentPostPriceContainer, fragmentPostPriceInactiveButton,
          fragmentPostPriceProgress, fragmentPostPriceScroll, fragmentPostScreenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
