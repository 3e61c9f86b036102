/*
 * Feeds a ViewPager with one page per photo and, when a banner is requested, one extra ad page at
 * the end. The constructor stores the options, starts loading the banner at once and reads the
 * target image size into static fields. instantiateItem then picks the kind of page from its
 * position and the photo's moderation state. Photo pages load a full-size image with a thumbnail
 * through the image loader, switch the progress and retry views in its callbacks, and report
 * timings to the status listener. Taps on an image become PhotoAdapterViewData for the registered
 * ImageClickedListener, and onAdLoaded sets mIsShowAd and refreshes the pager.
 */
package uz.avtoelon.image.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.yandex.mobile.ads.common.AdRequest;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.ViewRemover;

import uz.avtoelon.R;
import uz.avtoelon.ads.banner.BannerAdConfig;
import uz.avtoelon.ads.banner.BannerAdsFactory;
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd;
import uz.avtoelon.advert.details.presentation.component.AdEventListener;
import uz.avtoelon.advert.details.presentation.component.AdViewWidget;
import uz.avtoelon.ui.fragment.PhotoAdapterViewData;

public class PhotoAdapterNewDesign extends PagerAdapter implements View.OnClickListener {

    public static final String TAG = Logger.makeLogTag(PhotoAdapterNewDesign.class.getSimpleName());

    private static final String EMPTY_PATH = "";
    private static final String PHOTO_SIZE_FULL_SUFFIX = "-full.";
    private static final String PHOTO_SIZE_THUMBNAIL_SUFFIX = "-224x168.";

    /**
     * Static, so every instance shares them and the values read by the most recently built adapter
     * apply; requestImage resizes each photo to fit this box.
     */
    protected static int sPhotoSizeWidth;
    protected static int sPhotoSizeHeight;

    protected final boolean mIsWPhoto;
    /**
     * When true, unmoderated photos are still shown with a moderation overlay, and paths come from
     * getPath instead of getImagePath.
     */
    protected final boolean mIsOwnCabinet;
    private boolean mIsProEnabled;
    private final long mAdvertId;
    /**
     * Set only by mAdListener once the banner has loaded; read by isAdBannerLoaded and
     * isAdPosition.
     */
    private boolean mIsShowAd;
    protected ImageLoaderRequestFactory mImageLoadManager;
    private ImageLoadStatusListener mImageLoadStatusListener;
    private ViewRemover mViewRemover;
    private List<Photo> mPhotoList;
    private ImageClickedListener mClickedListener;
    /**
     * Created only when a banner is requested, and set back to null by destroyAdView.
     */
    private AdViewWidget mAdYandexView;
    /**
     * Adds one page to getCount and reserves the last position for the ad, whether or not the
     * banner has loaded yet.
     */
    private boolean mShouldShowBanner;

    public PhotoAdapterNewDesign(boolean isWPhoto,
                                 boolean isOwnCabinet,
                                 boolean isProEnabled,
                                 boolean shouldShowBanner,
                                 Context context,
                                 List<Photo> photoList,
                                 BannerAdConfig bannerAdConfig,
                                 ImageLoaderRequestFactory imageLoadManager,
                                 BannerAdsFactory<YandexBannerAd> bannerAdsFactory,
                                 ViewRemover viewRemover,
                                 ImageLoadStatusListener imageLoadStatusListener,
                                 long advertId) {
        mAdvertId = advertId;
        mPhotoList = photoList;
        mIsWPhoto = isWPhoto;
        mIsOwnCabinet = isOwnCabinet;
        mIsProEnabled = isProEnabled;
        mShouldShowBanner = shouldShowBanner;

        // Banner loading starts here, before the pager asks for any page. mAdListener is a field
        // initializer, so it is already set when initAdView passes it on.
        if (shouldShowBanner) {
            initAdView(context, bannerAdConfig, bannerAdsFactory);
        }
        mImageLoadManager = imageLoadManager;
        mViewRemover = viewRemover;
        mImageLoadStatusListener = imageLoadStatusListener;

        sPhotoSizeWidth = context.getResources().getInteger(R.integer.layout_item_advert_image_full_size_w);
        sPhotoSizeHeight = context.getResources().getInteger(R.integer.layout_item_advert_image_full_size_h);
    }

