/*
 * Binds a ConstraintLayout root that shows a list of archive reasons: a close ImageView, a title
 * TextView, a FrameLayout and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_archive_reason_list, optionally attaches it to a parent, and then calls bind.
 * bind resolves the four ids one after another and throws on the first missing one. It builds the
 * binding only when all four are present.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentArchiveReasonListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentArchiveReasonListCloseButton;

  @NonNull
  public final TextView fragmentArchiveReasonListTitle;

  /**
   * Despite the progress-bar name, the field is typed FrameLayout, so it exposes whatever
   * container carries this id rather than a ProgressBar.
   */
  @NonNull
  public final FrameLayout fragmentArchiveReasonProgressBar;

  @NonNull
  public final RecyclerView fragmentArchiveReasonRecyclerView;

  private FragmentArchiveReasonListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentArchiveReasonListCloseButton,
      @NonNull TextView fragmentArchiveReasonListTitle,
      @NonNull FrameLayout fragmentArchiveReasonProgressBar,
      @NonNull RecyclerView fragmentArchiveReasonRecyclerView) {
    this.rootView = rootView;
    this.fragmentArchiveReasonListCloseButton = fragmentArchiveReasonListCloseButton;
    this.fragmentArchiveReasonListTitle = fragmentArchiveReasonListTitle;
    this.fragmentArchiveReasonProgressBar = fragmentArchiveReasonProgressBar;
    this.fragmentArchiveReasonRecyclerView = fragmentArchiveReasonRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveReasonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and attachToParent false, so the
    // returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveReasonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Adding the root to the parent
    // is done by the branch below, never by the inflater.
    View root = inflater.inflate(R.layout.fragment_archive_reason_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveReasonListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close button, title, progress container, then recycler. With both the title and
    // the recycler missing, only fragment_archive_reason_list_title is reported.
    missingId: {
      id = R.id.fragment_archive_reason_list_close_button;
      ImageView fragmentArchiveReasonListCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveReasonListCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_archive_reason_list_title;
      TextView fragmentArchiveReasonListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveReasonListTitle == null) {
        break missingId;
      }

      id = R.id.fragment_archive_reason_progress_bar;
      // The FrameLayout type is enforced at this assignment. A view with this id of another class
      // throws ClassCastException rather than the missing-id exception.
      FrameLayout fragmentArchiveReasonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveReasonProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_archive_reason_recycler_view;
      RecyclerView fragmentArchiveReasonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArchiveReasonRecyclerView == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a ConstraintLayout. It runs only once every child
      // lookup has succeeded.
      return new FragmentArchiveReasonListBinding((ConstraintLayout) rootView,
          fragmentArchiveReasonListCloseButton, fragmentArchiveReasonListTitle,
          fragmentArchiveReasonProgressBar, fragmentArchiveReasonRecyclerView);
    }
    // Turns the numeric id of the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
