/*
 * Wraps the archive-reason row layout so callers get its root LinearLayout and its text view as
 * typed fields. Both inflate overloads pass the new root to bind, which looks the text view up
 * once and throws if it is absent, so a built instance always holds both views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemArchiveReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemArchiveReasonText;

  private ItemArchiveReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemArchiveReasonText) {
    this.rootView = rootView;
    this.itemArchiveReasonText = itemArchiveReasonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArchiveReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps the view
    // detached. Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_archive_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArchiveReasonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_archive_reason_text;
      TextView itemArchiveReasonText = ViewBindings.findChildViewById(rootView, id);
      if (itemArchiveReasonText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; with the text view present but any other root type, this
      // cast throws ClassCastException.
      return new ItemArchiveReasonBinding((LinearLayout) rootView, itemArchiveReasonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
