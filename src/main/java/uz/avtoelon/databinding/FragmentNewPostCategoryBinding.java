/*
 * Binds the fragment_new_post_category layout to seven typed child views plus its ConstraintLayout
 * root. inflate inflates the layout, attaches it to the parent only on request and passes the root
 * to bind. bind checks each id in turn and either builds the binding or throws
 * NullPointerException with the resource name of the first id not found. The id
 * fragment_post_screen_title is typed as TextView here, while the brand binding types the same id
 * name as PostTitleView; each binding accepts only what its own layout holds under that id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentNewPostCategoryBinding implements ViewBinding {
  /**
   * Layout root, private and exposed through getRoot; bind casts it to ConstraintLayout only after
   * every lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods from it without casting.
   */
  @NonNull
  public final View fragmentPostCategoryDivider;

  @NonNull
  public final ErrorViewWithAction fragmentPostCategoryError;

  @NonNull
  public final LoadingView fragmentPostCategoryProgress;

  /**
   * Found by its own id, apart from fragmentPostCategoryProgress; both must exist for bind to
   * return.
   */
  @NonNull
  public final FrameLayout fragmentPostCategoryProgressContainer;

  @NonNull
  public final TextView fragmentPostCategoryRules;

  @NonNull
  public final RecyclerView fragmentPostCategorySections;

  @NonNull
  public final TextView fragmentPostScreenTitle;

  /**
   * Private, so instances come only from bind once all seven views were found; it only stores its
   * arguments.
   */
  private FragmentNewPostCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fragmentPostCategoryDivider,
      @NonNull ErrorViewWithAction fragmentPostCategoryError,
      @NonNull LoadingView fragmentPostCategoryProgress,
      @NonNull FrameLayout fragmentPostCategoryProgressContainer,
      @NonNull TextView fragmentPostCategoryRules,
      @NonNull RecyclerView fragmentPostCategorySections,
      @NonNull TextView fragmentPostScreenTitle) {
    this.rootView = rootView;
    this.fragmentPostCategoryDivider = fragmentPostCategoryDivider;
    this.fragmentPostCategoryError = fragmentPostCategoryError;
    this.fragmentPostCategoryProgress = fragmentPostCategoryProgress;
    this.fragmentPostCategoryProgressContainer = fragmentPostCategoryProgressContainer;
    this.fragmentPostCategoryRules = fragmentPostCategoryRules;
    this.fragmentPostCategorySections = fragmentPostCategorySections;
    this.fragmentPostScreenTitle = fragmentPostScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and ignores parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; attachment is done below by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_post_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the new root, so a missing id fails here at inflate time.
    return bind(root);
  }

  /**
   * The lookup order below fixes which id is named when several are absent: the first missing one
   * in this order.
   */
  @NonNull
  public static FragmentNewPostCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the divider and error views are found but fragment_post_category_progress is
    // missing, id holds that id when the break runs, the four later lookups are skipped, and the
    // throw below names it.
    missingId: {
      id = R.id.fragment_post_category_divider;
      View fragmentPostCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategoryDivider == null) {
        break missingId;
      }

      id = R.id.fragment_post_category_error;
      ErrorViewWithAction fragmentPostCategoryError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategoryError == null) {
        break missingId;
      }

      id = R.id.fragment_post_category_progress;
      LoadingView fragmentPostCategoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategoryProgress == null) {
        break missingId;
      }

      id = R.id.fragment_post_category_progress_container;
      FrameLayout fragmentPostCategoryProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategoryProgressContainer == null) {
        break missingId;
      }

      id = R.id.fragment_post_category_rules;
      TextView fragmentPostCategoryRules = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategoryRules == null) {
        break missingId;
      }

      id = R.id.fragment_post_category_sections;
      RecyclerView fragmentPostCategorySections = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostCategorySections == null) {
        break missingId;
      }

      id = R.id.fragment_post_screen_title;
      TextView fragmentPostScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostScreenTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; a root that is not a
      // ConstraintLayout fails on this cast with ClassCastException.
      return new FragmentNewPostCategoryBinding((ConstraintLayout) rootView,
          fragmentPostCategoryDivider, fragmentPostCategoryError, fragmentPostCategoryProgress,
          fragmentPostCategoryProgressContainer, fragmentPostCategoryRules,
          fragmentPostCategorySections, fragmentPostScreenTitle);
    }
    // Runs only after a break, so id is the failed lookup; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
