/*
 * Wraps the fragment_about layout and binds a toolbar, an account-remove button, four AboutAppView
 * rows, a ScoreView and two text views under a CoordinatorLayout root. Both inflate overloads
 * route through bind, which resolves the nine child ids one by one and fails fast with the name of
 * the first missing one. The root is exposed twice, through getRoot and through the mainContent
 * field. Both refer to the same CoordinatorLayout object, so a change made through either one is
 * visible through the other.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.about.presentation.widget.AboutAppView;
import uz.avtoelon.ui.widget.ScoreView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button fragmentAboutAvtoelonAccountRemoveButton;

  /**
   * The four AboutAppView fields share one type, so only the id used for each in bind ties a field
   * to its row.
   */
  @NonNull
  public final AboutAppView fragmentAboutAvtoelonAdminView;

  @NonNull
  public final AboutAppView fragmentAboutAvtoelonCallSupportView;

  @NonNull
  public final AboutAppView fragmentAboutAvtoelonFeedbackView;

  @NonNull
  public final AboutAppView fragmentAboutAvtoelonPostView;

  @NonNull
  public final ScoreView fragmentAboutAvtoelonScoreView;

  @NonNull
  public final TextView fragmentAboutAvtoelonVersion;

  @NonNull
  public final TextView fragmentAboutDeviceInfo;

  @NonNull
  public final Toolbar fragmentAboutToolbar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same
   * instance that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  private FragmentAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button fragmentAboutAvtoelonAccountRemoveButton,
      @NonNull AboutAppView fragmentAboutAvtoelonAdminView,
      @NonNull AboutAppView fragmentAboutAvtoelonCallSupportView,
      @NonNull AboutAppView fragmentAboutAvtoelonFeedbackView,
      @NonNull AboutAppView fragmentAboutAvtoelonPostView,
      @NonNull ScoreView fragmentAboutAvtoelonScoreView,
      @NonNull TextView fragmentAboutAvtoelonVersion, @NonNull TextView fragmentAboutDeviceInfo,
      @NonNull Toolbar fragmentAboutToolbar, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.fragmentAboutAvtoelonAccountRemoveButton = fragmentAboutAvtoelonAccountRemoveButton;
    this.fragmentAboutAvtoelonAdminView = fragmentAboutAvtoelonAdminView;
    this.fragmentAboutAvtoelonCallSupportView = fragmentAboutAvtoelonCallSupportView;
    this.fragmentAboutAvtoelonFeedbackView = fragmentAboutAvtoelonFeedbackView;
    this.fragmentAboutAvtoelonPostView = fragmentAboutAvtoelonPostView;
    this.fragmentAboutAvtoelonScoreView = fragmentAboutAvtoelonScoreView;
    this.fragmentAboutAvtoelonVersion = fragmentAboutAvtoelonVersion;
    this.fragmentAboutDeviceInfo = fragmentAboutDeviceInfo;
    this.fragmentAboutToolbar = fragmentAboutToolbar;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there are no parent-derived layout params and no attachment.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, from the remove button to the toolbar. Any break skips the
    // constructor and lands on the error path with id pointing at the view that was absent.
    missingId: {
      id = R.id.fragment_about_avtoelon_account_remove_button;
      Button fragmentAboutAvtoelonAccountRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonAccountRemoveButton == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_admin_view;
      AboutAppView fragmentAboutAvtoelonAdminView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonAdminView == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_call_support_view;
      AboutAppView fragmentAboutAvtoelonCallSupportView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonCallSupportView == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_feedback_view;
      AboutAppView fragmentAboutAvtoelonFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonFeedbackView == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_post_view;
      AboutAppView fragmentAboutAvtoelonPostView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonPostView == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_score_view;
      // A view with this id but of another type fails here with ClassCastException rather than
      // with the missing-view error.
      ScoreView fragmentAboutAvtoelonScoreView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonScoreView == null) {
        break missingId;
      }

      id = R.id.fragment_about_avtoelon_version;
      TextView fragmentAboutAvtoelonVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutAvtoelonVersion == null) {
        break missingId;
      }

      id = R.id.fragment_about_device_info;
      TextView fragmentAboutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.fragment_about_toolbar;
      Toolbar fragmentAboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutToolbar == null) {
        break missingId;
      }

      // No null check is needed because rootView is annotated non-null; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Reached only after all nine lookups succeed, so every field of the new binding is
      // non-null.
      return new FragmentAboutBinding((CoordinatorLayout) rootView,
          fragmentAboutAvtoelonAccountRemoveButton, fragmentAboutAvtoelonAdminView,
          fragmentAboutAvtoelonCallSupportView, fragmentAboutAvtoelonFeedbackView,
          fragmentAboutAvtoelonPostView, fragmentAboutAvtoelonScoreView,
          fragmentAboutAvtoelonVersion, fragmentAboutDeviceInfo, fragmentAboutToolbar,
          mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, for example one ending in id/fragment_about_toolbar, makes the failing
    // layout entry clear from the exception text alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
