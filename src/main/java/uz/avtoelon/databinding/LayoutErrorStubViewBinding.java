/*
 * Binds the error-stub layout, whose button, description, progress bar and title are inflated
 * straight into a parent the caller supplies rather than under a root of their own. The single
 * inflate overload therefore requires a parent and binds against it, so the binding's root is that
 * parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutErrorStubViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button layoutErrorStubViewButton;

  @NonNull
  public final TextView layoutErrorStubViewDescription;

  @NonNull
  public final ProgressBar layoutErrorStubViewProgressBar;

  @NonNull
  public final TextView layoutErrorStubViewTitle;

  /**
   * rootView is a plain View because it is whatever container the caller passed in.
   */
  private LayoutErrorStubViewBinding(@NonNull View rootView,
      @NonNull Button layoutErrorStubViewButton,
      @NonNull TextView layoutErrorStubViewDescription,
      @NonNull ProgressBar layoutErrorStubViewProgressBar,
      @NonNull TextView layoutErrorStubViewTitle) {
    this.rootView = rootView;
    this.layoutErrorStubViewButton = layoutErrorStubViewButton;
    this.layoutErrorStubViewDescription = layoutErrorStubViewDescription;
    this.layoutErrorStubViewProgressBar = layoutErrorStubViewProgressBar;
    this.layoutErrorStubViewTitle = layoutErrorStubViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorStubViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws a NullPointerException naming parent before inflation, since the
    // @NonNull annotation alone is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to parent, so the four views become parent's
    // descendants and bind is called on parent, not on a separate layout root.
    inflater.inflate(R.layout.layout_error_stub_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutErrorStubViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_error_stub_view_button;
      Button layoutErrorStubViewButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorStubViewButton == null) {
        break missingId;
      }

      id = R.id.layout_error_stub_view_description;
      TextView layoutErrorStubViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorStubViewDescription == null) {
        break missingId;
      }

      id = R.id.layout_error_stub_view_progress_bar;
      ProgressBar layoutErrorStubViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorStubViewProgressBar == null) {
        break missingId;
      }

      // Title is checked last, so it is named in the message only when the button, description and
      // progress bar were all found.
      id = R.id.layout_error_stub_view_title;
      TextView layoutErrorStubViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorStubViewTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as the View it was given, which is the parent
      // from inflate.
      return new LayoutErrorStubViewBinding(rootView, layoutErrorStubViewButton,
          layoutErrorStubViewDescription, layoutErrorStubViewProgressBar, layoutErrorStubViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
