/*
 * Turns the fragment_post_parameter layout into typed references to its ConstraintLayout root and
 * four required children: a Button, a LinearLayout, a LoadingView and a PostTitleView. Both
 * inflate overloads finish in bind, which finds each child by id and throws on the first missing
 * one. Only then does the private constructor run, so the fields are never null.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.postv3.presentation.title.PostTitleView;

public final class FragmentPostParameterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentPostParameterButton;

  @NonNull
  public final LinearLayout fragmentPostParameterContainer;

  @NonNull
  public final LoadingView fragmentPostParameterProgress;

  @NonNull
  public final PostTitleView fragmentPostScreenTitle;

  /**
   * Reachable only from bind, which passes the views in the order they were checked.
   */
  private FragmentPostParameterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentPostParameterButton,
      @NonNull LinearLayout fragmentPostParameterContainer,
      @NonNull LoadingView fragmentPostParameterProgress,
      @NonNull PostTitleView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostParameterButton = fragmentPostParameterButton;
    this.fragmentPostParameterContainer = fragmentPostParameterContainer;
    this.fragmentPostParameterProgress = fragmentPostParameterProgress;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the returned view is the layout root that bind expects; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_post_parameter, parent, false);
    // attachToParent true demands a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostParameterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup (button, container, progress, title), so on a break it still
    // holds the first id not found, and that id is what the exception reports.
    missingId: {
      id = R.id.fragment_post_parameter_button;
      Button fragmentPostParameterButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_parameter_container;
      LinearLayout fragmentPostParameterContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_parameter_progress;
      LoadingView fragmentPostParameterProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      PostTitleView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // A rootView that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentPostParameterBinding((ConstraintLayout) rootView,
          fragmentPostParameterButton, fragmentPostParameterContainer,
          fragmentPostParameterProgress, fragmentPostScreenTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
