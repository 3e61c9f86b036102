/*
 * Binds the advert preview card: an image inside a CardView, a model-name label and a price label,
 * all under a ConstraintLayout root. The archive layout also binds its embedded card through this
 * bind, so both paths depend on the same four child IDs. inflate creates the layout detached, adds
 * it to the parent only when asked, and passes the root to bind, which requires every child to be
 * present.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPreviewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, cast to ConstraintLayout, and not a separately looked-up child.
   * It therefore always refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutAdvertPreviewCardContainer;

  @NonNull
  public final ImageView layoutAdvertPreviewCardImage;

  @NonNull
  public final TextView layoutAdvertPreviewCardModelName;

  @NonNull
  public final TextView layoutAdvertPreviewCardPrice;

  @NonNull
  public final CardView photoContainer;

  private LayoutAdvertPreviewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutAdvertPreviewCardContainer,
      @NonNull ImageView layoutAdvertPreviewCardImage,
      @NonNull TextView layoutAdvertPreviewCardModelName,
      @NonNull TextView layoutAdvertPreviewCardPrice, @NonNull CardView photoContainer) {
    this.rootView = rootView;
    this.layoutAdvertPreviewCardContainer = layoutAdvertPreviewCardContainer;
    this.layoutAdvertPreviewCardImage = layoutAdvertPreviewCardImage;
    this.layoutAdvertPreviewCardModelName = layoutAdvertPreviewCardModelName;
    this.layoutAdvertPreviewCardPrice = layoutAdvertPreviewCardPrice;
    this.photoContainer = photoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value pointing at the card's own root. If attachToParent
    // is true, parent must be non-null or addView below throws.
    View root = inflater.inflate(R.layout.layout_advert_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPreviewCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is taken from the root by a cast before any lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException. id is still unset at this point,
      // which is harmless because no break can happen before its first assignment below.
      ConstraintLayout layoutAdvertPreviewCardContainer = (ConstraintLayout) rootView;

      id = R.id.layout_advert_preview_card_image;
      ImageView layoutAdvertPreviewCardImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPreviewCardImage == null) {
        break missingId;
      }

      id = R.id.layout_advert_preview_card_model_name;
      TextView layoutAdvertPreviewCardModelName = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPreviewCardModelName == null) {
        break missingId;
      }

      id = R.id.layout_advert_preview_card_price;
      TextView layoutAdvertPreviewCardPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPreviewCardPrice == null) {
        break missingId;
      }

      // If only the CardView is absent, the error message names this ID, even though the three
      // earlier views were found.
      id = R.id.photoContainer;
      CardView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the root and the container end up as the
      // same instance.
      return new LayoutAdvertPreviewCardBinding((ConstraintLayout) rootView,
          layoutAdvertPreviewCardContainer, layoutAdvertPreviewCardImage,
          layoutAdvertPreviewCardModelName, layoutAdvertPreviewCardPrice, photoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
