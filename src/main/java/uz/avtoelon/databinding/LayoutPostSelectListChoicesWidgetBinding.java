/*
 * Gives typed access to a choices widget made of a title and a LinearLayout container. inflate
 * adds the layout's content into the given parent and then binds that parent, so the parent itself
 * is the root. bind looks up the container and then the title, and throws naming the first id it
 * cannot find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutPostSelectListChoicesWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutPostSelectListChoicesWidgetContainer;

  @NonNull
  public final TextView layoutPostSelectListChoicesWidgetTitle;

  private LayoutPostSelectListChoicesWidgetBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutPostSelectListChoicesWidgetContainer,
      @NonNull TextView layoutPostSelectListChoicesWidgetTitle) {
    this.rootView = rootView;
    this.layoutPostSelectListChoicesWidgetContainer = layoutPostSelectListChoicesWidgetContainer;
    this.layoutPostSelectListChoicesWidgetTitle = layoutPostSelectListChoicesWidgetTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostSelectListChoicesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nowhere to place the content and nothing to bind, so null is
    // rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent, so parent ends up holding them.
    inflater.inflate(R.layout.layout_post_select_list_choices_widget, parent);
    // Binding parent makes the lookups below search the views just added to it.
    return bind(parent);
  }

  @NonNull
  public static LayoutPostSelectListChoicesWidgetBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_post_select_list_choices_widget_container;
      LinearLayout layoutPostSelectListChoicesWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      // If the container is missing, id stays at the container id and the title is never searched.
      if (layoutPostSelectListChoicesWidgetContainer == null) {
        break missingId;
      }

      id = R.id.layout_post_select_list_choices_widget_title;
      TextView layoutPostSelectListChoicesWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      // Reached only after the container is found, so a failure here names the title id.
      if (layoutPostSelectListChoicesWidgetTitle == null) {
        break missingId;
      }

      // The root is kept as the given View with no cast.
      return new LayoutPostSelectListChoicesWidgetBinding(rootView,
          layoutPostSelectListChoicesWidgetContainer, layoutPostSelectListChoicesWidgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
