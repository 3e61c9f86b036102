/*
 * Binds the two Button views of the layout_contact_ad_owner_pro layout after inflating it into a
 * caller-supplied parent, which serves as the binding's root. The ids are the same wrapper ids the
 * other contact layouts use. Here they must resolve to Button views, and there is no phone-number
 * view to bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutContactAdOwnerProBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button layoutContactAdOwnerCallWrapper;

  @NonNull
  public final Button layoutContactAdOwnerSendMessageWrapper;

  private LayoutContactAdOwnerProBinding(@NonNull View rootView,
      @NonNull Button layoutContactAdOwnerCallWrapper,
      @NonNull Button layoutContactAdOwnerSendMessageWrapper) {
    this.rootView = rootView;
    this.layoutContactAdOwnerCallWrapper = layoutContactAdOwnerCallWrapper;
    this.layoutContactAdOwnerSendMessageWrapper = layoutContactAdOwnerSendMessageWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactAdOwnerProBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since both inflating into parent and binding it need
    // a real ViewGroup.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_contact_ad_owner_pro, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContactAdOwnerProBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Two lookups, call wrapper then send-message wrapper; a missing one leaves id set so the
    // error below can name it.
    missingId: {
      id = R.id.layout_contact_ad_owner_call_wrapper;
      Button layoutContactAdOwnerCallWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAdOwnerCallWrapper == null) {
        break missingId;
      }

      id = R.id.layout_contact_ad_owner_send_message_wrapper;
      Button layoutContactAdOwnerSendMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAdOwnerSendMessageWrapper == null) {
        break missingId;
      }

      return new LayoutContactAdOwnerProBinding(rootView, layoutContactAdOwnerCallWrapper,
          layoutContactAdOwnerSendMessageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id makes bind throw instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
