/*
 * Inflates the categories group layout as a standalone RelativeLayout tree and binds four of its
 * children: an indicator image, an image, a text and a count text. bind searches for them in that
 * order and throws a NullPointerException naming the first one missing. The callers choose whether
 * inflate attaches the tree to a parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCategoriesGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView layoutCategoriesGroupIndicator;

  @NonNull
  public final ImageView layoutCategoriesGroupIvImage;

  @NonNull
  public final TextView layoutCategoriesGroupTvText;

  @NonNull
  public final TextView layoutCategoriesGroupTvTextCount;

  private LayoutCategoriesGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView layoutCategoriesGroupIndicator,
      @NonNull ImageView layoutCategoriesGroupIvImage,
      @NonNull TextView layoutCategoriesGroupTvText,
      @NonNull TextView layoutCategoriesGroupTvTextCount) {
    this.rootView = rootView;
    this.layoutCategoriesGroupIndicator = layoutCategoriesGroupIndicator;
    this.layoutCategoriesGroupIvImage = layoutCategoriesGroupIvImage;
    this.layoutCategoriesGroupTvText = layoutCategoriesGroupTvText;
    this.layoutCategoriesGroupTvTextCount = layoutCategoriesGroupTvTextCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always receives the inflated root rather than the parent; a
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_categories_group, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so after a break it names the missing view; for
    // example, with the count text absent, the first three finds are discarded and the error names
    // the count text.
    missingId: {
      id = R.id.layout_categories_group_indicator;
      ImageView layoutCategoriesGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesGroupIndicator == null) {
        break missingId;
      }

      id = R.id.layout_categories_group_iv_image;
      ImageView layoutCategoriesGroupIvImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesGroupIvImage == null) {
        break missingId;
      }

      id = R.id.layout_categories_group_tv_text;
      TextView layoutCategoriesGroupTvText = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesGroupTvText == null) {
        break missingId;
      }

      id = R.id.layout_categories_group_tv_text_count;
      TextView layoutCategoriesGroupTvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoriesGroupTvTextCount == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires the root to be a
      // RelativeLayout.
      return new LayoutCategoriesGroupBinding((RelativeLayout) rootView,
          layoutCategoriesGroupIndicator, layoutCategoriesGroupIvImage,
          layoutCategoriesGroupTvText, layoutCategoriesGroupTvTextCount);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
