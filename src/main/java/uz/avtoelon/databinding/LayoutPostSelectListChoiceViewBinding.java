/*
 * Gives typed access to one choice row made of a color icon, a radio button and a title. Unlike
 * the other bindings here, inflate adds the layout's content straight into the given parent and
 * then binds the parent itself. The parent therefore becomes the root, and the children are looked
 * up inside it. bind finds the three children in order and throws with the resource name of the
 * first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutPostSelectListChoiceViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView layoutPostSelectListChoiceViewColorIcon;

  @NonNull
  public final RadioButton layoutPostSelectListChoiceViewRadioBtn;

  @NonNull
  public final TextView layoutPostSelectListChoiceViewTitle;

  private LayoutPostSelectListChoiceViewBinding(@NonNull View rootView,
      @NonNull ImageView layoutPostSelectListChoiceViewColorIcon,
      @NonNull RadioButton layoutPostSelectListChoiceViewRadioBtn,
      @NonNull TextView layoutPostSelectListChoiceViewTitle) {
    this.rootView = rootView;
    this.layoutPostSelectListChoiceViewColorIcon = layoutPostSelectListChoiceViewColorIcon;
    this.layoutPostSelectListChoiceViewRadioBtn = layoutPostSelectListChoiceViewRadioBtn;
    this.layoutPostSelectListChoiceViewTitle = layoutPostSelectListChoiceViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostSelectListChoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because the inflated content has no root of its own to return; a null
    // parent throws NullPointerException here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, so there is no separate
    // root view to add.
    inflater.inflate(R.layout.layout_post_select_list_choice_view, parent);
    // The parent is bound, not the returned view, so every child lookup searches within parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutPostSelectListChoiceViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // For example, if the icon and radio button are found but the title is not, id holds
    // R.id.layout_post_select_list_choice_view_title at the break, and the message names that id.
    missingId: {
      id = R.id.layout_post_select_list_choice_view_color_icon;
      ImageView layoutPostSelectListChoiceViewColorIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSelectListChoiceViewColorIcon == null) {
        break missingId;
      }

      id = R.id.layout_post_select_list_choice_view_radio_btn;
      // A view with this id that is not a RadioButton throws ClassCastException at this
      // assignment.
      RadioButton layoutPostSelectListChoiceViewRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSelectListChoiceViewRadioBtn == null) {
        break missingId;
      }

      id = R.id.layout_post_select_list_choice_view_title;
      TextView layoutPostSelectListChoiceViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSelectListChoiceViewTitle == null) {
        break missingId;
      }

      // rootView is stored uncast, so any View type is accepted as the root.
      return new LayoutPostSelectListChoiceViewBinding(rootView,
          layoutPostSelectListChoiceViewColorIcon, layoutPostSelectListChoiceViewRadioBtn,
          layoutPostSelectListChoiceViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
