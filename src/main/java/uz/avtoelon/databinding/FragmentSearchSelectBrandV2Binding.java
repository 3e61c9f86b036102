/*
 * Gives typed access to the brand list, progress bar, search field, title, error view and included
 * toolbar of the fragment_search_select_brand_v2 layout. Inflating passes the root to bind, which
 * resolves six ids in field order and wraps the toolbar root in its own LayoutToolbarBinding. It
 * constructs this binding only when every view is present. A missing view stops the lookups and
 * throws, naming the id that failed.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.errorview.ErrorViewWithAction;

import uz.avtoelon.R;

public final class FragmentSearchSelectBrandV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentSearchSelectBrandBrandsList;

  @NonNull
  public final ContentLoadingProgressBar fragmentSearchSelectBrandProgress;

  @NonNull
  public final EditText fragmentSearchSelectBrandSearchText;

  @NonNull
  public final TextView fragmentSearchSelectBrandTitle;

  /**
   * The lookup's generic result is cast to this declared type, so a view of another class under
   * this id fails with ClassCastException.
   */
  @NonNull
  public final ErrorViewWithAction fragmentSearchSelectBrandV2ErrorViewWithAction;

  /**
   * Holds a nested binding built from the included toolbar's root, not a raw view.
   */
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  /**
   * Private, so instances are built only by bind after all six parts resolve.
   */
  private FragmentSearchSelectBrandV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentSearchSelectBrandBrandsList,
      @NonNull ContentLoadingProgressBar fragmentSearchSelectBrandProgress,
      @NonNull EditText fragmentSearchSelectBrandSearchText,
      @NonNull TextView fragmentSearchSelectBranditle,
      @NonNull ErrorViewWithAction fragmentSearchSelectBrandV2ErrorViewWithAction,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentSearchSelectBrandBrandsList = fragmentSearchSelectBrandBrandsList;
    this.fragmentSearchSelectBrandProgress = fragmentSearchSelectBrandProgress;
    this.fragmentSearchSelectBrandSearchText = fragmentSearchSelectBrandSearchText;
    this.fragmentSearchSelectBrandTitle = fragmentSearchSelectBranditle;
    this.fragmentSearchSelectBrandV2ErrorViewWithAction = fragmentSearchSelectBrandV2ErrorViewWithAction;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSelectBrandV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSelectBrandV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root bind expects; attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search_select_brand_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSelectBrandV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each lookup overwrites id before its check, so a break leaves id at the first missing view.
    // With the title and the error view both absent, the title's id is reported.
    missingId: {
      id = R.id.fragment_search_select_brand_brands_list;
      RecyclerView fragmentSearchSelectBrandBrandsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBrandBrandsList == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_brand_progress;
      ContentLoadingProgressBar fragmentSearchSelectBrandProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBrandProgress == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_brand_search_text;
      EditText fragmentSearchSelectBrandSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBrandSearchText == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_brand_title;
      TextView fragmentSearchSelectBranditle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBranditle == null) {
        break missingId;
      }

      id = R.id.fragment_search_select_brand_v2_error_view_with_action;
      ErrorViewWithAction fragmentSearchSelectBrandV2ErrorViewWithAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchSelectBrandV2ErrorViewWithAction == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Taken as a plain View since only the included layout's root is needed here; that root is
      // handed on to LayoutToolbarBinding.bind.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // Casting to LinearLayout fails with ClassCastException unless the layout root is one.
      return new FragmentSearchSelectBrandV2Binding((LinearLayout) rootView,
          fragmentSearchSelectBrandBrandsList, fragmentSearchSelectBrandProgress,
          fragmentSearchSelectBrandSearchText, fragmentSearchSelectBranditle,
          fragmentSearchSelectBrandV2ErrorViewWithAction, binding_layoutToolbar);
    }
    // Reached only via a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
