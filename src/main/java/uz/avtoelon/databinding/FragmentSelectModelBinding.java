/*
 * Binds the fragment_select_model layout, a LinearLayout holding a progress bar, a list and a
 * search field, to final typed fields. inflate creates the view tree and delegates to bind. bind
 * finds the progress bar, then the RecyclerView, then the EditText, and stops at the first one
 * missing. A caller gets either a holder with all three views set or an exception, never null
 * fields.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentSelectModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar fragmentSelectModelProgress;

  @NonNull
  public final RecyclerView fragmentSelectModelRecyclerView;

  @NonNull
  public final EditText fragmentSelectModelSearchText;

  private FragmentSelectModelBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar fragmentSelectModelProgress,
      @NonNull RecyclerView fragmentSelectModelRecyclerView,
      @NonNull EditText fragmentSelectModelSearchText) {
    this.rootView = rootView;
    this.fragmentSelectModelProgress = fragmentSelectModelProgress;
    this.fragmentSelectModelRecyclerView = fragmentSelectModelRecyclerView;
    this.fragmentSelectModelSearchText = fragmentSelectModelSearchText;
  }

  /**
   * Returns the same LinearLayout object that was given to bind, so changes to it show in the live
   * view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root rather than parent, which is
    // the view bind needs. The root is then added to parent by hand, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectModelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_select_model_progress;
      // The result is used as the declared type, so a view of another class under this id fails
      // here with ClassCastException.
      ContentLoadingProgressBar fragmentSelectModelProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModelProgress == null) {
        break missingId;
      }

      id = R.id.fragment_select_model_recycler_view;
      RecyclerView fragmentSelectModelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModelRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_select_model_search_text;
      EditText fragmentSelectModelSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModelSearchText == null) {
        break missingId;
      }

      return new FragmentSelectModelBinding((LinearLayout) rootView, fragmentSelectModelProgress,
          fragmentSelectModelRecyclerView, fragmentSelectModelSearchText);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
