/*
 * Binds the category view layout, whose views are inflated straight into a caller's parent that
 * then becomes the binding root. It exposes four views, found by bind in this order: an error
 * text, a RecyclerView list, a LoadingView progress indicator and a retry button. The first
 * missing view ends in a NullPointerException naming its resource, so a binding exists only when
 * all four are present.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class LayoutCategoryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView layoutCategoryViewErrorText;

  @NonNull
  public final RecyclerView layoutCategoryViewList;

  /**
   * A LoadingView rather than a platform progress bar; the view with this ID must be of that
   * class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LoadingView layoutCategoryViewProgressBar;

  @NonNull
  public final Button layoutCategoryViewRetryButton;

  private LayoutCategoryViewBinding(@NonNull View rootView,
      @NonNull TextView layoutCategoryViewErrorText,
      @NonNull RecyclerView layoutCategoryViewList,
      @NonNull LoadingView layoutCategoryViewProgressBar,
      @NonNull Button layoutCategoryViewRetryButton) {
    this.rootView = rootView;
    this.layoutCategoryViewErrorText = layoutCategoryViewErrorText;
    this.layoutCategoryViewList = layoutCategoryViewList;
    this.layoutCategoryViewProgressBar = layoutCategoryViewProgressBar;
    this.layoutCategoryViewRetryButton = layoutCategoryViewRetryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because the layout's views are added to this parent and then looked up from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent; the return value is dropped because bind searches parent.
    inflater.inflate(R.layout.layout_category_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCategoryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break leaves it on the missing view; for example, if
    // the retry button is absent, the three views already found are dropped and the error names
    // the retry button.
    missingId: {
      id = R.id.layout_category_view_error_text;
      TextView layoutCategoryViewErrorText = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewErrorText == null) {
        break missingId;
      }

      id = R.id.layout_category_view_list;
      RecyclerView layoutCategoryViewList = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewList == null) {
        break missingId;
      }

      id = R.id.layout_category_view_progress_bar;
      LoadingView layoutCategoryViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_category_view_retry_button;
      Button layoutCategoryViewRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryViewRetryButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new LayoutCategoryViewBinding(rootView, layoutCategoryViewErrorText,
          layoutCategoryViewList, layoutCategoryViewProgressBar, layoutCategoryViewRetryButton);
    }
    // Resource name of the failed ID, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
