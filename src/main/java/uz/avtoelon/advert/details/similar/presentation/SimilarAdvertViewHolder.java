/*
 * Renders one similar-advert card with price, title, region, favourite marker, owner label and a
 * thumbnail. onBind fills the text views, then picks a photo state: a placeholder when there are
 * no photos, a moderation overlay when the first photo is not moderated, otherwise a thumbnail
 * load through the injected request factory. A failed load inflates the error ViewStub once and
 * later only toggles its visibility, so that state carries across rebinds of the recycled holder.
 * The holder itself is the click listener of the whole card.
 */
package uz.avtoelon.advert.details.similar.presentation;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.DefaultImageLoadProgressListenerKt;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.base.BaseViewHolder;
import uz.avtoelon.util.AppUtils;

public class SimilarAdvertViewHolder extends BaseItemViewHolder<AdvertisementV2, BaseViewHolder.OnHolderClickListener> {
    public static final String EMPTY_STRING = "";

    private TextView mPriceTextView;
    private TextView mTitle;
    private TextView mAddressView;
    private View mByOwnerLabelView;
    private ImageView mThumbnailImageView;
    private View mFavoriteView;
    private View mModerationView;
    /**
     * Once inflated, the stub leaves the hierarchy and its parent becomes null; the code uses that
     * null parent to tell that the error view already exists, and setVisibility on the stub then
     * acts on the inflated view.
     */
    private ViewStub mErrorViewStub;
    private View mErrorView;
    private ImageLoadStatusListener mImageLoadStatusListener;
    private ImageLoaderRequestFactory mImageLoadManager;

    public SimilarAdvertViewHolder(View itemView, ImageLoaderRequestFactory imageLoadManager, ImageLoadStatusListener imageLoadStatusListener) {
        super(itemView);

        mPriceTextView = itemView.findViewById(R.id.layout_item_advert_similar_textview_price);
        mTitle = itemView.findViewById(R.id.layout_item_advert_similar_text_view_title);
        mAddressView = itemView.findViewById(R.id.layout_item_advert_similar_text_view_address);
        mFavoriteView = itemView.findViewById(R.id.layout_item_advert_similar_imageview_favorite);
        mThumbnailImageView = itemView.findViewById(R.id.layout_item_advert_similar_image_view_thumbnail);
        mModerationView = itemView.findViewById(R.id.layout_photo_moderation_layout);
        mErrorViewStub = itemView.findViewById(R.id.layout_item_advert_similar_error_stub);
        mByOwnerLabelView = itemView.findViewById(R.id.layout_item_advert_similar_by_owner_label_view);
        mImageLoadManager = imageLoadManager;
        mImageLoadStatusListener = imageLoadStatusListener;
    }

    @Override
    public void onBind(AdvertisementV2 adv) {
        itemView.setOnClickListener(this);

        if (AppUtils.isAdvertisementPriceAvailable(adv)) {
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            // The numeric currency is turned into a string for the formatter, and the resource
            // manager is looked up from Koin on every bind.
            mPriceTextView.setText(AppUtils.getRoundedPriceWithSymbol(adv.getPrice(), Long.toString(adv.getCurrency()), resourceManager));
            mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so cards with and without a
            // price keep the same layout.
            mPriceTextView.setVisibility(View.INVISIBLE);
        }

        mTitle.setText(adv.getTitle());
        mAddressView.setText(adv.getRegion());
        // The marker is shown only for favourites and also marked selected, so a selected-state
        // drawable can give it the favourite look.
        mFavoriteView.setVisibility(adv.isFavorite() ? View.VISIBLE : View.GONE);
        mFavoriteView.setSelected(adv.isFavorite());
        populatePhoto(adv);
        populateByOwnerView(adv);
    }

    private void populatePhoto(AdvertisementV2 adv) {
        // Clears the previous image first because the holder is recycled; otherwise an earlier
        // advert's photo could stay visible during loading or under the moderation overlay.
        mThumbnailImageView.setImageDrawable(null);
        if (!adv.getPhotos().isEmpty()) {
            if (!adv.getPhotos().get(0).isModerated()) {
                mModerationView.setVisibility(View.VISIBLE);
                // A null parent means an error view exists from an earlier failed load, so it is
                // hidden while the moderation overlay is shown.
                if (mErrorViewStub.getParent() == null) {
                    mErrorViewStub.setVisibility(View.INVISIBLE);
                }
            } else {
                itemView.setTag(null);
                loadPhoto(adv);
            }
        } else {
            mModerationView.setVisibility(View.INVISIBLE);
            mThumbnailImageView.setImageResource(R.drawable.ic_no_photo);
            if (mErrorViewStub.getParent() == null) {
                mErrorViewStub.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadPhoto(AdvertisementV2 adv) {
        if (adv.getPhotos().isEmpty()) {
            return;
        }

        // Only the first photo is used; when its URL contains "-full." that part is swapped for
        // "-224x168." to request a smaller image, so "a-full.jpg" becomes "a-224x168.jpg", and
        // other URLs load unchanged.
        String url = adv.getPhotos().get(0).getPath();
        String size = "-full.";
        if (url.contains(size)) {
            String newSize = "-224x168.";
            url = url.replace(size, newSize);
        }
        // Clips the image to the view's outline, such as a rounded background shape.
        mThumbnailImageView.setClipToOutline(true);
        mImageLoadManager
                .load(url)
                .progressListener(DefaultImageLoadProgressListenerKt.getDefaultImageLoadProgressListener(url, mImageLoadStatusListener))
                .into(mThumbnailImageView, new ImageLoadManager.ImageLoaderCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, long loadTimeMs, boolean cacheUsed) {
                        // A successful load hides any error view left from an earlier failure on
                        // this recycled holder.
                        if (mErrorViewStub.getParent() == null) {
                            mErrorViewStub.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception exception, long loadTimeMs, boolean cacheUsed) {
                        // The first failure inflates the stub and tints its error icon with the
                        // app colour; later failures only make the already inflated view visible
                        // again.
                        if (mErrorViewStub.getParent() != null) {
                            mErrorView = mErrorViewStub.inflate();
                            ImageView imageView = mErrorView.findViewById(R.id.layout_item_adv_photo_error_icon);
                            int iconColor = ContextCompat.getColor(imageView.getContext(), R.color.layout_item_adv_photo_image);
                            DrawableCompat.setTint(imageView.getDrawable(), iconColor);
                        } else {
                            mErrorViewStub.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The moderation overlay is hidden as soon as the load is started, not when it finishes.
        mModerationView.setVisibility(View.INVISIBLE);
    }

    private void populateByOwnerView(AdvertisementV2 adv) {
        if (adv.isByOwner()) {
            mByOwnerLabelView.setVisibility(View.VISIBLE);
        } else {
            mByOwnerLabelView.setVisibility(View.GONE);
        }
    }
}
