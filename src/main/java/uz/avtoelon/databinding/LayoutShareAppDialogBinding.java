/*
 * Binds the layout_share_app_dialog tree, exposing its ListView and title TextView under a
 * LinearLayout root. inflate builds the tree, attaches it only on request, and delegates to bind.
 * bind finds both children or throws with the name of the first one missing.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutShareAppDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView layoutShareAppDialogListView;

  @NonNull
  public final TextView layoutShareAppDialogTitle;

  private LayoutShareAppDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView layoutShareAppDialogListView,
      @NonNull TextView layoutShareAppDialogTitle) {
    this.rootView = rootView;
    this.layoutShareAppDialogListView = layoutShareAppDialogListView;
    this.layoutShareAppDialogTitle = layoutShareAppDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no container, so the root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, after inflating against parent for layout params. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_share_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareAppDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layout_share_app_dialog_list_view;
      // The list view is looked up first, so it is the one reported when both children are absent.
      ListView layoutShareAppDialogListView = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareAppDialogListView == null) {
        break missingId;
      }

      id = R.id.layout_share_app_dialog_title;
      TextView layoutShareAppDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareAppDialogTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutShareAppDialogBinding((LinearLayout) rootView, layoutShareAppDialogListView,
          layoutShareAppDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