    @Override
    public int getCount() {
        if (mPhotoList == null) {
            return 0;
        } else {
            // Example: 5 photos with a banner give 6 pages, positions 0 to 4 for photos and 5 for
            // the ad; a null list gives 0 even when a banner is requested.
            return mPhotoList.size() + (mShouldShowBanner ? 1 : 0);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so the view doubles as its own key object.
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // The last position is the ad page only when a banner was requested; otherwise it is an
        // ordinary photo.
        if (position == getCount() - 1 && mShouldShowBanner) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_ad, container, false);
            // If destroyAdView has already run, the ad page keeps only the inflated empty layout.
            if (mAdYandexView != null) {
                // A View can have only one parent, so the shared ad view is detached from any page
                // built earlier before it is added here; otherwise addView would throw.
                ViewParent parent = mAdYandexView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdYandexView);
                }
                ((ViewGroup) view).addView(mAdYandexView);
            }
        } else {
            if (mPhotoList == null) {
                view = new ImageView(container.getContext());
                view.setLayoutParams(container.getLayoutParams());
                ((ImageView) view).setImageResource(R.drawable.ic_no_photo);
            } else {
                Photo photo = mPhotoList.get(position);
                // Owners see every photo. Other users see only moderated photos; unmoderated ones
                // get the moderation placeholder layout instead of an image.
                if (mIsOwnCabinet || photo.isModerated()) {
                    view = instantiateImageView(container, photo, position);
                } else {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_moderation, container, false);
                }
            }
        }
        // The page is attached here and detached in destroyItem, because PagerAdapter leaves
        // adding and removing views to the adapter.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only image views built by instantiateImageView carry this id and the position tag; taps
        // are ignored until setClickedListener has been called.
        if (view.getId() == R.id.layout_item_photo_image_view && mClickedListener != null) {
            // Unboxes the Integer tag stored in instantiateImageView.
            int itemPosition = (int) view.getTag(R.id.layout_item_photo_position);
            // A null photo list is passed on as an empty list, so the receiver never gets null.
            PhotoAdapterViewData photoArguments = new PhotoAdapterViewData(
                    mPhotoList == null ? new ArrayList<>() : mPhotoList,
                    itemPosition,
                    mIsOwnCabinet,
                    mIsWPhoto,
                    mIsProEnabled,
                    mAdvertId
            );
            mClickedListener.onImageClicked(photoArguments);
        }
    }

    protected View instantiateImageView(ViewGroup container, final Photo photo, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_photo_with_ratio_new_design, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.layout_item_photo_progress);
        final ImageView imageView = view.findViewById(R.id.layout_item_photo_image_view);
        final ViewStub errorStub = view.findViewById(R.id.layout_item_photo_error_stub);

        // Stores the page index so that the one onClick handler, registered on every page, knows
        // which photo was tapped.
        imageView.setTag(R.id.layout_item_photo_position, position);
        imageView.setOnClickListener(this);

        // Own-cabinet pages of unmoderated photos get the moderation overlay on top of the image.
        inflateCabinetModeration(photo, view);

        final Drawable placeholderDrawable = null;
        requestImage(photo, imageView, placeholderDrawable, progressBar, errorStub);
        return view;
    }

    protected void requestImage(final Photo photo,
                                final ImageView imageView,
                                final Drawable placeholderDrawable,
                                final ProgressBar progressBar,
                                final ViewStub errorStub) {
        // Shown again on every call, including retries from the error view; either callback hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        final String photoPathFull = getPhotoPathFull(photo);
        // Requests the full-size path with the -224x168 variant as thumbnail, resized to the
        // shared static box and fit-centred. The result goes to the success or failure hook and
        // then to the status listener, with the elapsed time and cache flag.
        mImageLoadManager
                .load(photoPathFull)
                .thumbnail(getPhotoPathThumbnail(photo))
                .resize(sPhotoSizeWidth, sPhotoSizeHeight)
                .scale(ImageView.ScaleType.FIT_CENTER)
                .placeholder(placeholderDrawable)
                .applyResultDiskCacheStrategy()
                .into(imageView, new ImageLoadManager.ImageLoaderCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, long loadTimeInMillis, boolean fromCache) {
                        onSuccessLoadedImage(photo, imageView, placeholderDrawable, progressBar, errorStub);
                        // Reports after the views are updated, keyed by the full path, not the
                        // thumbnail path.
                        mImageLoadStatusListener.onImageDownloaded(photoPathFull, loadTimeInMillis, fromCache);
                    }

                    @Override
                    public void onError(Exception exception, long elapsedTimeInMillis, boolean fromCache) {
                        onFailedLoadingImage(photo, imageView, placeholderDrawable, progressBar, errorStub);
                        mImageLoadStatusListener.onImageDownloadFailed(photoPathFull, elapsedTimeInMillis, fromCache);
                    }
                });
    }

    protected void onSuccessLoadedImage(Photo photo,
                                        final ImageView imageView,
                                        Drawable placeholderDrawable,
                                        ProgressBar progressBar,
                                        ViewStub errorStub) {
        progressBar.setVisibility(View.INVISIBLE);
        ((View) progressBar.getParent()).setBackgroundResource(R.color.fragment_advert_details_gallery_background);
        // A ViewStub loses its parent when inflated, so a null parent means an error view exists
        // from an earlier failure. Calling setVisibility on an inflated stub applies to that view,
        // which hides the stale error.
        if (errorStub.getParent() == null) {
            errorStub.setVisibility(View.INVISIBLE);
        }
    }

    protected void onFailedLoadingImage(final Photo photo,
                                        final ImageView imageView,
                                        final Drawable placeholderDrawable,
                                        final ProgressBar progressBar,
                                        final ViewStub errorStub) {
        progressBar.setVisibility(View.INVISIBLE);
        // On the first failure the stub is still in the layout, so it is inflated once and its
        // retry button is wired. Later failures just show the existing error view again.
        if (errorStub.getParent() != null) {
            View errorView = errorStub.inflate();
            errorView.findViewById(R.id.layout_item_photo_error_button).setOnClickListener(v -> {
                // Retry repeats the same request on the same views and hides the error view while
                // it loads.
                requestImage(photo, imageView, placeholderDrawable, progressBar, errorStub);
                errorStub.setVisibility(View.INVISIBLE);
            });
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    public boolean isAdPosition(int position) {
        return position == getCount() - 1 && mIsShowAd || !mIsWPhoto;
    }

    protected void inflateCabinetModeration(Photo photo, View view) {
        // Only the owner sees the overlay for photos not yet moderated. Each page is freshly
        // inflated, so the stub is inflated at most once per view.
        if (!photo.isModerated() && mIsOwnCabinet) {
            ViewStub stub = view.findViewById(R.id.layout_item_photo_moderation_stub);
            stub.inflate();
        }
    }

    protected String getPhotoPathFull(Photo photo) {
        return mIsOwnCabinet ? photo.getPath() : photo.getImagePath();
    }

    protected String getPhotoPathThumbnail(Photo photo) {
        String path = mIsOwnCabinet ? photo.getPath() : photo.getImagePath();
        // Null or empty paths are normalised to the empty constant.
        if (path == null || path.isEmpty()) {
            return EMPTY_PATH;
        }
        // Swap the full-size suffix for the thumbnail size
        if (path.contains(PHOTO_SIZE_FULL_SUFFIX)) {
            // replace swaps every occurrence, so photo-full.jpg becomes photo-224x168.jpg. A path
            // without the suffix is returned unchanged, and the thumbnail request then matches the
            // full one.
            path = path.replace(PHOTO_SIZE_FULL_SUFFIX, PHOTO_SIZE_THUMBNAIL_SUFFIX);
        }
        return path;
    }

    public void setClickedListener(ImageClickedListener clickedListener) {
        mClickedListener = clickedListener;
    }

    public void destroyAdView() {
        // Returns early when no banner was created or it was already destroyed, so repeated calls
        // do nothing.
        if (mAdYandexView == null) {
            return;
        }
        // Detaches the ad from whichever page holds it before destroying it, then drops the
        // reference so later ad pages stay empty.
        mViewRemover.removeView(mAdYandexView);
        mAdYandexView.destroy();
        mAdYandexView = null;
    }

    public boolean isAdBannerLoaded() {
        return mIsShowAd;
    }

    /**
     * Initialised before the constructor body runs, so it is not null when initAdView hands it to
     * the ad widget.
     */
    private AdEventListener mAdListener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            if (mAdYandexView != null) {
                mAdYandexView.setVisibility(View.VISIBLE);
                mAdYandexView.setProgressBarVisibility(View.GONE);
            }
            mIsShowAd = true;
            // Makes the pager re-query its pages so that anything depending on mIsShowAd is
            // refreshed.
            notifyDataSetChanged();
        }
    };

    private void initAdView(Context context,
                            BannerAdConfig bannerAdConfig,
                            BannerAdsFactory<YandexBannerAd> bannerAdsFactory) {
        YandexBannerAd bannerAd = bannerAdsFactory.getBannerAd(bannerAdConfig);

        mAdYandexView = new AdViewWidget(context, bannerAd, null, 0, mAdListener);
        // Below API 21 the ad widget is drawn with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mAdYandexView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Request parameters come from the banner the factory returns for this config. Loading
        // starts at once, and completion is reported to mAdListener.
        AdRequest adRequest = new AdRequest.Builder()
                .setParameters(bannerAd.getParameters())
                .build();

        mAdYandexView.startAdLoad(adRequest);
    }

    /**
     * Receives the photo list, the tapped position and the viewer flags whenever an image is
     * tapped.
     */
    public interface ImageClickedListener {
        void onImageClicked(PhotoAdapterViewData photoAdapterViewData);
    }
}
