/*
 * Holds typed references to the four required children of the fragment_select_modification layout:
 * a loading view, a list, a skip text view and a title, all under a LinearLayout root. inflate
 * builds the tree, optionally adds it to a parent, and passes the root to bind. bind resolves the
 * children in declaration order and reports the first missing id by name, so the object it returns
 * has every field set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class FragmentSelectModificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView fragmentSelectModificationProgress;

  @NonNull
  public final RecyclerView fragmentSelectModificationRecyclerView;

  @NonNull
  public final TextView fragmentSelectModificationSkipButton;

  @NonNull
  public final TextView fragmentSelectModificationTitle;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded.
   * The fields are final and never reassigned.
   */
  private FragmentSelectModificationBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView fragmentSelectModificationProgress,
      @NonNull RecyclerView fragmentSelectModificationRecyclerView,
      @NonNull TextView fragmentSelectModificationSkipButton,
      @NonNull TextView fragmentSelectModificationTitle) {
    this.rootView = rootView;
    this.fragmentSelectModificationProgress = fragmentSelectModificationProgress;
    this.fragmentSelectModificationRecyclerView = fragmentSelectModificationRecyclerView;
    this.fragmentSelectModificationSkipButton = fragmentSelectModificationSkipButton;
    this.fragmentSelectModificationTitle = fragmentSelectModificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectModificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectModificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path. id
    // is updated before each search, so it holds the id being looked for when the jump happens.
    missingId: {
      id = R.id.fragment_select_modification_progress;
      LoadingView fragmentSelectModificationProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModificationProgress == null) {
        break missingId;
      }

      id = R.id.fragment_select_modification_recycler_view;
      RecyclerView fragmentSelectModificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModificationRecyclerView == null) {
        break missingId;
      }

      // The skip control is looked up as a TextView, so any TextView subclass under this id, such
      // as a Button, also satisfies it.
      id = R.id.fragment_select_modification_skip_button;
      TextView fragmentSelectModificationSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModificationSkipButton == null) {
        break missingId;
      }

      id = R.id.fragment_select_modification_title;
      TextView fragmentSelectModificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectModificationTitle == null) {
        break missingId;
      }

      return new FragmentSelectModificationBinding((LinearLayout) rootView,
          fragmentSelectModificationProgress, fragmentSelectModificationRecyclerView,
          fragmentSelectModificationSkipButton, fragmentSelectModificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
