/*
 * Binds the cabinet app-version layout, which has no root of its own: inflate puts its views
 * straight into the caller's parent, and bind then searches that same parent, so the parent
 * becomes the binding's root. One text view is exposed, and bind throws a NullPointerException
 * naming the resource if that view cannot be found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCabinetAppVersionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView layoutCabinetAppVersionText;

  private LayoutCabinetAppVersionBinding(@NonNull View rootView,
      @NonNull TextView layoutCabinetAppVersionText) {
    this.rootView = rootView;
    this.layoutCabinetAppVersionText = layoutCabinetAppVersionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCabinetAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout's views are added directly to this parent and later
    // looked up from it; without a parent there would be nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is ignored
    // because bind starts from parent.
    inflater.inflate(R.layout.layout_cabinet_app_version, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCabinetAppVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early means a lookup failed, and id still holds the ID that was being
    // searched for.
    missingId: {
      id = R.id.layout_cabinet_app_version_text;
      TextView layoutCabinetAppVersionText = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetAppVersionText == null) {
        break missingId;
      }

      return new LayoutCabinetAppVersionBinding(rootView, layoutCabinetAppVersionText);
    }
    // Turns the numeric ID into its resource name, so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
