/*
 * Binds three required views of the owner-contact auto-car layout: two LinearLayout wrappers and a
 * phone-number TextView. The layout is inflated straight into a caller's parent. inflate adds it
 * to parent and then binds parent itself, so getRoot returns that parent rather than a new view.
 * bind checks each id in order and throws, naming the first one absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutContactAdOwnerAutoCarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutContactAdOwnerCallWrapper;

  @NonNull
  public final TextView layoutContactAdOwnerPhoneNumber;

  @NonNull
  public final LinearLayout layoutContactAdOwnerSendMessageWrapper;

  private LayoutContactAdOwnerAutoCarBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutContactAdOwnerCallWrapper,
      @NonNull TextView layoutContactAdOwnerPhoneNumber,
      @NonNull LinearLayout layoutContactAdOwnerSendMessageWrapper) {
    this.rootView = rootView;
    this.layoutContactAdOwnerCallWrapper = layoutContactAdOwnerCallWrapper;
    this.layoutContactAdOwnerPhoneNumber = layoutContactAdOwnerPhoneNumber;
    this.layoutContactAdOwnerSendMessageWrapper = layoutContactAdOwnerSendMessageWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactAdOwnerAutoCarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time; this check makes a null parent fail at once
    // with the argument's name, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent,
    // which is why bind below receives parent and finds the views beneath it.
    inflater.inflate(R.layout.layout_contact_ad_owner_auto_car, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContactAdOwnerAutoCarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Lookups run call wrapper, phone number, send-message wrapper; the first null ends the block
    // with id still set to that view's id.
    missingId: {
      id = R.id.layout_contact_ad_owner_call_wrapper;
      LinearLayout layoutContactAdOwnerCallWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAdOwnerCallWrapper == null) {
        break missingId;
      }

      id = R.id.layout_contact_ad_owner_phone_number;
      TextView layoutContactAdOwnerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAdOwnerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_contact_ad_owner_send_message_wrapper;
      LinearLayout layoutContactAdOwnerSendMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactAdOwnerSendMessageWrapper == null) {
        break missingId;
      }

      return new LayoutContactAdOwnerAutoCarBinding(rootView, layoutContactAdOwnerCallWrapper,
          layoutContactAdOwnerPhoneNumber, layoutContactAdOwnerSendMessageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
