/*
 * Wires the views of the advert-list toolbar layout to typed fields so callers need no lookups of
 * their own. The layout is inflated straight into a caller-supplied parent, so the binding's root
 * is that parent rather than a new view, and inflate always ends by calling bind on it. bind looks
 * up seven child views by resource ID in a fixed order. It either returns a binding holding all of
 * them or throws a NullPointerException naming the first ID it could not find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.searchbutton.SearchButton;

public final class LayoutAdvertListToolbarViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind; it is not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView layoutAdvertListToolbarBackButton;

  @NonNull
  public final Barrier layoutAdvertListToolbarBarrier;

  @NonNull
  public final FrameLayout layoutAdvertListToolbarCategoryButtonContainer;

  @NonNull
  public final TextView layoutAdvertListToolbarCategoryTitleTextView;

  @NonNull
  public final Button layoutAdvertListToolbarDropdownMenuButton;

  @NonNull
  public final Button layoutAdvertListToolbarNewsButton;

  @NonNull
  public final SearchButton layoutAdvertListToolbarSearchButton;

  /**
   * Only bind calls this, after checking each view for null, so every field of a built binding
   * refers to a found view.
   */
  private LayoutAdvertListToolbarViewBinding(@NonNull View rootView,
      @NonNull ImageView layoutAdvertListToolbarBackButton,
      @NonNull Barrier layoutAdvertListToolbarBarrier,
      @NonNull FrameLayout layoutAdvertListToolbarCategoryButtonContainer,
      @NonNull TextView layoutAdvertListToolbarCategoryTitleTextView,
      @NonNull Button layoutAdvertListToolbarDropdownMenuButton,
      @NonNull Button layoutAdvertListToolbarNewsButton,
      @NonNull SearchButton layoutAdvertListToolbarSearchButton) {
    this.rootView = rootView;
    this.layoutAdvertListToolbarBackButton = layoutAdvertListToolbarBackButton;
    this.layoutAdvertListToolbarBarrier = layoutAdvertListToolbarBarrier;
    this.layoutAdvertListToolbarCategoryButtonContainer = layoutAdvertListToolbarCategoryButtonContainer;
    this.layoutAdvertListToolbarCategoryTitleTextView = layoutAdvertListToolbarCategoryTitleTextView;
    this.layoutAdvertListToolbarDropdownMenuButton = layoutAdvertListToolbarDropdownMenuButton;
    this.layoutAdvertListToolbarNewsButton = layoutAdvertListToolbarNewsButton;
    this.layoutAdvertListToolbarSearchButton = layoutAdvertListToolbarSearchButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertListToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are attached directly into it; without one
    // there would be nothing to bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument form attaches the inflated content to parent, which
    // is why the result is ignored and parent itself is bound next.
    inflater.inflate(R.layout.layout_advert_list_toolbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdvertListToolbarViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so when a lookup fails and breaks out of
    // the block, id still names the missing view.
    int id;
    missingId: {
      id = R.id.layout_advert_list_toolbar_back_button;
      ImageView layoutAdvertListToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_barrier;
      Barrier layoutAdvertListToolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarBarrier == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_category_button_container;
      FrameLayout layoutAdvertListToolbarCategoryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarCategoryButtonContainer == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_category_title_text_view;
      TextView layoutAdvertListToolbarCategoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarCategoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_dropdown_menu_button;
      Button layoutAdvertListToolbarDropdownMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarDropdownMenuButton == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_news_button;
      Button layoutAdvertListToolbarNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarNewsButton == null) {
        break missingId;
      }

      id = R.id.layout_advert_list_toolbar_search_button;
      SearchButton layoutAdvertListToolbarSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertListToolbarSearchButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast to View changes nothing.
      return new LayoutAdvertListToolbarViewBinding((View) rootView,
          layoutAdvertListToolbarBackButton, layoutAdvertListToolbarBarrier,
          layoutAdvertListToolbarCategoryButtonContainer, layoutAdvertListToolbarCategoryTitleTextView,
          layoutAdvertListToolbarDropdownMenuButton, layoutAdvertListToolbarNewsButton,
          layoutAdvertListToolbarSearchButton);
    }
    // Turns the numeric ID into its resource name, of the form
    // package:id/layout_advert_list_toolbar_back_button, so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
