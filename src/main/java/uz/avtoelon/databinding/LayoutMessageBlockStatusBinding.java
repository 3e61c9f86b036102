/*
 * Wraps the views of the layout_message_block_status layout, a LinearLayout root with two
 * TextViews under it, so callers reach them through final fields instead of repeated lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each child by
 * id and throws if one is absent, and only then calls the private constructor, so an instance
 * always holds every view.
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

public final class LayoutMessageBlockStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutMessageBlockStatusInfo;

  @NonNull
  public final TextView layoutMessageBlockStatusLabel;

  private LayoutMessageBlockStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutMessageBlockStatusInfo,
      @NonNull TextView layoutMessageBlockStatusLabel) {
    this.rootView = rootView;
    this.layoutMessageBlockStatusInfo = layoutMessageBlockStatusInfo;
    this.layoutMessageBlockStatusLabel = layoutMessageBlockStatusLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageBlockStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and the caller
    // must attach it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageBlockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters suited to
    // parent while the add happens in the next step; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_block_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageBlockStatusBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the first view not found;
    // e.g. if the info view exists but the label does not, id ends as
    // layout_message_block_status_label.
    missingId: {
      id = R.id.layout_message_block_status_info;
      TextView layoutMessageBlockStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageBlockStatusInfo == null) {
        break missingId;
      }

      id = R.id.layout_message_block_status_label;
      TextView layoutMessageBlockStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageBlockStatusLabel == null) {
        break missingId;
      }

      return new LayoutMessageBlockStatusBinding((LinearLayout) rootView,
          layoutMessageBlockStatusInfo, layoutMessageBlockStatusLabel);
    }
    // getResourceName turns the int id into its package:type/entry name so the message reads as a
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
