/*
 * Binds the empty-favorites-list stub, a LinearLayout root with an icon, a title and a subtitle,
 * to typed final fields. Both inflate overloads pass the inflated root to bind. bind checks the
 * three children in order and throws naming the first missing id rather than returning a partial
 * binding.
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

public final class LayoutFavoriteEmptyListStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutFavoriteTabEmptyListStubIcon;

  @NonNull
  public final TextView layoutFavoriteTabEmptyListStubSubTitle;

  @NonNull
  public final TextView layoutFavoriteTabEmptyListStubTitle;

  /**
   * The parameters follow bind's lookup order, icon then subtitle then title, so bind can pass its
   * locals straight through.
   */
  private LayoutFavoriteEmptyListStubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutFavoriteTabEmptyListStubIcon,
      @NonNull TextView layoutFavoriteTabEmptyListStubSubTitle,
      @NonNull TextView layoutFavoriteTabEmptyListStubTitle) {
    this.rootView = rootView;
    this.layoutFavoriteTabEmptyListStubIcon = layoutFavoriteTabEmptyListStubIcon;
    this.layoutFavoriteTabEmptyListStubSubTitle = layoutFavoriteTabEmptyListStubSubTitle;
    this.layoutFavoriteTabEmptyListStubTitle = layoutFavoriteTabEmptyListStubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoriteEmptyListStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root, and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoriteEmptyListStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView gives the same attached result as inflating with
    // attachToParent true, but keeps root pointing at the layout's root.
    View root = inflater.inflate(R.layout.layout_favorite_empty_list_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoriteEmptyListStubBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_favorite_tab_empty_list_stub_icon;
      ImageView layoutFavoriteTabEmptyListStubIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteTabEmptyListStubIcon == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so a layout missing both reports the subtitle's
      // id.
      id = R.id.layout_favorite_tab_empty_list_stub_sub_title;
      TextView layoutFavoriteTabEmptyListStubSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteTabEmptyListStubSubTitle == null) {
        break missingId;
      }

      id = R.id.layout_favorite_tab_empty_list_stub_title;
      TextView layoutFavoriteTabEmptyListStubTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteTabEmptyListStubTitle == null) {
        break missingId;
      }

      return new LayoutFavoriteEmptyListStubBinding((LinearLayout) rootView,
          layoutFavoriteTabEmptyListStubIcon, layoutFavoriteTabEmptyListStubSubTitle,
          layoutFavoriteTabEmptyListStubTitle);
    }
    // Runs only after a break, never after the return inside the block, so id always names a
    // lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
