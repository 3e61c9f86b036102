/*
 * Binds the about-app block, made of a title, an icon and a description, placed straight into a
 * caller-supplied parent. The only inflate overload takes that parent, and bind then searches the
 * parent itself. The binding's root is therefore the parent, not a separate row. The three
 * children are found in order, and a missing one raises a NullPointerException naming its id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAboutAppViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView layoutAboutAppDescription;

  @NonNull
  public final ImageView layoutAboutAppIcon;

  @NonNull
  public final TextView layoutAboutAppTitle;

  private LayoutAboutAppViewBinding(@NonNull View rootView,
      @NonNull TextView layoutAboutAppDescription, @NonNull ImageView layoutAboutAppIcon,
      @NonNull TextView layoutAboutAppTitle) {
    this.rootView = rootView;
    this.layoutAboutAppDescription = layoutAboutAppDescription;
    this.layoutAboutAppIcon = layoutAboutAppIcon;
    this.layoutAboutAppTitle = layoutAboutAppTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutAppViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent early with a NullPointerException whose message is "parent", before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent. bind is given parent rather than
    // the value inflate returns, so the lookups run under parent, and getRoot later returns
    // parent.
    inflater.inflate(R.layout.layout_about_app_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAboutAppViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the exception after the block names the missing view.
    int id;
    missingId: {
      id = R.id.layout_about_app_description;
      TextView layoutAboutAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutAppDescription == null) {
        break missingId;
      }

      id = R.id.layout_about_app_icon;
      ImageView layoutAboutAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutAppIcon == null) {
        break missingId;
      }

      id = R.id.layout_about_app_title;
      TextView layoutAboutAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutAppTitle == null) {
        break missingId;
      }

      // Stores rootView as given, with no cast, so any View type is accepted as the root.
      return new LayoutAboutAppViewBinding(rootView, layoutAboutAppDescription, layoutAboutAppIcon,
          layoutAboutAppTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
