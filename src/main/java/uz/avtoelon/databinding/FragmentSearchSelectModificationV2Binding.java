/*
 * Binds the views of the modification-selection search layout: a progress bar, a list, an error
 * view with action and an included toolbar. The inflate overloads create the tree and pass it to
 * bind. bind resolves those four children in order and builds the object only if all are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentSearchSelectModificationV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchSelectModificationProgress;

  @NonNull
  public final RecyclerView fragmentSearchSelectModificationRecyclerView;

  @NonNull
  public final ErrorViewWithAction fragmentSearchSelectModificationV2ErrorViewWithAction;

  /**
   * Wraps the toolbar include in its own binding rather than holding the bare view.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentSearchSelectModificationV2Binding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar fragmentSearchSelectModificationProgress,
      @NonNull RecyclerView fragmentSearchSelectModificationRecyclerView,
      @NonNull ErrorViewWithAction fragmentSearchSelectModificationV2ErrorViewWithAction,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchSelectModificationProgress = fragmentSearchSelectModificationProgress;
    this.fragmentSearchSelectModificationRecyclerView = fragmentSearchSelectModificationRecyclerView;
    this.fragmentSearchSelectModificationV2ErrorViewWithAction = fragmentSearchSelectModificationV2ErrorViewWithAction;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, leaving the new root detached and without container
   * LayoutParams.
   */
  @NonNull
  public static FragmentSearchSelectModificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSelectModificationV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root. A
    // given parent only shapes LayoutParams, and the root is added below only on request.
    View root = inflater.inflate(R.layout.fragment_search_select_modification_v2, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSelectModificationV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null result breaks out of this block, leaving id on the missing view. If only the error
    // view were absent, the progress bar and list would be found, then the message would name the
    // error view's id.
    missingId: {
      id = R.id.fragment_search_select_modification_progress;
      ContentLoadingProgressBar fragmentSearchSelectModificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModificationProgress == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_modification_recycler_view;
      RecyclerView fragmentSearchSelectModificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModificationRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_modification_v2_error_view_with_action;
      ErrorViewWithAction fragmentSearchSelectModificationV2ErrorViewWithAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModificationV2ErrorViewWithAction == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The plain toolbar View found above is handed to LayoutToolbarBinding.bind for its own
      // children.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // Throws ClassCastException if rootView is not a LinearLayout, such as a root from another
      // layout.
      return new FragmentSearchSelectModificationV2Binding((LinearLayout) rootView,
          fragmentSearchSelectModificationProgress, fragmentSearchSelectModificationRecyclerView,
          fragmentSearchSelectModificationV2ErrorViewWithAction, binding_layoutToolbar);
    }
    // Reached only through a break; converts id to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
