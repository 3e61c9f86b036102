/*
 * Gives typed access to the arrow image and title inside the layout_section_group_header tree. The
 * inflate overloads create the tree and pass it to bind. bind looks up both children and fails
 * fast with the missing view's resource name. Otherwise it wraps both children and the
 * LinearLayout root in an immutable holder.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSectionGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutSectionGroupHeaderArrowImage;

  @NonNull
  public final TextView layoutSectionGroupHeaderTitle;

  private LayoutSectionGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutSectionGroupHeaderArrowImage,
      @NonNull TextView layoutSectionGroupHeaderTitle) {
    this.rootView = rootView;
    this.layoutSectionGroupHeaderArrowImage = layoutSectionGroupHeaderArrowImage;
    this.layoutSectionGroupHeaderTitle = layoutSectionGroupHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens just below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_section_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionGroupHeaderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layout_section_group_header_arrow_image;
      // The arrow is checked before the title, so if both are absent the exception names the arrow
      // id.
      ImageView layoutSectionGroupHeaderArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupHeaderArrowImage == null) {
        break missingId;
      }

      id = R.id.layout_section_group_header_title;
      TextView layoutSectionGroupHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupHeaderTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout.
      return new LayoutSectionGroupHeaderBinding((LinearLayout) rootView,
          layoutSectionGroupHeaderArrowImage, layoutSectionGroupHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
