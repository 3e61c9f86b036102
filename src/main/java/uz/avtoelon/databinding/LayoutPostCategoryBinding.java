/*
 * Gives typed access to a category row layout: a LinearLayout root with an arrow image, an icon
 * image and a text label. inflate creates the views from the resource and passes the root to bind.
 * bind looks up the three children in a fixed order and stops at the first one absent. Only when
 * all three are found does it build the binding; otherwise it throws with the resource name of the
 * failing id.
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

public final class LayoutPostCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutPostCategoryArrow;

  @NonNull
  public final ImageView layoutPostCategoryIcon;

  @NonNull
  public final TextView layoutPostCategoryText;

  private LayoutPostCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutPostCategoryArrow, @NonNull ImageView layoutPostCategoryIcon,
      @NonNull TextView layoutPostCategoryText) {
    this.rootView = rootView;
    this.layoutPostCategoryArrow = layoutPostCategoryArrow;
    this.layoutPostCategoryIcon = layoutPostCategoryIcon;
    this.layoutPostCategoryText = layoutPostCategoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root matching layout params without adding it
    // to the parent yet. The addView below then adds it at most once.
    View root = inflater.inflate(R.layout.layout_post_category, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostCategoryBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // For example, if the arrow is found but the icon is missing, id holds
    // R.id.layout_post_category_icon at the break. The text lookup never runs, and the message
    // names the icon id.
    missingId: {
      id = R.id.layout_post_category_arrow;
      ImageView layoutPostCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostCategoryArrow == null) {
        break missingId;
      }

      id = R.id.layout_post_category_icon;
      ImageView layoutPostCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostCategoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_post_category_text;
      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // not the missing-view error.
      TextView layoutPostCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostCategoryText == null) {
        break missingId;
      }

      // The root cast to LinearLayout is made only once every child has been found.
      return new LayoutPostCategoryBinding((LinearLayout) rootView, layoutPostCategoryArrow,
          layoutPostCategoryIcon, layoutPostCategoryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
