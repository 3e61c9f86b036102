/*
 * Binds R.layout.fragment_contacts_post: inflate builds the tree, optionally attaches it to a
 * parent and passes the root to bind. bind looks up two FrameLayouts and a Button by id and wraps
 * them with the RelativeLayout root. The holder and loading FrameLayouts are exposed as plain
 * containers; nothing here puts content into them or changes their visibility. A missing child
 * makes bind throw a NullPointerException naming the first absent id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentContactsPostBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContactsPostHolder;

  @NonNull
  public final FrameLayout fragmentContactsPostLoadingView;

  @NonNull
  public final Button fragmentContactsPostNextButton;

  private FragmentContactsPostBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContactsPostHolder,
      @NonNull FrameLayout fragmentContactsPostLoadingView,
      @NonNull Button fragmentContactsPostNextButton) {
    this.rootView = rootView;
    this.fragmentContactsPostHolder = fragmentContactsPostHolder;
    this.fragmentContactsPostLoadingView = fragmentContactsPostLoadingView;
    this.fragmentContactsPostNextButton = fragmentContactsPostNextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; when attachToParent is true it is added to
    // parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_contacts_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsPostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Holder, loading view and button are checked in that order, so with the loading view and
    // button both missing the message names R.id.fragment_contacts_post_loading_view.
    missingId: {
      id = R.id.fragment_contacts_post_holder;
      FrameLayout fragmentContactsPostHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactsPostHolder == null) {
        break missingId;
      }

      id = R.id.fragment_contacts_post_loading_view;
      FrameLayout fragmentContactsPostLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactsPostLoadingView == null) {
        break missingId;
      }

      id = R.id.fragment_contacts_post_next_button;
      Button fragmentContactsPostNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactsPostNextButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a RelativeLayout for the
      // cast.
      return new FragmentContactsPostBinding((RelativeLayout) rootView,
          fragmentContactsPostHolder, fragmentContactsPostLoadingView,
          fragmentContactsPostNextButton);
    }
    // Resolves the id from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
