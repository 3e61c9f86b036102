/*
 * Binds a card frame that holds a user's advert content. The FrameLayout root doubles as the main
 * container field, so only the inner LinearLayout content is looked up by id. Either inflate
 * overload inflates item_user_adverts_card_component and passes the root to bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemUserAdvertsCardComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemUserAdvertsCardComponentMainContainer;

  @NonNull
  public final LinearLayout itemUserAdvertsCardComponentMainContent;

  private ItemUserAdvertsCardComponentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemUserAdvertsCardComponentMainContainer,
      @NonNull LinearLayout itemUserAdvertsCardComponentMainContent) {
    this.rootView = rootView;
    this.itemUserAdvertsCardComponentMainContainer = itemUserAdvertsCardComponentMainContainer;
    this.itemUserAdvertsCardComponentMainContent = itemUserAdvertsCardComponentMainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAdvertsCardComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAdvertsCardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is only added to parent below when attachToParent is true. In that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_user_adverts_card_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAdvertsCardComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made: the container is the root view itself, cast to FrameLayout. So getRoot
      // and this field return the same object, and a root of another type fails with
      // ClassCastException.
      FrameLayout itemUserAdvertsCardComponentMainContainer = (FrameLayout) rootView;

      // The only lookup that can fail. When the content is absent, the break leaves id set to this
      // id for the error message below.
      id = R.id.item_user_adverts_card_component_main_content;
      LinearLayout itemUserAdvertsCardComponentMainContent = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsCardComponentMainContent == null) {
        break missingId;
      }

      return new ItemUserAdvertsCardComponentBinding((FrameLayout) rootView,
          itemUserAdvertsCardComponentMainContainer, itemUserAdvertsCardComponentMainContent);
    }
    // Builds the message from the resource name of the one id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
