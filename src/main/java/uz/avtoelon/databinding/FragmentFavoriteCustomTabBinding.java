/*
 * Inflates a small RelativeLayout layout and holds its badge image and two text views, so a single
 * call yields all three views. Either inflate overload ends in bind, the only caller of the
 * private constructor, so an instance exists only when all three ids are found under the root.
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

public final class FragmentFavoriteCustomTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favoriteTabBadge;

  @NonNull
  public final TextView favoriteTabCounter;

  @NonNull
  public final TextView favoriteTabName;

  private FragmentFavoriteCustomTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView favoriteTabBadge, @NonNull TextView favoriteTabCounter,
      @NonNull TextView favoriteTabName) {
    this.rootView = rootView;
    this.favoriteTabBadge = favoriteTabBadge;
    this.favoriteTabCounter = favoriteTabCounter;
    this.favoriteTabName = favoriteTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentFavoriteCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView below; attachToRoot false
    // keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.fragment_favorite_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteCustomTabBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.favorite_tab_badge;
      ImageView favoriteTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTabBadge == null) {
        break missingId;
      }

      id = R.id.favorite_tab_counter;
      TextView favoriteTabCounter = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTabCounter == null) {
        break missingId;
      }

      id = R.id.favorite_tab_name;
      TextView favoriteTabName = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTabName == null) {
        break missingId;
      }

      return new FragmentFavoriteCustomTabBinding((RelativeLayout) rootView, favoriteTabBadge,
          favoriteTabCounter, favoriteTabName);
    }
    // Converts the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
