/*
 * Holds the saved-search banner layout, rooted in a ConstraintLayout, together with its seven
 * required children, including a Space and a Barrier used only for positioning. inflate builds the
 * view tree and hands its root to bind, which looks up each child in declaration order and
 * constructs the holder only when none is missing. The first absent ID ends the search and is
 * reported by resource name in a NullPointerException.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSearchResultsSavedSearchBannerBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout; bind casts the passed root to this type, so
   * the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSearchResultsSavedSearchBannerBackground;

  @NonNull
  public final ImageView itemSearchResultsSavedSearchBannerBell;

  @NonNull
  public final View itemSearchResultsSavedSearchBannerBottomShadow;

  @NonNull
  public final Button itemSearchResultsSavedSearchBannerButton;

  /**
   * Even layout-only helpers such as this Space and the Barrier below are required; removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Space itemSearchResultsSavedSearchBannerSpace;

  @NonNull
  public final TextView itemSearchResultsSavedSearchBannerText;

  @NonNull
  public final Barrier itemSearchResultsSavedSearchBannerUnderTextBarrier;

  /**
   * Only bind calls this private constructor, after every lookup has produced a non-null view.
   */
  private ItemSearchResultsSavedSearchBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSearchResultsSavedSearchBannerBackground,
      @NonNull ImageView itemSearchResultsSavedSearchBannerBell,
      @NonNull View itemSearchResultsSavedSearchBannerBottomShadow,
      @NonNull Button itemSearchResultsSavedSearchBannerButton,
      @NonNull Space itemSearchResultsSavedSearchBannerSpace,
      @NonNull TextView itemSearchResultsSavedSearchBannerText,
      @NonNull Barrier itemSearchResultsSavedSearchBannerUnderTextBarrier) {
    this.rootView = rootView;
    this.itemSearchResultsSavedSearchBannerBackground = itemSearchResultsSavedSearchBannerBackground;
    this.itemSearchResultsSavedSearchBannerBell = itemSearchResultsSavedSearchBannerBell;
    this.itemSearchResultsSavedSearchBannerBottomShadow = itemSearchResultsSavedSearchBannerBottomShadow;
    this.itemSearchResultsSavedSearchBannerButton = itemSearchResultsSavedSearchBannerButton;
    this.itemSearchResultsSavedSearchBannerSpace = itemSearchResultsSavedSearchBannerSpace;
    this.itemSearchResultsSavedSearchBannerText = itemSearchResultsSavedSearchBannerText;
    this.itemSearchResultsSavedSearchBannerUnderTextBarrier = itemSearchResultsSavedSearchBannerUnderTextBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsSavedSearchBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsSavedSearchBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching inside inflate would make it
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_search_results_saved_search_banner, parent, false);
    // Attachment happens before binding, so a failed child lookup in bind leaves the root already
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsSavedSearchBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so if both the bell and the text are
      // missing, the error names the bell, the earlier one.
      id = R.id.item_search_results_saved_search_banner_background;
      ImageView itemSearchResultsSavedSearchBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerBackground == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_bell;
      ImageView itemSearchResultsSavedSearchBannerBell = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerBell == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_bottom_shadow;
      View itemSearchResultsSavedSearchBannerBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerBottomShadow == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_button;
      Button itemSearchResultsSavedSearchBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerButton == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_space;
      Space itemSearchResultsSavedSearchBannerSpace = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerSpace == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_text;
      TextView itemSearchResultsSavedSearchBannerText = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerText == null) {
        break missingId;
      }

      id = R.id.item_search_results_saved_search_banner_under_text_barrier;
      // ViewBindings.findChildViewById searches only beneath rootView, so the barrier must be a
      // descendant of the root, not the root itself.
      Barrier itemSearchResultsSavedSearchBannerUnderTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsSavedSearchBannerUnderTextBarrier == null) {
        break missingId;
      }

      return new ItemSearchResultsSavedSearchBannerBinding((ConstraintLayout) rootView,
          itemSearchResultsSavedSearchBannerBackground, itemSearchResultsSavedSearchBannerBell,
          itemSearchResultsSavedSearchBannerBottomShadow,
          itemSearchResultsSavedSearchBannerButton, itemSearchResultsSavedSearchBannerSpace,
          itemSearchResultsSavedSearchBannerText, itemSearchResultsSavedSearchBannerUnderTextBarrier);
    }
    // id still holds the ID from the failed lookup because each assignment precedes its check;
    // getResourceName expands it into package, type and entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
