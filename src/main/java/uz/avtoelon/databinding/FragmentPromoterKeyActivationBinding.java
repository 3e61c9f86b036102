/*
 * Gives typed access to the loading indicator and status text of the
 * fragment_promoter_key_activation layout, whose root is a ConstraintLayout. Inflating passes the
 * new root to bind, which resolves both children by id and builds the binding only when both are
 * found. Otherwise it throws with the missing id's name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class FragmentPromoterKeyActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like the status text; if the progress view is absent, bind stops before it looks
   * for the status.
   */
  @NonNull
  public final LoadingView fragmentPromoterKeyActivationProgress;

  @NonNull
  public final TextView fragmentPromoterKeyActivationStatus;

  private FragmentPromoterKeyActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView fragmentPromoterKeyActivationProgress,
      @NonNull TextView fragmentPromoterKeyActivationStatus) {
    this.rootView = rootView;
    this.fragmentPromoterKeyActivationProgress = fragmentPromoterKeyActivationProgress;
    this.fragmentPromoterKeyActivationStatus = fragmentPromoterKeyActivationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoterKeyActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoterKeyActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root itself. When attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_promoter_key_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoterKeyActivationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Only the first missing view is reported. The progress lookup comes first, so a layout
    // lacking both views reports the progress id.
    missingId: {
      id = R.id.fragment_promoter_key_activation_progress;
      LoadingView fragmentPromoterKeyActivationProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPromoterKeyActivationProgress == null) {
        break missingId;
      }

      id = R.id.fragment_promoter_key_activation_status;
      TextView fragmentPromoterKeyActivationStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPromoterKeyActivationStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentPromoterKeyActivationBinding((ConstraintLayout) rootView,
          fragmentPromoterKeyActivationProgress, fragmentPromoterKeyActivationStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
