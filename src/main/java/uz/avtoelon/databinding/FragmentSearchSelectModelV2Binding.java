/*
 * Binds the views of the model-selection search layout to typed final fields. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each required child by id in
 * a fixed order and constructs the object only when all six are found. The first missing id ends
 * the lookup with a NullPointerException naming that resource. The included toolbar is held as a
 * LayoutToolbarBinding rather than a bare view.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentSearchSelectModelV2Binding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorViewWithAction fragmentSearchBrandV2ErrorViewWithAction;

  @NonNull
  public final TextView fragmentSearchSelectBrandTitle;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchSelectModelProgress;

  @NonNull
  public final RecyclerView fragmentSearchSelectModelRecyclerView;

  @NonNull
  public final EditText fragmentSearchSelectModelSearchText;

  /**
   * The toolbar include's own binding; its inner views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private FragmentSearchSelectModelV2Binding(@NonNull LinearLayout rootView,
      @NonNull ErrorViewWithAction fragmentSearchBrandV2ErrorViewWithAction,
      @NonNull TextView fragmentSearchSelectBrandTitle,
      @NonNull ContentLoadingProgressBar fragmentSearchSelectModelProgress,
      @NonNull RecyclerView fragmentSearchSelectModelRecyclerView,
      @NonNull EditText fragmentSearchSelectModelSearchText,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchBrandV2ErrorViewWithAction = fragmentSearchBrandV2ErrorViewWithAction;
    this.fragmentSearchSelectBrandTitle = fragmentSearchSelectBrandTitle;
    this.fragmentSearchSelectModelProgress = fragmentSearchSelectModelProgress;
    this.fragmentSearchSelectModelRecyclerView = fragmentSearchSelectModelRecyclerView;
    this.fragmentSearchSelectModelSearchText = fragmentSearchSelectModelSearchText;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no container LayoutParams and the
   * caller must add it.
   */
  @NonNull
  public static FragmentSearchSelectModelV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSelectModelV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout's own root rather
    // than the parent. A non-null parent then only supplies LayoutParams, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_search_select_model_v2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSelectModelV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to the view sought, skipping construction. For
    // example, if the progress bar is absent, the error view and title are found first and the
    // thrown message names the progress bar's id.
    missingId: {
      id = R.id.fragment_search_brand_v2_error_view_with_action;
      ErrorViewWithAction fragmentSearchBrandV2ErrorViewWithAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchBrandV2ErrorViewWithAction == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_brand_title;
      TextView fragmentSearchSelectBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBrandTitle == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_model_progress;
      ContentLoadingProgressBar fragmentSearchSelectModelProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModelProgress == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_model_recycler_view;
      RecyclerView fragmentSearchSelectModelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModelRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_model_search_text;
      EditText fragmentSearchSelectModelSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectModelSearchText == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind resolves the include's own children from the plain View found
      // above.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      return new FragmentSearchSelectModelV2Binding((LinearLayout) rootView,
          fragmentSearchBrandV2ErrorViewWithAction, fragmentSearchSelectBrandTitle,
          fragmentSearchSelectModelProgress, fragmentSearchSelectModelRecyclerView,
          fragmentSearchSelectModelSearchText, binding_layoutToolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
