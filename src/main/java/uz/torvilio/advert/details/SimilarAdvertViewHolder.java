/*
 * Binds one similar-advertisement card, showing price, title, region, a favourite mark and a
 * thumbnail. onBind fills the text views and then calls populatePhoto. populatePhoto chooses
 * between a no-photo placeholder, a moderation overlay for an unmoderated first photo, or
 * loadPhoto, which requests a smaller size of the first photo through the injected request
 * factory. The error view is a ViewStub that is inflated on the first load failure. After that,
 * the stub has no parent, and later binds show or hide the inflated view through
 * stub.setVisibility.
 */
package uz.torvilio.advert.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.DefaultImageLoadProgressListenerKt;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.base.BaseViewHolder;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.util.AppUtils;

public class SimilarAdvertViewHolder
        extends BaseItemViewHolder<AdvertisementBuilder, BaseViewHolder.OnHolderClickListener> {

    @Nullable
    private TextView mPriceTextView;
    @Nullable
    private TextView mTitle;
    @Nullable
    private TextView mAddressView;
    @Nullable
    private View mFavoriteView;
    @Nullable
    private ImageView mThumbnailImageView;
    @Nullable
    private View mModerationView;

    /**
     * {@link View}, которую вернул {@link ViewStub#inflate()}.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Nullable
    private View mErrorView;

    @Nullable
    private ViewStub mErrorViewStub;

    private ImageLoaderRequestFactory mImageLoadManager;
    private ImageLoadStatusListener mImageLoadStatusListener;

    /**
     * Views are looked up once here and reused on every bind of a recycled holder.
     */
    public SimilarAdvertViewHolder(View view,
                                   ImageLoaderRequestFactory imageLoadManager,
                                   ImageLoadStatusListener imageLoadStatusListener) {
        super(view);
        mPriceTextView = view.findViewById(R.id.layout_item_advert_similar_textview_price);
        mTitle = view.findViewById(R.id.layout_item_advert_similar_text_view_title);
        mAddressView = view.findViewById(R.id.layout_item_advert_similar_text_view_address);
        mFavoriteView = view.findViewById(R.id.layout_item_advert_similar_imageview_favorite);
        mThumbnailImageView = view.findViewById(R.id.layout_item_advert_similar_image_view_thumbnail);
        mModerationView = view.findViewById(R.id.layout_photo_moderation_layout);
        mErrorViewStub = view.findViewById(R.id.layout_item_advert_similar_error_stub);
        mImageLoadManager = imageLoadManager;
        mImageLoadStatusListener = imageLoadStatusListener;
    }

    @SuppressWarnings("squid:S3776")
    @Override
    public void onBind(AdvertisementBuilder item) {
        Advertisement advert = item.getAdvertisement();
        String currencySymbol = AppSettings.getCurrency();
        Context context = itemView.getContext();

        // Clicks on the whole card go to this holder.
        itemView.setOnClickListener(this);

        boolean hasPrice = AppUtils.isAdvertisementPriceAvailable(advert);
        // An unavailable price uses INVISIBLE rather than GONE, so the card keeps the same height.
        if (hasPrice) {
            // ResourceManager is fetched from Koin on each bind that has a price.
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            mPriceTextView.setText(AppUtils.getRoundedPriceWithSymbol(item.getAdvertisement(), currencySymbol, resourceManager));
            mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            mPriceTextView.setVisibility(View.INVISIBLE);
        }

        String title = item.getTitle(context);
        String address = item.getRegion();

        //noinspection ConstantConditions
        mTitle.setText(title);
        mAddressView.setText(address);

        // The view is hidden for non-favourites, so its selected state only shows for favourites.
        int favoriteStateVisibility = advert.isFavorite() ? View.VISIBLE : View.GONE;
        //noinspection ConstantConditions
        mFavoriteView.setVisibility(favoriteStateVisibility);
        //noinspection ConstantConditions
        mFavoriteView.setSelected(advert.isFavorite());

        populatePhoto(item);
    }

    private void populatePhoto(AdvertisementBuilder advert) {
        Advertisement advertisement = advert.getAdvertisement();
        // Clears the image left over from a previously bound item before choosing what to show.
        mThumbnailImageView.setImageDrawable(null);

        if (advertisement.hasPhotos()) {
            Photo photo = advertisement.getPhotos().get(0);
            // An unmoderated photo is never loaded; only the overlay is shown.
            if (!photo.isModerated()) {
                mModerationView.setVisibility(View.VISIBLE);

                // A null parent means the stub was already inflated, so this hides the error view
                // left from an earlier bind; an uninflated stub has nothing to hide.
                if (mErrorViewStub.getParent() == null) {
                    mErrorViewStub.setVisibility(View.INVISIBLE);
                }
            } else {
                //noinspection ConstantConditions
                itemView.setTag(null);
                // Only this branch starts a network load.
                loadPhoto(advertisement);
            }
        } else {
            mModerationView.setVisibility(View.INVISIBLE);

            mThumbnailImageView.setImageResource(R.drawable.ic_no_photo);

            if (mErrorViewStub.getParent() == null) {
                mErrorViewStub.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadPhoto(Advertisement advert) {
        // Guards against an empty photo list even when hasPhotos reports true.
        if (advert == null || !advert.hasPhotos() || advert.getPhotos().isEmpty()) {
            return;
        }
        String path = advert.getPhotos().get(0).getImagePath();

        // Swaps the full-size suffix for the thumbnail size, for example "a/1-full.jpg" becomes
        // "a/1-224x168.jpg"; other paths are loaded as they are.
        if (path.contains("-full.jpg")) {
            path = path.replace("-full.jpg", imageSizeFromServer());
        }

        mImageLoadManager.load(path)
                .progressListener(DefaultImageLoadProgressListenerKt.getDefaultImageLoadProgressListener(path, mImageLoadStatusListener))
                .into(mThumbnailImageView, new ImageLoadManager.ImageLoaderCallback() {
                    @Override
                    public void onSuccess(Bitmap resource, long loadTime, boolean fromMemory) {
                        // A successful load hides the error view left on a recycled holder.
                        if (mErrorViewStub.getParent() == null) {
                            mErrorViewStub.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Exception e, long loadTime, boolean fromMemory) {
                        // The first failure inflates the stub and tints its icon; later failures
                        // only make the already inflated view visible again.
                        if (mErrorViewStub.getParent() != null) {
                            mErrorView = mErrorViewStub.inflate();
                            ImageView errorIcon = mErrorView.findViewById(R.id.layout_item_adv_photo_error_icon);

                            int color = ContextCompat.getColor(errorIcon.getContext(), R.color.layout_item_adv_photo_image);
                            DrawableCompat.setTint(errorIcon.getDrawable(), color);
                        } else {
                            mErrorViewStub.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // Runs as soon as the request starts, without waiting for either callback.
        mModerationView.setVisibility(View.INVISIBLE);
    }

    /**
     * Suffix for the 224 by 168 thumbnail variant of a photo.
     */
    private String imageSizeFromServer() {
        return "-224x168.jpg";
    }
}
