/*
 * Binds a FrameLayout root holding six descendants: a custom empty-state view, an ErrorStubView, a
 * FrameLayout, a RecyclerView, a SwipeRefreshLayout and one included layout. The included layout
 * is wrapped in its own LayoutSmoothProgressBarBinding. Both inflate overloads inflate
 * fragment_user_adverts and call bind, which searches for each id in turn and builds the instance
 * only if all are present. Otherwise bind throws with the first missing id's resource name. All
 * fields are final and never reassigned, so a binding always refers to the views found when it was
 * built.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.EmptyUserAdvertsView;
import uz.avtoelon.ui.widget.ErrorStubView;

public final class FragmentUserAdvertsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * EmptyUserAdvertsView and ErrorStubView are project view classes, found by id like the platform
   * widgets. The layout must declare those exact types, or the lookup assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final EmptyUserAdvertsView fragmentUserAdvertsEmptyView;

  @NonNull
  public final ErrorStubView fragmentUserAdvertsErrorStubView;

  @NonNull
  public final FrameLayout fragmentUserAdvertsProgressBar;

  @NonNull
  public final RecyclerView fragmentUserAdvertsRecyclerView;

  /**
   * A nested binding rather than a view: bind passes the included layout's root to
   * LayoutSmoothProgressBarBinding.bind and stores the result here.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentUserAdvertsSmoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout fragmentUserAdvertsSwipeRefresh;

  /**
   * Private; bind is the only caller and has checked each argument against null.
   */
  private FragmentUserAdvertsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyUserAdvertsView fragmentUserAdvertsEmptyView,
      @NonNull ErrorStubView fragmentUserAdvertsErrorStubView,
      @NonNull FrameLayout fragmentUserAdvertsProgressBar,
      @NonNull RecyclerView fragmentUserAdvertsRecyclerView,
      @NonNull LayoutSmoothProgressBarBinding fragmentUserAdvertsSmoothProgressBar,
      @NonNull SwipeRefreshLayout fragmentUserAdvertsSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentUserAdvertsEmptyView = fragmentUserAdvertsEmptyView;
    this.fragmentUserAdvertsErrorStubView = fragmentUserAdvertsErrorStubView;
    this.fragmentUserAdvertsProgressBar = fragmentUserAdvertsProgressBar;
    this.fragmentUserAdvertsRecyclerView = fragmentUserAdvertsRecyclerView;
    this.fragmentUserAdvertsSmoothProgressBar = fragmentUserAdvertsSmoothProgressBar;
    this.fragmentUserAdvertsSwipeRefresh = fragmentUserAdvertsSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAdvertsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's XML layout parameters; the code that later
    // adds getRoot() to a container has to provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAdvertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned view is the layout root, even when parent is
    // given and used for layout parameters. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAdvertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to id first, so a break leaves id naming the first absent view.
    // The lookups follow field order: empty view, error stub, progress bar, recycler view, smooth
    // progress bar, swipe refresh.
    missingId: {
      id = R.id.fragment_user_adverts_empty_view;
      // findChildViewById searches only views below rootView, so the root itself never matches any
      // of these ids.
      EmptyUserAdvertsView fragmentUserAdvertsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsEmptyView == null) {
        break missingId;
      }

      id = R.id.fragment_user_adverts_error_stub_view;
      ErrorStubView fragmentUserAdvertsErrorStubView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsErrorStubView == null) {
        break missingId;
      }

      id = R.id.fragment_user_adverts_progress_bar;
      FrameLayout fragmentUserAdvertsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_user_adverts_recycler_view;
      RecyclerView fragmentUserAdvertsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_user_adverts_smooth_progress_bar;
      // Kept as a plain View because it is the root of an included layout, which the next step
      // wraps.
      View fragmentUserAdvertsSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsSmoothProgressBar == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a real view.
      LayoutSmoothProgressBarBinding binding_fragmentUserAdvertsSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentUserAdvertsSmoothProgressBar);

      id = R.id.fragment_user_adverts_swipe_refresh;
      SwipeRefreshLayout fragmentUserAdvertsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserAdvertsSwipeRefresh == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast then requires rootView to be a
      // FrameLayout, and a different root type throws ClassCastException.
      return new FragmentUserAdvertsBinding((FrameLayout) rootView,
          fragmentUserAdvertsEmptyView, fragmentUserAdvertsErrorStubView,
          fragmentUserAdvertsProgressBar, fragmentUserAdvertsRecyclerView,
          binding_fragmentUserAdvertsSmoothProgressBar, fragmentUserAdvertsSwipeRefresh);
    }
    // Only reachable through a break. getResourceName gives the package:type/entry form; for
    // example, a layout without the swipe refresh view produces a message ending in
    // id/fragment_user_adverts_swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
