/*
 * Binds a layout whose FrameLayout root holds a single LatestSearchesView. inflate creates the
 * views from the layout resource and passes them to bind, which finds that child by id. bind
 * throws when the child is missing, so a binding exists only with the child present.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.latestsearches.presentation.LatestSearchesView;

public final class LayoutSearchLatestSearchesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LatestSearchesView layoutSearchFilterLatestSearchesItem;

  private LayoutSearchLatestSearchesItemBinding(@NonNull FrameLayout rootView,
      @NonNull LatestSearchesView layoutSearchFilterLatestSearchesItem) {
    this.rootView = rootView;
    this.layoutSearchFilterLatestSearchesItem = layoutSearchFilterLatestSearchesItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchLatestSearchesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchLatestSearchesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, because false keeps inflate returning the layout
    // root. The view is attached by hand, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_latest_searches_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchLatestSearchesItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one child there is one possible break, and it leaves id at that child's id for the
    // message below.
    missingId: {
      id = R.id.layout_search_filter_latest_searches_item;
      LatestSearchesView layoutSearchFilterLatestSearchesItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFilterLatestSearchesItem == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new LayoutSearchLatestSearchesItemBinding((FrameLayout) rootView,
          layoutSearchFilterLatestSearchesItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
