/*
 * Wraps a NestedScrollView root and its two required children, an edit-advert Button and an id
 * TextView. inflate builds the tree from R.layout.fragment_advert_statistics and hands it to bind.
 * bind looks up the button first and then the text view, and the first one it cannot find ends
 * bind with an exception naming its id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentAdvertStatisticsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the scroll view the layout was inflated into.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button fragmentAdvertStatisticsEditAdvertButton;

  @NonNull
  public final TextView fragmentAdvertStatisticsId;

  private FragmentAdvertStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button fragmentAdvertStatisticsEditAdvertButton,
      @NonNull TextView fragmentAdvertStatisticsId) {
    this.rootView = rootView;
    this.fragmentAdvertStatisticsEditAdvertButton = fragmentAdvertStatisticsEditAdvertButton;
    this.fragmentAdvertStatisticsId = fragmentAdvertStatisticsId;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here. Attaching is done separately and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_advert_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // If the button is missing, the text view is never looked up, and the message names
    // fragment_advert_statistics_edit_advert_button.
    missingId: {
      id = R.id.fragment_advert_statistics_edit_advert_button;
      Button fragmentAdvertStatisticsEditAdvertButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertStatisticsEditAdvertButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_statistics_id;
      TextView fragmentAdvertStatisticsId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertStatisticsId == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, after both lookups
      // succeed.
      return new FragmentAdvertStatisticsBinding((NestedScrollView) rootView,
          fragmentAdvertStatisticsEditAdvertButton, fragmentAdvertStatisticsId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
