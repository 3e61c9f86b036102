/*
 * Binds the item_search_results_news_block layout, a LinearLayout root holding a ComposeView and a
 * plain View, both exposed as public final fields. inflate creates the layout, adds it to parent
 * only on request, and passes the inflated root to bind. bind looks up the two children by ID in
 * order and throws on the first one absent, naming its resource.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSearchResultsNewsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View layoutItemAdvertListBottomShadow;

  private ItemSearchResultsNewsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull View layoutItemAdvertListBottomShadow) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.layoutItemAdvertListBottomShadow = layoutItemAdvertListBottomShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsNewsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsNewsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_search_results_news_block, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsNewsBlockBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id holding the ID that was not found.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_list_bottom_shadow;
      // Typed as plain View, so any view class carrying this ID is accepted.
      View layoutItemAdvertListBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertListBottomShadow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemSearchResultsNewsBlockBinding((LinearLayout) rootView, composeView,
          layoutItemAdvertListBottomShadow);
    }
    // Example: if the ComposeView is found but the shadow view is not, id is
    // R.id.layout_item_advert_list_bottom_shadow and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
