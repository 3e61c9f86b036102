/*
 * Turns the fragment_post_advert_contacts_flow layout into typed references to its LinearLayout
 * root and its FrameLayout, Button and PostTitleView children. Both inflate overloads end in bind,
 * the one place that looks the children up and throws if any is absent, so a returned instance
 * always holds all four views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

public final class FragmentPostAdvertContactsFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPostAdvertContactsFlowContainer;

  @NonNull
  public final Button fragmentPostAdvertContactsFlowContinueButton;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  private FragmentPostAdvertContactsFlowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPostAdvertContactsFlowContainer,
      @NonNull Button fragmentPostAdvertContactsFlowContinueButton,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostAdvertContactsFlowContainer = fragmentPostAdvertContactsFlowContainer;
    this.fragmentPostAdvertContactsFlowContinueButton = fragmentPostAdvertContactsFlowContinueButton;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdvertContactsFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdvertContactsFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout params without
    // attaching it; attachment, if asked for, happens by hand next.
    View root = inflater.inflate(R.layout.fragment_post_advert_contacts_flow, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdvertContactsFlowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent child, in the
    // order container, continue button, title.
    missingId: {
      id = R.id.fragment_post_advert_contacts_flow_container;
      FrameLayout fragmentPostAdvertContactsFlowContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdvertContactsFlowContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_advert_contacts_flow_continue_button;
      Button fragmentPostAdvertContactsFlowContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdvertContactsFlowContinueButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentPostAdvertContactsFlowBinding((LinearLayout) rootView,
          fragmentPostAdvertContactsFlowContainer, fragmentPostAdvertContactsFlowContinueButton,
          fragmentPostScreenTitle);
    }
    // Reached only through a break; the message names the full resource of the missing id, one
    // ending in id/fragment_post_screen_title if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
