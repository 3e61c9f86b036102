/*
 * Binds the item_post_parameter_list layout: a LinearLayout root with a divider view and a text
 * view. The itemPostParameterListContainer field is the root itself, not a looked-up child, so it
 * is the same object getRoot returns. The inflate overloads inflate the layout and call bind. bind
 * needs both the divider and the text, and otherwise throws naming the missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemPostParameterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemPostParameterDivider;

  @NonNull
  public final LinearLayout itemPostParameterListContainer;

  @NonNull
  public final TextView itemPostParameterListText;

  private ItemPostParameterListBinding(@NonNull LinearLayout rootView,
      @NonNull View itemPostParameterDivider,
      @NonNull LinearLayout itemPostParameterListContainer,
      @NonNull TextView itemPostParameterListText) {
    this.rootView = rootView;
    this.itemPostParameterDivider = itemPostParameterDivider;
    this.itemPostParameterListContainer = itemPostParameterListContainer;
    this.itemPostParameterListText = itemPostParameterListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostParameterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostParameterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout params only; if attachToParent is true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_post_parameter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostParameterListBinding.bind(root);
  }

  @NonNull
  public static ItemPostParameterListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The divider is looked up first, so if it is absent, id names the divider and the text is
    // never checked.
    missingId: {
      id = R.id.item_post_parameter_divider;
      // The divider is bound as a plain View, so any view type with this id is accepted.
      View itemPostParameterDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemPostParameterDivider == null) {
        break missingId;
      }

      // The container is the root cast to LinearLayout and cannot be missing; a root of another
      // type throws ClassCastException here.
      LinearLayout itemPostParameterListContainer = (LinearLayout) rootView;

      id = R.id.item_post_parameter_list_text;
      TextView itemPostParameterListText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostParameterListText == null) {
        break missingId;
      }

      // rootView and itemPostParameterListContainer both hold the same LinearLayout.
      return new ItemPostParameterListBinding((LinearLayout) rootView, itemPostParameterDivider,
          itemPostParameterListContainer, itemPostParameterListText);
    }
    // Reached only after a break; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
