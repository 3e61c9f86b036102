/*
 * Binds the claim form layout under a LinearLayout root: a selection text, an edit text inside a
 * TextInputLayout, a RecyclerView and a send button. inflate builds the tree from
 * R.layout.activity_post_claim and passes it to bind. bind requires all five ids, stops at the
 * first one missing and throws with its name; otherwise the private constructor stores each view
 * once in a final field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import uz.avtoelon.R;

public final class ActivityPostClaimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityPostClaimAlarmSelect;

  @NonNull
  public final EditText activityPostClaimEdittext;

  @NonNull
  public final RecyclerView activityPostClaimRecyclerView;

  @NonNull
  public final Button activityPostClaimSend;

  @NonNull
  public final TextInputLayout activityPostClaimWrapper;

  /**
   * Invoked only from bind, once every lookup has returned a non-null view.
   */
  private ActivityPostClaimBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityPostClaimAlarmSelect, @NonNull EditText activityPostClaimEdittext,
      @NonNull RecyclerView activityPostClaimRecyclerView, @NonNull Button activityPostClaimSend,
      @NonNull TextInputLayout activityPostClaimWrapper) {
    this.rootView = rootView;
    this.activityPostClaimAlarmSelect = activityPostClaimAlarmSelect;
    this.activityPostClaimEdittext = activityPostClaimEdittext;
    this.activityPostClaimRecyclerView = activityPostClaimRecyclerView;
    this.activityPostClaimSend = activityPostClaimSend;
    this.activityPostClaimWrapper = activityPostClaimWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostClaimBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the manual add below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_claim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostClaimBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups follow the field order: alarm select, edit text, recycler view, send, wrapper. If
    // only the wrapper is absent, the four earlier views are found and dropped, and the error
    // names activity_post_claim_wrapper.
    missingId: {
      id = R.id.activity_post_claim_alarm_select;
      TextView activityPostClaimAlarmSelect = ViewBindings.findChildViewById(rootView, id);
      if (activityPostClaimAlarmSelect == null) {
        break missingId;
      }

      id = R.id.activity_post_claim_edittext;
      EditText activityPostClaimEdittext = ViewBindings.findChildViewById(rootView, id);
      if (activityPostClaimEdittext == null) {
        break missingId;
      }

      id = R.id.activity_post_claim_recycler_view;
      RecyclerView activityPostClaimRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPostClaimRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_post_claim_send;
      Button activityPostClaimSend = ViewBindings.findChildViewById(rootView, id);
      if (activityPostClaimSend == null) {
        break missingId;
      }

      id = R.id.activity_post_claim_wrapper;
      TextInputLayout activityPostClaimWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activityPostClaimWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPostClaimBinding((LinearLayout) rootView, activityPostClaimAlarmSelect,
          activityPostClaimEdittext, activityPostClaimRecyclerView, activityPostClaimSend,
          activityPostClaimWrapper);
    }
    // Only a break reaches here; id still holds the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
