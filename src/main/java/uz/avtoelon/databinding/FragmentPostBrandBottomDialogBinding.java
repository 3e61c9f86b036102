/*
 * Turns the fragment_post_brand_bottom_dialog layout into typed references to its LinearLayout
 * root and four required children: a LoadingView, a RecyclerView, an ImageButton and a TextView.
 * The inflate overloads create the view tree and pass its root to bind. bind fetches each child by
 * id, stops at the first one missing and throws, and otherwise builds the binding through the
 * private constructor.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class FragmentPostBrandBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under this id must be a LoadingView; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LoadingView fragmentPostBrandBottomDialogBrandsProgressBar;

  @NonNull
  public final RecyclerView fragmentPostBrandBottomDialogBrandsRecyclerView;

  @NonNull
  public final ImageButton fragmentPostBrandBottomDialogCloseButton;

  @NonNull
  public final TextView fragmentPostBrandBottomDialogTitle;

  /**
   * Private, so instances come only from bind, after every child has passed its null check.
   */
  private FragmentPostBrandBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView fragmentPostBrandBottomDialogBrandsProgressBar,
      @NonNull RecyclerView fragmentPostBrandBottomDialogBrandsRecyclerView,
      @NonNull ImageButton fragmentPostBrandBottomDialogCloseButton,
      @NonNull TextView fragmentPostBrandBottomDialogTitle) {
    this.rootView = rootView;
    this.fragmentPostBrandBottomDialogBrandsProgressBar = fragmentPostBrandBottomDialogBrandsProgressBar;
    this.fragmentPostBrandBottomDialogBrandsRecyclerView = fragmentPostBrandBottomDialogBrandsRecyclerView;
    this.fragmentPostBrandBottomDialogCloseButton = fragmentPostBrandBottomDialogCloseButton;
    this.fragmentPostBrandBottomDialogTitle = fragmentPostBrandBottomDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBrandBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBrandBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout's own root instead of parent, even when
    // the caller asked to attach.
    View root = inflater.inflate(R.layout.fragment_post_brand_bottom_dialog, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBrandBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run progress bar, recycler view, close button, title, and id holds whichever was
    // tried last. So if the recycler view and the title are both absent, the exception names only
    // the recycler view.
    missingId: {
      id = R.id.fragment_post_brand_bottom_dialog_brands_progress_bar;
      LoadingView fragmentPostBrandBottomDialogBrandsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostBrandBottomDialogBrandsProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_post_brand_bottom_dialog_brands_recycler_view;
      RecyclerView fragmentPostBrandBottomDialogBrandsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostBrandBottomDialogBrandsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_post_brand_bottom_dialog_close_button;
      ImageButton fragmentPostBrandBottomDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostBrandBottomDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_brand_bottom_dialog_title;
      TextView fragmentPostBrandBottomDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostBrandBottomDialogTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when rootView is some other view type.
      return new FragmentPostBrandBottomDialogBinding((LinearLayout) rootView,
          fragmentPostBrandBottomDialogBrandsProgressBar,
          fragmentPostBrandBottomDialogBrandsRecyclerView,
          fragmentPostBrandBottomDialogCloseButton, fragmentPostBrandBottomDialogTitle);
    }
    // Only a break gets here; the message appends the resource name of id to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
