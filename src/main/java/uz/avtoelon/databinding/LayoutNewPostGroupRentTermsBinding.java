/*
 * Holds the views of the layout_new_post_group_rent_terms layout: a LinearLayout root, an inner
 * LinearLayout container and a ViewStub. inflate creates the tree and passes it to bind. bind
 * resolves both children by id and builds the binding, or throws with the resource name of the
 * first one missing. The stub is exposed still unexpanded.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutNewPostGroupRentTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * After ViewStub.inflate runs, the stub removes itself from the hierarchy, so this field then
   * refers to a view no longer on screen; the inflated view must be taken from inflate's return
   * value.
   */
  @NonNull
  public final ViewStub layoutPostGroupRentTermsAddButtonStub;

  @NonNull
  public final LinearLayout layoutPostGroupRentTermsContainer;

  private LayoutNewPostGroupRentTermsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub layoutPostGroupRentTermsAddButtonStub,
      @NonNull LinearLayout layoutPostGroupRentTermsContainer) {
    this.rootView = rootView;
    this.layoutPostGroupRentTermsAddButtonStub = layoutPostGroupRentTermsAddButtonStub;
    this.layoutPostGroupRentTermsContainer = layoutPostGroupRentTermsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewPostGroupRentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewPostGroupRentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the add is done by hand below.
    View root = inflater.inflate(R.layout.layout_new_post_group_rent_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPostGroupRentTermsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // The stub is looked up first, so if both children are absent the message names the stub's id.
    missingId: {
      id = R.id.layout_post_group_rent_terms_add_button_stub;
      ViewStub layoutPostGroupRentTermsAddButtonStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostGroupRentTermsAddButtonStub == null) {
        break missingId;
      }

      id = R.id.layout_post_group_rent_terms_container;
      LinearLayout layoutPostGroupRentTermsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostGroupRentTermsContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new LayoutNewPostGroupRentTermsBinding((LinearLayout) rootView,
          layoutPostGroupRentTermsAddButtonStub, layoutPostGroupRentTermsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
