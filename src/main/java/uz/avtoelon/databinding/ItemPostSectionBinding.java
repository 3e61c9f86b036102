/*
 * Binds the item_post_section layout: a LinearLayout root with a container LinearLayout and a text
 * view. Unlike the brand and parameter list bindings, the container here is a separate child found
 * by id, not the root. The inflate overloads inflate the layout and pass the root to bind, which
 * builds the binding only when both children are found, so neither field is null.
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

public final class ItemPostSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemPostSectionContainer;

  @NonNull
  public final TextView itemPostSectionText;

  private ItemPostSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPostSectionContainer, @NonNull TextView itemPostSectionText) {
    this.rootView = rootView;
    this.itemPostSectionContainer = itemPostSectionContainer;
    this.itemPostSectionText = itemPostSectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_post_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostSectionBinding.bind(root);
  }

  @NonNull
  public static ItemPostSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_post_section_container;
      // The container is looked up under the root, so it is a different view from getRoot; if it
      // is missing, id names it and the text is never checked.
      LinearLayout itemPostSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionContainer == null) {
        break missingId;
      }

      id = R.id.item_post_section_text;
      TextView itemPostSectionText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemPostSectionBinding((LinearLayout) rootView, itemPostSectionContainer,
          itemPostSectionText);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
