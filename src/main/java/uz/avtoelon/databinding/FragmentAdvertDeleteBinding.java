/*
 * Binds the five views of the advert deletion layout: a progress button that deletes, a cancel
 * button, a close image button, and title and description texts. inflate creates the layout and
 * passes its root to bind. bind looks each view up by id and throws a NullPointerException naming
 * the first id not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.buttons.ProgressButton;

import uz.avtoelon.R;

/**
 * Instances exist only when bind has found every view, because the constructor is private.
 */
public final class FragmentAdvertDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton fragmentAdvertDeleteButton;

  @NonNull
  public final Button fragmentAdvertDeleteCancelButton;

  @NonNull
  public final ImageButton fragmentAdvertDeleteCloseImageButton;

  @NonNull
  public final TextView fragmentAdvertDeleteDescriptionTextView;

  @NonNull
  public final TextView fragmentAdvertDeleteTitleTextView;

  /**
   * Stores the resolved views without checks. The arguments must follow the order bind passes
   * them, since swapping the two TextView arguments would still compile and swap title and
   * description.
   */
  private FragmentAdvertDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton fragmentAdvertDeleteButton,
      @NonNull Button fragmentAdvertDeleteCancelButton,
      @NonNull ImageButton fragmentAdvertDeleteCloseImageButton,
      @NonNull TextView fragmentAdvertDeleteDescriptionTextView,
      @NonNull TextView fragmentAdvertDeleteTitleTextView) {
    this.rootView = rootView;
    this.fragmentAdvertDeleteButton = fragmentAdvertDeleteButton;
    this.fragmentAdvertDeleteCancelButton = fragmentAdvertDeleteCancelButton;
    this.fragmentAdvertDeleteCloseImageButton = fragmentAdvertDeleteCloseImageButton;
    this.fragmentAdvertDeleteDescriptionTextView = fragmentAdvertDeleteDescriptionTextView;
    this.fragmentAdvertDeleteTitleTextView = fragmentAdvertDeleteTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching happens through addView
   * when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentAdvertDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_advert_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the failing view.
    // For example, a missing cancel button stops after one successful lookup and reports the
    // cancel button's id.
    missingId: {
      id = R.id.fragment_advert_delete_button;
      ProgressButton fragmentAdvertDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDeleteButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_delete_cancel_button;
      Button fragmentAdvertDeleteCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDeleteCancelButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_delete_close_image_button;
      ImageButton fragmentAdvertDeleteCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDeleteCloseImageButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_delete_description_text_view;
      TextView fragmentAdvertDeleteDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDeleteDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_delete_title_text_view;
      TextView fragmentAdvertDeleteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDeleteTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all five children were found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentAdvertDeleteBinding((ConstraintLayout) rootView,
          fragmentAdvertDeleteButton, fragmentAdvertDeleteCancelButton,
          fragmentAdvertDeleteCloseImageButton, fragmentAdvertDeleteDescriptionTextView,
          fragmentAdvertDeleteTitleTextView);
    }
    // Reached only through a break; the message carries the resource name of the first missing id
    // only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
