/*
 * Wraps a layout whose LinearLayout root holds one RecyclerView of similar adverts. Both inflate
 * methods end in bind, and bind can also be called on a view that was inflated elsewhere. bind
 * finds the RecyclerView by id and returns an immutable holder for the root and the list.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutFeedbackProSuccessSimilarAdvertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView layoutFeedbackProSuccessSimilarAdvertsRecyclerView;

  private LayoutFeedbackProSuccessSimilarAdvertsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView layoutFeedbackProSuccessSimilarAdvertsRecyclerView) {
    this.rootView = rootView;
    this.layoutFeedbackProSuccessSimilarAdvertsRecyclerView = layoutFeedbackProSuccessSimilarAdvertsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackProSuccessSimilarAdvertsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackProSuccessSimilarAdvertsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The view is added below only when asked. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_feedback_pro_success_similar_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackProSuccessSimilarAdvertsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup, so after a break it still names the view that was not found.
    missingId: {
      id = R.id.layout_feedback_pro_success_similar_adverts_recycler_view;
      RecyclerView layoutFeedbackProSuccessSimilarAdvertsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackProSuccessSimilarAdvertsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new LayoutFeedbackProSuccessSimilarAdvertsBinding((LinearLayout) rootView,
          layoutFeedbackProSuccessSimilarAdvertsRecyclerView);
    }
    // getResourceName yields a package:type/entry name, so the message shows the layout's own id
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
