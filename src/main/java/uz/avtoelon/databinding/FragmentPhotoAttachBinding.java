/*
 * Gives typed access to the eight child views of the fragment_photo_attach layout under a
 * RelativeLayout root. The children are a spacer, three buttons, a frame used as a loading view, a
 * RecyclerView, a separator and an empty-state text. inflate builds the tree and passes the root
 * to bind. bind looks up each child by id in field order and builds the binding through the
 * private constructor only if all eight exist. Otherwise it throws a NullPointerException naming
 * the first id not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentPhotoAttachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Space from the androidx legacy package, not android.widget.Space, so the view with this id
   * must be that class for bind to succeed.
   */
  @NonNull
  public final Space fragmentPhotoAttachBetweenButtons;

  @NonNull
  public final Button fragmentPhotoAttachButtonCamera;

  @NonNull
  public final Button fragmentPhotoAttachButtonGallery;

  /**
   * Typed as FrameLayout, so any FrameLayout subclass with this id satisfies the lookup.
   */
  @NonNull
  public final FrameLayout fragmentPhotoAttachLoadingView;

  @NonNull
  public final Button fragmentPhotoAttachNextButton;

  @NonNull
  public final RecyclerView fragmentPhotoAttachRecyclerView;

  /**
   * Typed as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View fragmentPhotoAttachSeparatorLine;

  @NonNull
  public final TextView fragmentPhotoAttachViewEmpty;

  /**
   * Private; bind passes eight views it has already checked for null, in the order the fields are
   * declared.
   */
  private FragmentPhotoAttachBinding(@NonNull RelativeLayout rootView,
      @NonNull Space fragmentPhotoAttachBetweenButtons,
      @NonNull Button fragmentPhotoAttachButtonCamera,
      @NonNull Button fragmentPhotoAttachButtonGallery,
      @NonNull FrameLayout fragmentPhotoAttachLoadingView,
      @NonNull Button fragmentPhotoAttachNextButton,
      @NonNull RecyclerView fragmentPhotoAttachRecyclerView,
      @NonNull View fragmentPhotoAttachSeparatorLine,
      @NonNull TextView fragmentPhotoAttachViewEmpty) {
    this.rootView = rootView;
    this.fragmentPhotoAttachBetweenButtons = fragmentPhotoAttachBetweenButtons;
    this.fragmentPhotoAttachButtonCamera = fragmentPhotoAttachButtonCamera;
    this.fragmentPhotoAttachButtonGallery = fragmentPhotoAttachButtonGallery;
    this.fragmentPhotoAttachLoadingView = fragmentPhotoAttachLoadingView;
    this.fragmentPhotoAttachNextButton = fragmentPhotoAttachNextButton;
    this.fragmentPhotoAttachRecyclerView = fragmentPhotoAttachRecyclerView;
    this.fragmentPhotoAttachSeparatorLine = fragmentPhotoAttachSeparatorLine;
    this.fragmentPhotoAttachViewEmpty = fragmentPhotoAttachViewEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root without parent-based
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams, and false stops the inflater from attaching.
    // Attaching happens below when requested, which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_photo_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoAttachBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eight lookups can break out of the block, and the last id assigned before the
    // break is the one reported. For example, if the camera button is found but the gallery button
    // is not, the message names fragment_photo_attach_button_gallery, and no later lookups run.
    missingId: {
      id = R.id.fragment_photo_attach_between_buttons;
      // The generic lookup is cast on assignment, so a view with this id of another class causes
      // ClassCastException instead of a null result.
      Space fragmentPhotoAttachBetweenButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachBetweenButtons == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_button_camera;
      Button fragmentPhotoAttachButtonCamera = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachButtonCamera == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_button_gallery;
      Button fragmentPhotoAttachButtonGallery = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachButtonGallery == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_loading_view;
      FrameLayout fragmentPhotoAttachLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachLoadingView == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_next_button;
      Button fragmentPhotoAttachNextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachNextButton == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_recycler_view;
      RecyclerView fragmentPhotoAttachRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_separator_line;
      View fragmentPhotoAttachSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachSeparatorLine == null) {
        break missingId;
      }

      id = R.id.fragment_photo_attach_view_empty;
      TextView fragmentPhotoAttachViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoAttachViewEmpty == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast fails with ClassCastException
      // unless the root is a RelativeLayout.
      return new FragmentPhotoAttachBinding((RelativeLayout) rootView,
          fragmentPhotoAttachBetweenButtons, fragmentPhotoAttachButtonCamera,
          fragmentPhotoAttachButtonGallery, fragmentPhotoAttachLoadingView,
          fragmentPhotoAttachNextButton, fragmentPhotoAttachRecyclerView,
          fragmentPhotoAttachSeparatorLine, fragmentPhotoAttachViewEmpty);
    }
    // Resource name of the first missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
