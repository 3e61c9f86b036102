/*
 * Binds the item_menu_dark_square_view layout: a ConstraintLayout root holding an icon image, a
 * title text and a RectangularBadgeView badge. The inflate overloads inflate the layout and hand
 * the root to bind. bind looks up each child by id and builds the binding only when all three are
 * found, so every public field is non-null once an instance exists. If a child is missing, bind
 * throws and names the first id it could not find.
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

public final class ItemMenuDarkSquareViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMenuSquareViewIcon;

  @NonNull
  public final TextView itemMenuSquareViewTitle;

  @NonNull
  public final RectangularBadgeView itemMenuSquareViewTopBadge;

  private ItemMenuDarkSquareViewBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMenuDarkSquareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is given no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuDarkSquareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_menu_dark_square_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemMenuDarkSquareViewBinding.bind(root);
  }

  @NonNull
  public static ItemMenuDarkSquareViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing child breaks out of this labelled block to the error path below. id always holds
    // the id looked up last, so the exception names the view that failed; for example, if the icon
    // is found but the title is not, id still holds the title's id at the break.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMenuDarkSquareViewBinding((ConstraintLayout) rootView, itemMenuSquareViewIcon,
          itemMenuSquareViewTitle, itemMenuSquareViewTopBadge);
    }
    // The resource name gives the error a readable id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
