/*
 * Turns the fragment_post_contacts_unauthorized layout into typed references to its FrameLayout
 * root and four required children: a Button, a TextView, an InputView and a LoadingView. bind is
 * the single point where children are found by id. The two inflate overloads build the tree and
 * hand its root to bind, which throws on the first missing child and otherwise returns a binding
 * with all fields set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;
import kz.albevo.kolesadesign.input.InputView;

import uz.avtoelon.R;

public final class FragmentPostContactsUnauthorizedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button fragmentPostContactsUnauthorizedContinueButton;

  @NonNull
  public final TextView fragmentPostContactsUnauthorizedHint;

  /**
   * InputView comes from the kz.albevo design library; if the view under this id is another class,
   * bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final InputView fragmentPostContactsUnauthorizedInput;

  @NonNull
  public final LoadingView fragmentPostContactsUnauthorizedProgressBar;

  /**
   * Only bind calls this, after checking each argument against null.
   */
  private FragmentPostContactsUnauthorizedBinding(@NonNull FrameLayout rootView,
      @NonNull Button fragmentPostContactsUnauthorizedContinueButton,
      @NonNull TextView fragmentPostContactsUnauthorizedHint,
      @NonNull InputView fragmentPostContactsUnauthorizedInput,
      @NonNull LoadingView fragmentPostContactsUnauthorizedProgressBar) {
    this.rootView = rootView;
    this.fragmentPostContactsUnauthorizedContinueButton = fragmentPostContactsUnauthorizedContinueButton;
    this.fragmentPostContactsUnauthorizedHint = fragmentPostContactsUnauthorizedHint;
    this.fragmentPostContactsUnauthorizedInput = fragmentPostContactsUnauthorizedInput;
    this.fragmentPostContactsUnauthorizedProgressBar = fragmentPostContactsUnauthorizedProgressBar;
  }

  /**
   * Typed as FrameLayout, matching bind's cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostContactsUnauthorizedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is left without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostContactsUnauthorizedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the root of fragment_post_contacts_unauthorized itself;
    // passing true would have returned parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.fragment_post_contacts_unauthorized, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostContactsUnauthorizedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run continue button, hint, input, progress bar, and on a break id still holds the id
    // just tried. For example, with the input absent, the hint has been found and the input's id
    // is reported.
    missingId: {
      id = R.id.fragment_post_contacts_unauthorized_continue_button;
      Button fragmentPostContactsUnauthorizedContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostContactsUnauthorizedContinueButton == null) {
        break missingId;
      }

      id = R.id.fragment_post_contacts_unauthorized_hint;
      TextView fragmentPostContactsUnauthorizedHint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostContactsUnauthorizedHint == null) {
        break missingId;
      }

      id = R.id.fragment_post_contacts_unauthorized_input;
      InputView fragmentPostContactsUnauthorizedInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostContactsUnauthorizedInput == null) {
        break missingId;
      }

      id = R.id.fragment_post_contacts_unauthorized_progress_bar;
      LoadingView fragmentPostContactsUnauthorizedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostContactsUnauthorizedProgressBar == null) {
        break missingId;
      }

      return new FragmentPostContactsUnauthorizedBinding((FrameLayout) rootView,
          fragmentPostContactsUnauthorizedContinueButton,
          fragmentPostContactsUnauthorizedHint, fragmentPostContactsUnauthorizedInput,
          fragmentPostContactsUnauthorizedProgressBar);
    }
    // getResourceName gives the package-qualified name, so the message reads the prefix followed
    // by something ending in id/fragment_post_contacts_unauthorized_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
