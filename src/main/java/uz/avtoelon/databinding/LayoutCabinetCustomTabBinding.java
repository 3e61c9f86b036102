/*
 * Inflates the custom cabinet tab layout as a standalone view tree rooted in a FrameLayout and
 * exposes its tab name text view; callers choose whether it is attached to a parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCabinetCustomTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cabinetTabName;

  private LayoutCabinetCustomTabBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cabinetTabName) {
    this.rootView = rootView;
    this.cabinetTabName = cabinetTabName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCabinetCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and asks for no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCabinetCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the inflated root, not the parent, reaches bind; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_cabinet_custom_tab, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCabinetCustomTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cabinet_tab_name;
      TextView cabinetTabName = ViewBindings.findChildViewById(rootView, id);
      if (cabinetTabName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws a ClassCastException.
      return new LayoutCabinetCustomTabBinding((FrameLayout) rootView, cabinetTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
