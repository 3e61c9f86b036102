/*
 * Wraps an inflated layout_section_group_category tree so callers reach its badge, counter, image,
 * subtitle and title through typed fields instead of repeated id lookups. Both inflate overloads
 * build the tree and pass it to bind. Callers holding a tree inflated elsewhere can call bind
 * directly. bind resolves each child once and builds the holder. Every view field is final and set
 * only in the private constructor, so a binding returned by bind never holds a null view.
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
import uz.avtoelon.menu.presentation.RectangularBadgeView;

public final class LayoutSectionGroupCategoryBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind requires it to be a LinearLayout, and getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RectangularBadgeView layoutSectionGroupCategoryBadge;

  @NonNull
  public final TextView layoutSectionGroupCategoryCounter;

  @NonNull
  public final ImageView layoutSectionGroupCategoryImage;

  @NonNull
  public final TextView layoutSectionGroupCategorySubtitle;

  @NonNull
  public final TextView layoutSectionGroupCategoryTitle;

  private LayoutSectionGroupCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RectangularBadgeView layoutSectionGroupCategoryBadge,
      @NonNull TextView layoutSectionGroupCategoryCounter,
      @NonNull ImageView layoutSectionGroupCategoryImage,
      @NonNull TextView layoutSectionGroupCategorySubtitle,
      @NonNull TextView layoutSectionGroupCategoryTitle) {
    this.rootView = rootView;
    this.layoutSectionGroupCategoryBadge = layoutSectionGroupCategoryBadge;
    this.layoutSectionGroupCategoryCounter = layoutSectionGroupCategoryCounter;
    this.layoutSectionGroupCategoryImage = layoutSectionGroupCategoryImage;
    this.layoutSectionGroupCategorySubtitle = layoutSectionGroupCategorySubtitle;
    this.layoutSectionGroupCategoryTitle = layoutSectionGroupCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionGroupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent without adding it yet. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_section_group_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionGroupCategoryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layout_section_group_category_badge;
      // The checks run in the order badge, counter, image, subtitle, title. If several views are
      // missing, the error names the first of these that is absent.
      RectangularBadgeView layoutSectionGroupCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupCategoryBadge == null) {
        break missingId;
      }

      id = R.id.layout_section_group_category_counter;
      TextView layoutSectionGroupCategoryCounter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupCategoryCounter == null) {
        break missingId;
      }

      id = R.id.layout_section_group_category_image;
      ImageView layoutSectionGroupCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupCategoryImage == null) {
        break missingId;
      }

      id = R.id.layout_section_group_category_subtitle;
      TextView layoutSectionGroupCategorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupCategorySubtitle == null) {
        break missingId;
      }

      id = R.id.layout_section_group_category_title;
      TextView layoutSectionGroupCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionGroupCategoryTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all five
      // children were found.
      return new LayoutSectionGroupCategoryBinding((LinearLayout) rootView,
          layoutSectionGroupCategoryBadge, layoutSectionGroupCategoryCounter,
          layoutSectionGroupCategoryImage, layoutSectionGroupCategorySubtitle,
          layoutSectionGroupCategoryTitle);
    }
    // getResourceName turns the numeric id of the first missing view into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
