/*
 * Binds the layout_new_post_average_price layout, whose ConstraintLayout root also serves as the
 * container field, together with a single TextView found beneath it. inflate builds the tree and
 * passes it to bind, which resolves the TextView by id. bind then either returns a binding holding
 * three references or throws naming the missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutNewPostAveragePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPostAveragePriceContainer;

  @NonNull
  public final TextView layoutPostAveragePriceTextView;

  private LayoutNewPostAveragePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutPostAveragePriceContainer,
      @NonNull TextView layoutPostAveragePriceTextView) {
    this.rootView = rootView;
    this.layoutPostAveragePriceContainer = layoutPostAveragePriceContainer;
    this.layoutPostAveragePriceTextView = layoutPostAveragePriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewPostAveragePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewPostAveragePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_new_post_average_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPostAveragePriceBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    ConstraintLayout layoutPostAveragePriceContainer = (ConstraintLayout) rootView;

    int id;
    // Only one lookup can fail in this block, so on a break id always holds the text view's id.
    missingId: {
      id = R.id.layout_post_average_price_text_view;
      TextView layoutPostAveragePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostAveragePriceTextView == null) {
        break missingId;
      }

      // rootView and layoutPostAveragePriceContainer are the same object cast twice; a root that
      // is not a ConstraintLayout already fails with ClassCastException at the earlier cast,
      // before any lookup runs.
      return new LayoutNewPostAveragePriceBinding((ConstraintLayout) rootView,
          layoutPostAveragePriceContainer, layoutPostAveragePriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
