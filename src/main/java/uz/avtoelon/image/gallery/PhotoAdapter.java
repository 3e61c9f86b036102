/*
 * Turns an advert's photo list into pager pages and appends one banner ad page at the end when the
 * banner is enabled. Each photo page is either a moderation placeholder or an image layout. The
 * placeholder is used for unmoderated photos outside the owner's cabinet. The image layout loads
 * its picture through the image loader, with a thumbnail, a progress bar and a retry view that is
 * inflated on first failure. The banner widget is created and starts loading in the constructor;
 * its load callback marks the ad as shown and refreshes the pager, and destroyAdView releases it.
 */
package uz.avtoelon.image.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.yandex.mobile.ads.common.AdRequest;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactoryKt;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.ViewRemover;

import uz.avtoelon.R;
import uz.avtoelon.ads.banner.BannerAdConfig;
import uz.avtoelon.ads.banner.BannerAdsFactory;
import uz.avtoelon.ads.banner.BannerTargetingParams;
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd;
import uz.avtoelon.advert.details.presentation.component.AdEventListener;
import uz.avtoelon.advert.details.presentation.component.AdViewWidget;
import uz.avtoelon.ui.fragment.PhotoAdapterViewData;

/**
 * Адаптер для просмотра всех фотографий, прикрепленных к объявлению.
 * {@link PagerAdapter}
 * <p>Используется в {@link GalleryFragment}</p>
 *
 * @see PhotoGalleryAdapter
 */

public class PhotoAdapter extends PagerAdapter implements View.OnClickListener {

    public static final String TAG = Logger.makeLogTag("PhotoAdapter");
    /**
     * Suffixes swapped by getPhotoPath and getPhotoPathThumbnail: a "-full." path is rewritten to
     * a smaller size unless high resolution is requested.
     */
    public static final String PHOTO_SIZE_FULL_SUFFIX = "-full.";
    public static final String PHOTO_SIZE_FOR_DETAILS = "-800x600.";
    public static final String PHOTO_SIZE_FOR_LIST = "-224x168.";
    private static final String PHOTO_SIZE_THUMBNAIL_SUFFIX = "-224x168.";
    private static final String EMPTY_PATH = "";
    /**
     * Static, so every adapter instance shares them; each constructor overwrites them from integer
     * resources before any image is requested.
     */
    protected static int sPhotoSizeWidth;
    protected static int sPhotoSizeHeight;

    protected final boolean mIsWPhoto;
    protected final boolean mIsOwnCabinet;
    protected ImageLoaderRequestFactory mImageLoadManager;
    private final boolean mIsGallery;
    private List<Photo> mPhotoList;
    private boolean mIsProEnabled;
    private boolean mShouldShowBanner;
    /**
     * Banner widget reused for the last page; null when the banner is off and after destroyAdView.
     */
    private AdViewWidget mAdYandexView;
    /**
     * Set only by the ad-loaded callback; isAdPosition and isAdBannerLoaded read it.
     */
    private boolean mIsShowAd;
    private long mAdvertId;
    private ViewRemover mViewRemover;
    private ImageClickedListener mClickedListener;
    private ImageLoadStatusListener mImageLoadStatusListener;
    private AdEventListener mAdListener;

