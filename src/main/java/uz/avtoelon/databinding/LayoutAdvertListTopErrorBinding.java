/*
 * Gives typed access to the four views of the advert list's top error layout: a FrameLayout
 * button, its text, an icon and a progress bar. inflate attaches the layout into a required parent
 * and binds that parent, so getRoot returns the caller's ViewGroup. bind resolves the four IDs in
 * order and throws a NullPointerException naming the first absent one instead of returning a
 * partial binding.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertListTopErrorBinding implements ViewBinding {
  /**
   * Refers to the parent given to inflate, or the view given to bind, not to a view the layout
   * created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout fragmentListAdvertTopErrorButton;

  @NonNull
  public final TextView fragmentListAdvertTopErrorButtonText;

  @NonNull
  public final ImageView fragmentListAdvertTopErrorIcon;

  @NonNull
  public final ProgressBar fragmentListAdvertTopErrorProgressBar;

  private LayoutAdvertListTopErrorBinding(@NonNull View rootView,
      @NonNull FrameLayout fragmentListAdvertTopErrorButton,
      @NonNull TextView fragmentListAdvertTopErrorButtonText,
      @NonNull ImageView fragmentListAdvertTopErrorIcon,
      @NonNull ProgressBar fragmentListAdvertTopErrorProgressBar) {
    this.rootView = rootView;
    this.fragmentListAdvertTopErrorButton = fragmentListAdvertTopErrorButton;
    this.fragmentListAdvertTopErrorButtonText = fragmentListAdvertTopErrorButtonText;
    this.fragmentListAdvertTopErrorIcon = fragmentListAdvertTopErrorIcon;
    this.fragmentListAdvertTopErrorProgressBar = fragmentListAdvertTopErrorProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertListTopErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the layout's views have to be attached to an
    // existing container before they can be looked up.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent with no attach flag attaches the inflated views to it, so the returned view
    // is not needed.
    inflater.inflate(R.layout.layout_advert_list_top_error, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdvertListTopErrorBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the missing view for the error
    // message.
    int id;
    missingId: {
      id = R.id.fragment_list_advert_top_error_button;
      FrameLayout fragmentListAdvertTopErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertTopErrorButton == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_top_error_button_text;
      TextView fragmentListAdvertTopErrorButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertTopErrorButtonText == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_top_error_icon;
      ImageView fragmentListAdvertTopErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertTopErrorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_top_error_progress_bar;
      ProgressBar fragmentListAdvertTopErrorProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertTopErrorProgressBar == null) {
        break missingId;
      }

      // All four lookups found a view, so the binding is built with no null fields.
      return new LayoutAdvertListTopErrorBinding((View) rootView,
          fragmentListAdvertTopErrorButton, fragmentListAdvertTopErrorButtonText,
          fragmentListAdvertTopErrorIcon, fragmentListAdvertTopErrorProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
