/*
 * Wraps archive notice views (a warning icon, a message and two text actions) that are inflated
 * straight into a parent the caller supplies. The only inflate method therefore requires a parent,
 * inflates into it and then binds that parent. As a result getRoot returns the caller's container
 * rather than a newly created view. bind also works on any existing view that already contains the
 * four children.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvertDetailsArchiveBinding implements ViewBinding {
  /**
   * Holds the container that received the children. It is kept as a plain View, so no cast is made
   * and any container type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fragmentAdvertDetailArchiveSearch;

  @NonNull
  public final TextView fragmentAdvertDetailArchiveSimilar;

  @NonNull
  public final TextView fragmentAdvertDetailArchiveText;

  @NonNull
  public final ImageView fragmentAdvertDetailArchiveWarning;

  private LayoutItemAdvertDetailsArchiveBinding(@NonNull View rootView,
      @NonNull TextView fragmentAdvertDetailArchiveSearch,
      @NonNull TextView fragmentAdvertDetailArchiveSimilar,
      @NonNull TextView fragmentAdvertDetailArchiveText,
      @NonNull ImageView fragmentAdvertDetailArchiveWarning) {
    this.rootView = rootView;
    this.fragmentAdvertDetailArchiveSearch = fragmentAdvertDetailArchiveSearch;
    this.fragmentAdvertDetailArchiveSimilar = fragmentAdvertDetailArchiveSimilar;
    this.fragmentAdvertDetailArchiveText = fragmentAdvertDetailArchiveText;
    this.fragmentAdvertDetailArchiveWarning = fragmentAdvertDetailArchiveWarning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime. This check turns a null parent into an
    // immediate NullPointerException with the message "parent", before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the children land in parent and the
    // returned view is ignored. Binding parent then finds them by id.
    inflater.inflate(R.layout.layout_item_advert_details_archive, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutItemAdvertDetailsArchiveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run search, similar, text, then warning, and stop at the first miss. If only the
    // warning icon is absent, three views are found and the message names the warning id.
    missingId: {
      id = R.id.fragment_advert_detail_archive_search;
      TextView fragmentAdvertDetailArchiveSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailArchiveSearch == null) {
        break missingId;
      }

      id = R.id.fragment_advert_detail_archive_similar;
      TextView fragmentAdvertDetailArchiveSimilar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailArchiveSimilar == null) {
        break missingId;
      }

      id = R.id.fragment_advert_detail_archive_text;
      TextView fragmentAdvertDetailArchiveText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailArchiveText == null) {
        break missingId;
      }

      id = R.id.fragment_advert_detail_archive_warning;
      ImageView fragmentAdvertDetailArchiveWarning = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailArchiveWarning == null) {
        break missingId;
      }

      // rootView passes through uncast, so binding succeeds for any container that holds all four
      // ids.
      return new LayoutItemAdvertDetailsArchiveBinding(rootView,
          fragmentAdvertDetailArchiveSearch, fragmentAdvertDetailArchiveSimilar,
          fragmentAdvertDetailArchiveText, fragmentAdvertDetailArchiveWarning);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view in
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