    /**
     *
     * @param photoList         список фотографий объявления, может быть null
     */
    public PhotoAdapter(boolean isWPhoto, boolean isOwnCabinet, boolean isProEnabled, boolean shouldShowBanner, Context context,
                        List<Photo> photoList, BannerAdConfig mBannerAdConfig, ImageLoaderRequestFactory manager,
                        BannerAdsFactory<YandexBannerAd> mBannerAdsFactory, ViewRemover viewRemover,
                        ImageLoadStatusListener imageLoadStatusListener, long advertId, BannerTargetingParams bannerTargetingParams) {
        // Created before initAdView runs because initAdView passes this field to the widget; if it
        // were created later, the widget would get a null listener.
        mAdListener = new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // The widget may already be destroyed when the load finishes; in that case only
                // the flag and the refresh take effect.
                if (mAdYandexView != null) {
                    mAdYandexView.setVisibility(View.VISIBLE);
                    mAdYandexView.setProgressBarVisibility(View.GONE);
                }
                mIsShowAd = true;
                notifyDataSetChanged();
            }
        };
        mPhotoList = photoList;
        mIsWPhoto = isWPhoto;
        mIsOwnCabinet = isOwnCabinet;
        mIsGallery = false;
        mIsProEnabled = isProEnabled;
        mShouldShowBanner = shouldShowBanner;
        if (mShouldShowBanner) {
            initAdView(context, mBannerAdConfig, mBannerAdsFactory, bannerTargetingParams);
        }
        mImageLoadManager = manager;
        mViewRemover = viewRemover;
        mImageLoadStatusListener = imageLoadStatusListener;
        sPhotoSizeWidth = context.getResources().getInteger(R.integer.layout_item_advert_image_full_size_w);
        sPhotoSizeHeight = context.getResources().getInteger(R.integer.layout_item_advert_image_full_size_h);
        mAdvertId = advertId;
    }

    @Override
    public int getCount() {
        // A null list yields no pages at all, even with the banner enabled. Otherwise the banner
        // adds one page; for example, 5 photos give 6 pages with the banner at index 5.
        if (mPhotoList == null) {
            return 0;
        }
        return mPhotoList.size() + ((mShouldShowBanner) ? 1 : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity: instantiateItem returns the view it added, and
        // destroyItem removes that same object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Создание отображения {@link View} для фотографии в галерее.
     * Последней страницей при включенном баннере показывается реклама.
     * Если есть список изображений, то изображение извлекается с {@link Photo}
     * и загружается через {@link ImageLoadManager}.
     * <p>
     * В противном случае в качестве заглушки устанавливается {@link R.drawable#ic_no_photo}.
     *
     * @param container - {@link ViewGroup} переводит страницы
     * @param position  - {@link Integer} выбраная позиция изображения
     * @return созданное {@link View} изображения фотографии
     * @see ViewGroup
     */
    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView;
        // When the banner is enabled it always takes the last index, so photo indexes 0 to size-1
        // map directly onto the list.
        if (position == getCount() - 1 && mShouldShowBanner) {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_ad, container, false);
            // If the widget has already been destroyed, the ad layout is shown empty.
            if (mAdYandexView != null) {
                // A view can have only one parent, so the widget is detached from the page it was
                // last added to before joining this new one; otherwise addView would throw.
                ViewParent oldParent = mAdYandexView.getParent();
                if (oldParent != null && oldParent instanceof ViewGroup) {
                    ViewGroup desParent = (ViewGroup) oldParent;
                    desParent.removeView(mAdYandexView);
                }

                ((ViewGroup) itemView).addView(mAdYandexView);

            }
        }
        else if(mPhotoList == null){
            ImageView imageView = new ImageView(container.getContext());
            itemView = imageView;
            imageView.setLayoutParams(container.getLayoutParams());
            imageView.setImageResource(R.drawable.ic_no_photo);

        }else {
            Photo photo = mPhotoList.get(position);
            // Outside the owner's cabinet an unmoderated photo is never loaded and a moderation
            // layout is shown instead; in the cabinet the image loads and inflateCabinetModeration
            // adds the overlay.
            if (!mIsOwnCabinet && !photo.isModerated()) {
                itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_moderation, container, false);
            } else {
                itemView = instantiateImageView(container, photo, position);
            }
        }

        // The page must be added here, because isViewFromObject relies on the returned object
        // being the added view.
        container.addView(itemView);
        return itemView;
    }

    protected String getPhotoPath(Photo photo, boolean shouldLoadHighResImage) {
        // The owner's cabinet reads getPath, while other screens read getImagePath.
        String imagePath = mIsOwnCabinet ? photo.getPath() : photo.getImagePath();
        if (imagePath != null && !imagePath.isEmpty()) {
            // Example: "a-full.jpg" becomes "a-800x600.jpg" unless the high-resolution flag is
            // set; paths without "-full." are returned unchanged.
            if (imagePath.contains(PHOTO_SIZE_FULL_SUFFIX) && !shouldLoadHighResImage) {
                imagePath = imagePath.replace(PHOTO_SIZE_FULL_SUFFIX, PHOTO_SIZE_FOR_DETAILS);
            }
            return imagePath;
        } else {
            // Null and empty source paths both map to the empty path, which requestImage still
            // hands to the loader.
            return EMPTY_PATH;
        }
    }

    protected String getPhotoPathThumbnail(Photo photo) {
        String imagePath = mIsOwnCabinet ? photo.getPath() : photo.getImagePath();
        if (imagePath != null && !imagePath.isEmpty()) {
            // Example: "a-full.jpg" becomes "a-224x168.jpg"; any other path is used unchanged as
            // the thumbnail.
            if (imagePath.contains(PHOTO_SIZE_FULL_SUFFIX)) {
                imagePath = imagePath.replace(PHOTO_SIZE_FULL_SUFFIX, PHOTO_SIZE_THUMBNAIL_SUFFIX);
            }
            return imagePath;
        } else {
            return EMPTY_PATH;
        }
    }

    protected View instantiateImageView(@NonNull ViewGroup container, Photo photo, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_with_ratio, container, false);
        View progressBar = itemView.findViewById(R.id.layout_item_photo_progress);
        ImageView imageView = itemView.findViewById(R.id.layout_item_photo_image_view);
        ViewStub errorStub = itemView.findViewById(R.id.layout_item_photo_error_stub);

        // The position is stored on the image view so that onClick can recover which page was
        // tapped.
        imageView.setTag(R.id.layout_item_photo_position, position);
        imageView.setOnClickListener(this);

        inflateCabinetModeration(photo, itemView);

        // The first request uses no placeholder and the reduced-size path; the retry button
        // requests the reduced size as well.
        requestImage(photo, imageView, null, progressBar, errorStub, false);
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_item_photo_image_view &&
                mClickedListener != null) {
            // Reads the tag set in instantiateImageView; a null photo list is replaced with an
            // empty list, so the listener never receives null.
            int position = (int) view.getTag(R.id.layout_item_photo_position);
            PhotoAdapterViewData photoAdapterViewData = new PhotoAdapterViewData(mPhotoList == null ? new ArrayList<>() : mPhotoList, position, mIsOwnCabinet,
                    mIsWPhoto, mIsProEnabled, mAdvertId);
            mClickedListener.onImageClicked(photoAdapterViewData);
        }
    }

    public boolean isAdPosition(int position){
        // True for the last page once the ad has loaded, and true for every position whenever
        // mIsWPhoto is false.
        return (mIsShowAd && position == getCount() - 1) || !mIsWPhoto;
    }

    public boolean isAdBannerLoaded(){
        return mIsShowAd;
    }

    public void setClickedListener(ImageClickedListener listener) {
        this.mClickedListener = listener;
    }

    public void destroyAdView(){
        if (mAdYandexView == null){
            return;
        }
        // Detaches, destroys, then clears the reference, so a second call returns early and a
        // later banner page gets no widget.
        mViewRemover.removeView(mAdYandexView);
        mAdYandexView.destroy();
        mAdYandexView = null;
    }

    /**
     * Загрузка фотографии в {@link ImageView} при помощи {@link ImageLoaderRequestFactory}
     *
     * @param photo                  модель фотографии
     * @param imageView              {@link ImageView} для загрузки изображения
     * @param placeholder            {@link Drawable} фоновое изображение до загрузки основного
     * @param progressBar            {@link View} загрузочный индикатор
     * @param errorStub              {@link ViewStub} заглушка ошибки с кнопкой повторной загрузки
     * @param shouldLoadHighResImage если "true", то загружается полноразмерное изображение
     */
    protected void requestImage(Photo photo, ImageView imageView, Drawable placeholder, View progressBar, ViewStub errorStub, boolean shouldLoadHighResImage) {
        // The progress bar stays visible until one of the callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        String imagePath = getPhotoPath(photo, shouldLoadHighResImage);
        // The main path is loaded through loadWithAdvertIdReferer with mAdvertId, with the
        // thumbnail shown first, resized to the shared full-size dimensions, scaled fit-center and
        // stored in the result disk cache.
        ImageLoaderRequestFactoryKt.loadWithAdvertIdReferer(mImageLoadManager, imagePath, mAdvertId)
                .thumbnail(getPhotoPathThumbnail(photo))
                .resize(sPhotoSizeWidth, sPhotoSizeHeight)
                .scale(ImageView.ScaleType.FIT_CENTER)
                .placeholder(placeholder)
                .applyResultDiskCacheStrategy()
                .into(imageView, new ImageLoadManager.ImageLoaderCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, long durationMs, boolean fromCache) {
                        // Both callbacks update the views first and then report the same
                        // imagePath, duration and cache flag to the status listener.
                        onSuccessLoadedImage(photo, imageView, placeholder, progressBar, errorStub);
                        mImageLoadStatusListener.onImageDownloaded(imagePath, durationMs, fromCache);
                    }

                    @Override
                    public void onError(Exception exception, long durationMs, boolean fromCache) {
                        onFailedLoadingImage(photo, imageView, placeholder, progressBar, errorStub);
                        mImageLoadStatusListener.onImageDownloadFailed(imagePath, durationMs, fromCache);
                    }
                });

    }

    protected void onSuccessLoadedImage(Photo photo, ImageView imageView, Drawable placeholder, View progressBar, ViewStub errorStub) {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        ((View) progressBar.getParent()).setBackgroundResource(R.color.fragment_advert_details_gallery_background);
        // A ViewStub leaves its parent once inflated, so a null parent means an earlier failure
        // already inflated the error view; it is hidden again here.
        if (errorStub.getParent() == null) {
            errorStub.setVisibility(View.INVISIBLE);
        }
    }

    protected void onFailedLoadingImage(Photo photo, ImageView imageView, Drawable placeholder, View progressBar, ViewStub errorStub) {
        progressBar.setVisibility(View.INVISIBLE);
        // The first failure inflates the error layout and wires its reload button; later failures
        // only show the already inflated view again.
        if (errorStub.getParent() != null) {
            View reloadButton =
                    errorStub.inflate().findViewById(R.id.layout_item_photo_error_button);
            reloadButton.setOnClickListener(clickedView -> {
                // Retries at reduced size with the same views, then hides the error view while the
                // new request runs.
                requestImage(photo, imageView, placeholder, progressBar, errorStub, false);
                errorStub.setVisibility(View.INVISIBLE);
            });
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Метод инфлейтит макет модерации фотографий при необходимости.
     * @param photo          фотография
     * @param itemView       вью макета изображения из {@link PhotoAdapter#instantiateImageView(ViewGroup, Photo, int)}
     */
    protected void inflateCabinetModeration(Photo photo, View itemView) {
        // Only in the owner's cabinet; instantiateItem gives other viewers of unmoderated photos
        // the moderation page instead.
        if (!photo.isModerated() && mIsOwnCabinet) {
            ViewStub moderationStub = itemView.findViewById(R.id.layout_item_photo_moderation_stub);
            moderationStub.inflate();
        }
    }

    private void initAdView(Context context, BannerAdConfig bannerAdConfig,
                            BannerAdsFactory<YandexBannerAd> bannerAdsFactory, BannerTargetingParams bannerTargetingParams) {
        // The targeting is set on the factory before the ad is obtained from it.
        bannerAdsFactory.setTargetingParams(bannerTargetingParams);
        YandexBannerAd yandexBannerAd = bannerAdsFactory.getBannerAd(bannerAdConfig);
        mAdYandexView = new AdViewWidget(context, yandexBannerAd, null, 0, mAdListener);
        AdRequest adRequest = new AdRequest.Builder()
                .setParameters(yandexBannerAd.getParameters())
                .build();
        // Loading starts during construction; onAdLoaded in mAdListener later shows the widget and
        // sets mIsShowAd.
        mAdYandexView.startAdLoad(adRequest);

    }

    /**
     * Receives tap data for a photo page; it is set through setClickedListener and called only
     * when a listener is present.
     */
    public interface ImageClickedListener {
        void onImageClicked(PhotoAdapterViewData photoAdapterViewData);
    }

}
