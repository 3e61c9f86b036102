/*
 * Binds the call wrapper, phone-number text and send-message wrapper of the
 * layout_contact_ad_owner layout, which is only inflated into an existing parent. inflate fills
 * parent and returns bind(parent), so the binding's root is the caller's own ViewGroup. Field
 * names and ids match the auto-car variant, but this class reads a different layout resource.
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

public final class LayoutContactAdOwnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutContactAdOwnerCallWrapper;

  @NonNull
  public final TextView layoutContactAdOwnerPhoneNumber;

  @NonNull
  public final LinearLayout layoutContactAdOwnerSendMessageWrapper;

  private LayoutContactAdOwnerBinding(@NonNull View rootView,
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
  public static LayoutContactAdOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an immediate NullPointerException named parent, since the
    // annotation alone does not enforce it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views under parent; the return value is not kept, because bind locates
    // the views by id beneath parent.
    inflater.inflate(R.layout.layout_contact_ad_owner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContactAdOwnerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Checks stop at the first missing view: with the phone number absent, the call wrapper
    // passes, id is set to the phone number's id, and the throw below names that id.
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

      return new LayoutContactAdOwnerBinding(rootView, layoutContactAdOwnerCallWrapper,
          layoutContactAdOwnerPhoneNumber, layoutContactAdOwnerSendMessageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
