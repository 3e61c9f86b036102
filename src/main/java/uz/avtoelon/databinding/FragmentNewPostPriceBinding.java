/*
 * Binds the five child views of the fragment_new_post_price layout: a button, a LinearLayout
 * container, a loading view, a ScrollView and the title. inflate creates the layout and passes its
 * root to bind. bind finds each view by id in that order and either constructs the binding or
 * throws, naming the first id that is absent.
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
 * FragmentNewPostPriceWithHintsBinding binds the same five ids plus an inactive button.
 */
public final class FragmentNewPostPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPostPriceButton;

  /**
   * Only the container itself is bound; views inside it have no fields here and must be reached
   * through this reference.
   */
  @NonNull
  public final LinearLayout fragmentPostPriceContainer;

  @NonNull
  public final LoadingView fragmentPostPriceProgress;

  @NonNull
  public final ScrollView fragmentPostPriceScroll;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Private; the only caller is bind, after all five lookups succeed.
   */
  private FragmentNewPostPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPostPriceButton, @NonNull LinearLayout fragmentPostPriceContainer,
      @NonNull LoadingView fragmentPostPriceProgress, @NonNull ScrollView fragmentPostPriceScroll,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostPriceButton = fragmentPostPriceButton;
    this.fragmentPostPriceContainer = fragmentPostPriceContainer;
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
  public static FragmentNewPostPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_post_price, parent, false);
    // Only this branch uses parent, so a null parent is fine when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostPriceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run button, container, progress, scroll, then title. If both container and scroll
    // are absent, only the container's id appears in the exception, because the block exits at the
    // first null.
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

      // The root cast to ConstraintLayout throws ClassCastException if the layout's top view is
      // another type.
      return new FragmentNewPostPriceBinding((ConstraintLayout) rootView, fragmentPostPriceButton,
          fragmentPostPriceContainer, fragmentPostPriceProgress, fragmentPostPriceScroll,
          fragmentPostScreenTitle);
    }
    // Resolves the failed id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
