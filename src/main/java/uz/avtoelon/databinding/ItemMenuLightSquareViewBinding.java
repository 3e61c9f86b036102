/*
 * Binds the item_menu_light_square_view layout to a ConstraintLayout root and three children: an
 * icon, a title and a RectangularBadgeView badge, looked up by the same ids as the dark variant.
 * Either inflate overload inflates the layout and calls bind. bind returns a binding only when
 * every child is present, so no public field is ever null. Otherwise it throws with the name of
 * the first missing id.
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
import uz.avtoelon.menu.presentation.RectangularBadgeView;

public final class ItemMenuLightSquareViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMenuSquareViewIcon;

  @NonNull
  public final TextView itemMenuSquareViewTitle;

  @NonNull
  public final RectangularBadgeView itemMenuSquareViewTopBadge;

  private ItemMenuLightSquareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemMenuSquareViewIcon, @NonNull TextView itemMenuSquareViewTitle,
      @NonNull RectangularBadgeView itemMenuSquareViewTopBadge) {
    this.rootView = rootView;
    this.itemMenuSquareViewIcon = itemMenuSquareViewIcon;
    this.itemMenuSquareViewTitle = itemMenuSquareViewTitle;
    this.itemMenuSquareViewTopBadge = itemMenuSquareViewTopBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLightSquareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLightSquareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; if attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_menu_light_square_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemMenuLightSquareViewBinding.bind(root);
  }

  @NonNull
  public static ItemMenuLightSquareViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are checked in order: icon, title, then badge. The first null result jumps past
    // the return, and id is left holding that child's id. For example, if the badge alone is
    // absent, id equals item_menu_square_view_top_badge when the error is raised.
    missingId: {
      id = R.id.item_menu_square_view_icon;
      ImageView itemMenuSquareViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuSquareViewIcon == null) {
        break missingId;
      }

      id = R.id.item_menu_square_view_title;
      TextView itemMenuSquareViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuSquareViewTitle == null) {
        break missingId;
      }

      id = R.id.item_menu_square_view_top_badge;
      RectangularBadgeView itemMenuSquareViewTopBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuSquareViewTopBadge == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemMenuLightSquareViewBinding((ConstraintLayout) rootView, itemMenuSquareViewIcon,
          itemMenuSquareViewTitle, itemMenuSquareViewTopBadge);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
