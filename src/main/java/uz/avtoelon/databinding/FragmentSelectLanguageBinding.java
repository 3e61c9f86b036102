/*
 * Gives typed access to the fragment_select_language layout: two buttons and a text view under a
 * ConstraintLayout root. Either inflate overload creates the tree and passes the root to bind.
 * bind looks up each child in a fixed order and builds the holder only once all three are found.
 * The holder has no mutable state; its fields are set once in the private constructor.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentSelectLanguageRussianButton;

  @NonNull
  public final TextView fragmentSelectLanguageSelectText;

  @NonNull
  public final Button fragmentSelectLanguageUzbekButton;

  private FragmentSelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentSelectLanguageRussianButton,
      @NonNull TextView fragmentSelectLanguageSelectText,
      @NonNull Button fragmentSelectLanguageUzbekButton) {
    this.rootView = rootView;
    this.fragmentSelectLanguageRussianButton = fragmentSelectLanguageRussianButton;
    this.fragmentSelectLanguageSelectText = fragmentSelectLanguageSelectText;
    this.fragmentSelectLanguageUzbekButton = fragmentSelectLanguageUzbekButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive the root's layout params from, so
    // use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id names the first missing
    // view. For example, if the Russian button is present but the select text is not, id stays at
    // fragment_select_language_select_text and the exception reports that name.
    missingId: {
      id = R.id.fragment_select_language_russian_button;
      Button fragmentSelectLanguageRussianButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectLanguageRussianButton == null) {
        break missingId;
      }

      id = R.id.fragment_select_language_select_text;
      TextView fragmentSelectLanguageSelectText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectLanguageSelectText == null) {
        break missingId;
      }

      id = R.id.fragment_select_language_uzbek_button;
      Button fragmentSelectLanguageUzbekButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSelectLanguageUzbekButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout,
      // such as the root of a different layout.
      return new FragmentSelectLanguageBinding((ConstraintLayout) rootView,
          fragmentSelectLanguageRussianButton, fragmentSelectLanguageSelectText,
          fragmentSelectLanguageUzbekButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
