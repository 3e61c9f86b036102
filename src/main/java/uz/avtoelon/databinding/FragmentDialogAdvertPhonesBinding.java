/*
 * Binds R.layout.fragment_dialog_advert_phones, a FrameLayout holding three containers for the
 * error, loading and success states. bind finds each container by id and passes it straight to the
 * bind method of the matching LayoutAdvertPhones binding, so the public fields hold nested
 * bindings rather than raw views. Lookups go error, then loading, then success; a missing
 * container makes bind throw a NullPointerException with its resource name. inflate builds the
 * tree, optionally attaches it to a parent, and then calls bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentDialogAdvertPhonesBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Wraps the error container; the views inside that container are reached through this nested
   * binding rather than through this class.
   */
  @NonNull
  public final LayoutAdvertPhonesErrorBinding fragmentDialogAdvertPhonesErrorContainer;

  @NonNull
  public final LayoutAdvertPhonesLoadingBinding fragmentDialogAdvertPhonesLoadingContainer;

  @NonNull
  public final LayoutAdvertPhonesSuccessBinding fragmentDialogAdvertPhonesSuccessContainer;

  private FragmentDialogAdvertPhonesBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutAdvertPhonesErrorBinding fragmentDialogAdvertPhonesErrorContainer,
      @NonNull LayoutAdvertPhonesLoadingBinding fragmentDialogAdvertPhonesLoadingContainer,
      @NonNull LayoutAdvertPhonesSuccessBinding fragmentDialogAdvertPhonesSuccessContainer) {
    this.rootView = rootView;
    this.fragmentDialogAdvertPhonesErrorContainer = fragmentDialogAdvertPhonesErrorContainer;
    this.fragmentDialogAdvertPhonesLoadingContainer = fragmentDialogAdvertPhonesLoadingContainer;
    this.fragmentDialogAdvertPhonesSuccessContainer = fragmentDialogAdvertPhonesSuccessContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAdvertPhonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the root gets no LayoutParams from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAdvertPhonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching, when requested, is done afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_advert_phones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAdvertPhonesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.fragment_dialog_advert_phones_error_container;
      // Looked up as a plain View, since the typed wrapper for the container's contents is built
      // by the nested binding's bind.
      View fragmentDialogAdvertPhonesErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAdvertPhonesErrorContainer == null) {
        break missingId;
      }
      // Building the nested binding right after its container is found gives the field a wrapper
      // through which the container's own views are reached.
      LayoutAdvertPhonesErrorBinding binding_fragmentDialogAdvertPhonesErrorContainer = LayoutAdvertPhonesErrorBinding.bind(fragmentDialogAdvertPhonesErrorContainer);

      id = R.id.fragment_dialog_advert_phones_loading_container;
      // Checked only after the error container was found and bound, so with several containers
      // missing the exception names the earliest in this order.
      View fragmentDialogAdvertPhonesLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAdvertPhonesLoadingContainer == null) {
        break missingId;
      }
      LayoutAdvertPhonesLoadingBinding binding_fragmentDialogAdvertPhonesLoadingContainer = LayoutAdvertPhonesLoadingBinding.bind(fragmentDialogAdvertPhonesLoadingContainer);

      id = R.id.fragment_dialog_advert_phones_success_container;
      View fragmentDialogAdvertPhonesSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogAdvertPhonesSuccessContainer == null) {
        break missingId;
      }
      // The success container is the last one checked; once it is bound, all three nested bindings
      // exist.
      LayoutAdvertPhonesSuccessBinding binding_fragmentDialogAdvertPhonesSuccessContainer = LayoutAdvertPhonesSuccessBinding.bind(fragmentDialogAdvertPhonesSuccessContainer);

      // Reached only when all three containers were found and wrapped; the root must be a
      // FrameLayout for the cast.
      return new FragmentDialogAdvertPhonesBinding((FrameLayout) rootView,
          binding_fragmentDialogAdvertPhonesErrorContainer,
          binding_fragmentDialogAdvertPhonesLoadingContainer,
          binding_fragmentDialogAdvertPhonesSuccessContainer);
    }
    // Resolves the id of the container that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
