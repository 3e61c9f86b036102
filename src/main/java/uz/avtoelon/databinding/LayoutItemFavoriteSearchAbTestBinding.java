/*
 * Binds the favorite-search row layout with the AbTest IDs to typed fields, so callers reach its
 * children without doing their own lookups. Control enters through either inflate overload, which
 * builds the view tree and hands it to bind, or through bind directly for a view that already
 * exists. bind resolves all six children by ID in a fixed order and calls the private constructor
 * only after that, so a constructed instance always holds non-null references. A missing child
 * ends binding with a NullPointerException that names that child's resource.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemFavoriteSearchAbTestBinding implements ViewBinding {
  /**
   * The inflated or passed-in root itself. bind casts it to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing. bind still requires it, so removing
   * it from the layout makes binding fail.
   */
  @NonNull
  public final Barrier layoutItemFavoriteBarrierAbTest;

  @NonNull
  public final TextView layoutItemFavoriteDescriptionAbTest;

  @NonNull
  public final TextView layoutItemFavoriteNotificationTextAbTest;

  /**
   * Typed as SwitchCompat, not the platform Switch. findChildViewById returns its result unchecked
   * and the assignment casts it, so the layout must declare this exact type (or a subclass) under
   * this ID.
   */
  @NonNull
  public final SwitchCompat layoutItemFavoriteNotificationToggleAbTest;

  @NonNull
  public final ImageView layoutItemFavoriteSearchHeartIconAbTest;

  @NonNull
  public final TextView layoutItemFavoriteTitleAbTest;

  /**
   * Private: instances come only from bind, which passes references it has already checked for
   * null.
   */
  private LayoutItemFavoriteSearchAbTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier layoutItemFavoriteBarrierAbTest,
      @NonNull TextView layoutItemFavoriteDescriptionAbTest,
      @NonNull TextView layoutItemFavoriteNotificationTextAbTest,
      @NonNull SwitchCompat layoutItemFavoriteNotificationToggleAbTest,
      @NonNull ImageView layoutItemFavoriteSearchHeartIconAbTest,
      @NonNull TextView layoutItemFavoriteTitleAbTest) {
    this.rootView = rootView;
    this.layoutItemFavoriteBarrierAbTest = layoutItemFavoriteBarrierAbTest;
    this.layoutItemFavoriteDescriptionAbTest = layoutItemFavoriteDescriptionAbTest;
    this.layoutItemFavoriteNotificationTextAbTest = layoutItemFavoriteNotificationTextAbTest;
    this.layoutItemFavoriteNotificationToggleAbTest = layoutItemFavoriteNotificationToggleAbTest;
    this.layoutItemFavoriteSearchHeartIconAbTest = layoutItemFavoriteSearchHeartIconAbTest;
    this.layoutItemFavoriteTitleAbTest = layoutItemFavoriteTitleAbTest;
  }

  /**
   * Returns the same root on every call, because no field changes after construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from XML are not turned into
   * LayoutParams. The caller must add the returned root to a container itself.
   */
  @NonNull
  public static LayoutItemFavoriteSearchAbTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFavoriteSearchAbTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot=false. The inflater then uses parent only to build the
    // root's LayoutParams and returns the layout root rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_item_favorite_search_ab_test, parent, false);
    // Precondition: attachToParent=true requires a non-null parent, or addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws while the view is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutItemFavoriteSearchAbTestBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one falls through to report its ID.
    int id;
    // Every lookup reassigns id before testing its result, so at a break id holds the ID that
    // failed. For example, if the barrier is found but the description is not, id equals the
    // description's ID when control leaves the block.
    missingId: {
      id = R.id.layout_item_favorite_barrier_ab_test;
      Barrier layoutItemFavoriteBarrierAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteBarrierAbTest == null) {
        break missingId;
      }

      id = R.id.layout_item_favorite_description_ab_test;
      TextView layoutItemFavoriteDescriptionAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteDescriptionAbTest == null) {
        break missingId;
      }

      id = R.id.layout_item_favorite_notification_text_ab_test;
      TextView layoutItemFavoriteNotificationTextAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteNotificationTextAbTest == null) {
        break missingId;
      }

      id = R.id.layout_item_favorite_notification_toggle_ab_test;
      SwitchCompat layoutItemFavoriteNotificationToggleAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteNotificationToggleAbTest == null) {
        break missingId;
      }

      id = R.id.layout_item_favorite_search_heart_icon_ab_test;
      ImageView layoutItemFavoriteSearchHeartIconAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteSearchHeartIconAbTest == null) {
        break missingId;
      }

      id = R.id.layout_item_favorite_title_ab_test;
      TextView layoutItemFavoriteTitleAbTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemFavoriteTitleAbTest == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new LayoutItemFavoriteSearchAbTestBinding((ConstraintLayout) rootView,
          layoutItemFavoriteBarrierAbTest, layoutItemFavoriteDescriptionAbTest,
          layoutItemFavoriteNotificationTextAbTest, layoutItemFavoriteNotificationToggleAbTest,
          layoutItemFavoriteSearchHeartIconAbTest, layoutItemFavoriteTitleAbTest);
    }
    // Turns the failing ID into its resource name, in the form package:type/entry, for the
    // exception message. This line runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
