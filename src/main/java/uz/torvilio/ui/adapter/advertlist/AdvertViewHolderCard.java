/*
 * Card variant of the advert row that reuses all of AdvertViewHolder's binding but requests larger
 * thumbnails and never sets up the restore button.
 */
package uz.torvilio.ui.adapter.advertlist;

import android.content.Context;
import android.view.View;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.advertlist.presentation.RentTermsDelegate;

class AdvertViewHolderCard extends AdvertViewHolder {

    public AdvertViewHolderCard(View itemView, final ImageLoaderRequestFactory imageLoadManager,
                                final ResourceManager resourceManager,
                                RentTermsDelegate rentTermsDelegate,
                                final ImageLoadStatusListener imageLoadStatusListener) {
        super(itemView, imageLoadManager, resourceManager, rentTermsDelegate, imageLoadStatusListener);
    }

    /**
     * Empty override: the restore button's visibility, text and listener are never set, so it
     * keeps the state the card layout gives it.
     */
    @Override
    protected void populateRestoreAdvertButton(Context context,
                                               Storage storage,
                                               ApsPrice refreshServiceCost) {
        // restore button is not set up in cards
    }

    @Override
    protected String imageSizeFromServer() {
        // For example, "a-full.jpg" becomes "a-440x330.jpg" instead of using the list size.
        return "-440x330.jpg";
    }
}
