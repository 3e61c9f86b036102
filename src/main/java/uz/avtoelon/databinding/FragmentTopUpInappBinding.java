/*
 * Binds a FrameLayout root and three descendants: two AppCompatButton views and a LoadingView. The
 * inflate overloads create the hierarchy from fragment_top_up_inapp and hand its root to bind.
 * bind resolves the three ids in order and throws on the first one it cannot find, so any instance
 * it returns has all three fields non-null.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class FragmentTopUpInappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton fragmentTopUpInappMaximumButton;

  @NonNull
  public final AppCompatButton fragmentTopUpInappMinumumButton;

  @NonNull
  public final LoadingView fragmentTopUpInappProgress;

  /**
   * Private, so every instance has passed through bind's null checks.
   */
  private FragmentTopUpInappBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton fragmentTopUpInappMaximumButton,
      @NonNull AppCompatButton fragmentTopUpInappMinumumButton,
      @NonNull LoadingView fragmentTopUpInappProgress) {
    this.rootView = rootView;
    this.fragmentTopUpInappMaximumButton = fragmentTopUpInappMaximumButton;
    this.fragmentTopUpInappMinumumButton = fragmentTopUpInappMinumumButton;
    this.fragmentTopUpInappProgress = fragmentTopUpInappProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpInappBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so layout parameters declared on the root in XML are not
    // applied until a container adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which is what bind expects.
    // Attaching is done by hand below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_top_up_inapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpInappBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. With
    // two buttons missing, only the maximum button's id is reported, because it is checked first.
    missingId: {
      id = R.id.fragment_top_up_inapp_maximum_button;
      AppCompatButton fragmentTopUpInappMaximumButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopUpInappMaximumButton == null) {
        break missingId;
      }

      id = R.id.fragment_top_up_inapp_minumum_button;
      AppCompatButton fragmentTopUpInappMinumumButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopUpInappMinumumButton == null) {
        break missingId;
      }

      id = R.id.fragment_top_up_inapp_progress;
      LoadingView fragmentTopUpInappProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopUpInappProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTopUpInappBinding((FrameLayout) rootView, fragmentTopUpInappMaximumButton,
          fragmentTopUpInappMinumumButton, fragmentTopUpInappProgress);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
