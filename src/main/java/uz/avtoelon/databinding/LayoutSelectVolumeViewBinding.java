/*
 * Gives typed access to the arrow, divider, name and title views of the layout_select_volume_view
 * tree under a ConstraintLayout root. inflate creates the tree and optionally attaches it, and it
 * always ends in bind. bind resolves the four children in a fixed order. It either returns an
 * immutable holder or throws, naming the first missing id. Callers that already hold the inflated
 * tree can call bind directly.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSelectVolumeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutSelectVolumeArrow;

  /**
   * This field is typed only as View, so any kind of view carrying the divider id satisfies bind.
   */
  @NonNull
  public final View layoutSelectVolumeDivider;

  @NonNull
  public final TextView layoutSelectVolumeName;

  @NonNull
  public final TextView layoutSelectVolumeTitle;

  private LayoutSelectVolumeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutSelectVolumeArrow, @NonNull View layoutSelectVolumeDivider,
      @NonNull TextView layoutSelectVolumeName, @NonNull TextView layoutSelectVolumeTitle) {
    this.rootView = rootView;
    this.layoutSelectVolumeArrow = layoutSelectVolumeArrow;
    this.layoutSelectVolumeDivider = layoutSelectVolumeDivider;
    this.layoutSelectVolumeName = layoutSelectVolumeName;
    this.layoutSelectVolumeTitle = layoutSelectVolumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectVolumeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectVolumeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is never attached here. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_select_volume_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectVolumeViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layout_select_volume_arrow;
      // Lookups go arrow, divider, name, title. For example, if only the name and title are
      // missing, the exception reports the name id.
      ImageView layoutSelectVolumeArrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectVolumeArrow == null) {
        break missingId;
      }

      id = R.id.layout_select_volume_divider;
      View layoutSelectVolumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectVolumeDivider == null) {
        break missingId;
      }

      id = R.id.layout_select_volume_name;
      TextView layoutSelectVolumeName = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectVolumeName == null) {
        break missingId;
      }

      id = R.id.layout_select_volume_title;
      TextView layoutSelectVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectVolumeTitle == null) {
        break missingId;
      }

      // All four children exist at this point. The root cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutSelectVolumeViewBinding((ConstraintLayout) rootView,
          layoutSelectVolumeArrow, layoutSelectVolumeDivider, layoutSelectVolumeName,
          layoutSelectVolumeTitle);
    }
    // The id left in the variable is the one whose lookup failed, and it is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
