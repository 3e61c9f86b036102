/*
 * Binds the views of the search screen layout to typed final fields: an error view with action, a
 * loading view and a toolbar view under a ConstraintLayout root. bind takes the tree the inflate
 * overloads build and looks up those three children in order. If one is missing, it throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentSearchV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorViewWithAction fragmentSearchErrorViewWithAction;

  @NonNull
  public final LoadingView fragmentSearchProgressBar;

  @NonNull
  public final ToolbarView fragmentSearchV2Toolbar;

  private FragmentSearchV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewWithAction fragmentSearchErrorViewWithAction,
      @NonNull LoadingView fragmentSearchProgressBar,
      @NonNull ToolbarView fragmentSearchV2Toolbar) {
    this.rootView = rootView;
    this.fragmentSearchErrorViewWithAction = fragmentSearchErrorViewWithAction;
    this.fragmentSearchProgressBar = fragmentSearchProgressBar;
    this.fragmentSearchV2Toolbar = fragmentSearchV2Toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached: null parent and no attaching, so the caller must add the root.
   */
  @NonNull
  public static FragmentSearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root rather than the parent. The parent, if any,
    // only supplies LayoutParams, and addView below attaches on request.
    View root = inflater.inflate(R.layout.fragment_search_v2, parent, false);
    // parent must be non-null here when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null result breaks out with id naming the missing view. For example, a missing loading
    // view is found to be absent after the error view lookup succeeds, so id is left on the
    // progress bar's id.
    missingId: {
      id = R.id.fragment_search_error_view_with_action;
      ErrorViewWithAction fragmentSearchErrorViewWithAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchErrorViewWithAction == null) {
        break missingId;
      }

      id = R.id.fragment_search_progress_bar;
      LoadingView fragmentSearchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_search_v2_toolbar;
      ToolbarView fragmentSearchV2Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchV2Toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSearchV2Binding((ConstraintLayout) rootView,
          fragmentSearchErrorViewWithAction, fragmentSearchProgressBar, fragmentSearchV2Toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
