/*
 * Gives typed access to the close button, recycler view and title of the
 * fragment_post_parameter_list layout. Both inflate overloads build the view tree and pass its
 * root to bind, which finds each child by id and constructs the binding only when all three exist.
 * Otherwise it throws with the name of the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentPostParameterListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fragmentPostParameterListCloseButton;

  @NonNull
  public final RecyclerView fragmentPostParameterListRecyclerView;

  @NonNull
  public final TextView fragmentPostParameterListTitle;

  private FragmentPostParameterListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton fragmentPostParameterListCloseButton,
      @NonNull RecyclerView fragmentPostParameterListRecyclerView,
      @NonNull TextView fragmentPostParameterListTitle) {
    this.rootView = rootView;
    this.fragmentPostParameterListCloseButton = fragmentPostParameterListCloseButton;
    this.fragmentPostParameterListRecyclerView = fragmentPostParameterListRecyclerView;
    this.fragmentPostParameterListTitle = fragmentPostParameterListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostParameterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostParameterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. Attaching happens by hand below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_parameter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostParameterListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss, so if both the close button and the
    // title are absent, only the close button's id is reported.
    missingId: {
      id = R.id.fragment_post_parameter_list_close_button;
      ImageButton fragmentPostParameterListCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterListCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_parameter_list_recycler_view;
      RecyclerView fragmentPostParameterListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_post_parameter_list_title;
      TextView fragmentPostParameterListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostParameterListTitle == null) {
        break missingId;
      }

      return new FragmentPostParameterListBinding((LinearLayout) rootView,
          fragmentPostParameterListCloseButton, fragmentPostParameterListRecyclerView,
          fragmentPostParameterListTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
