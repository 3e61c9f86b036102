/*
 * Binds the similar-adverts section, which has a title, a list and a dealer-page button. Its
 * layout is inflated directly into a required parent, and the binding is made against that parent.
 * Unlike the detached bindings, the root held here is the parent the views were added to. bind
 * looks up three IDs in turn and throws on the first one it does not find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertsSimilarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button fragmentAdvertContentSimilarDealerPageButton;

  @NonNull
  public final RecyclerView fragmentAdvertContentSimilarRc;

  @NonNull
  public final TextView fragmentAdvertContentSimilarTitle;

  private LayoutAdvertsSimilarBinding(@NonNull View rootView,
      @NonNull Button fragmentAdvertContentSimilarDealerPageButton,
      @NonNull RecyclerView fragmentAdvertContentSimilarRc,
      @NonNull TextView fragmentAdvertContentSimilarTitle) {
    this.rootView = rootView;
    this.fragmentAdvertContentSimilarDealerPageButton = fragmentAdvertContentSimilarDealerPageButton;
    this.fragmentAdvertContentSimilarRc = fragmentAdvertContentSimilarRc;
    this.fragmentAdvertContentSimilarTitle = fragmentAdvertContentSimilarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertsSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the annotation is not enforced at runtime. Without a parent,
    // the inflated views would have nowhere to attach and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. The returned view is
    // ignored, and the search below runs under parent.
    inflater.inflate(R.layout.layout_adverts_similar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdvertsSimilarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The break leaves the block with id set to the failed lookup's ID. For example, when only the
    // button was found, id holds the RecyclerView's ID, and the code after the block builds the
    // message from it.
    missingId: {
      id = R.id.fragment_advert_content_similar_dealer_page_button;
      Button fragmentAdvertContentSimilarDealerPageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentSimilarDealerPageButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_similar_rc;
      RecyclerView fragmentAdvertContentSimilarRc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentSimilarRc == null) {
        break missingId;
      }

      id = R.id.fragment_advert_content_similar_title;
      TextView fragmentAdvertContentSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertContentSimilarTitle == null) {
        break missingId;
      }

      // rootView is passed without a cast because this binding types its root as a plain View.
      return new LayoutAdvertsSimilarBinding(rootView,
          fragmentAdvertContentSimilarDealerPageButton, fragmentAdvertContentSimilarRc,
          fragmentAdvertContentSimilarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
