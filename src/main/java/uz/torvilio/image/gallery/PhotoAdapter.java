/*
 * Pager adapter that builds one page per photo and, when the banner is enabled, one extra last
 * page holding a single ad widget that is created and starts loading in the constructor. A photo
 * page is a moderation placeholder for someone else's unmoderated photo; otherwise it is an image
 * layout that loads the full-size path with a thumbnail, shows progress and offers a retry button
 * after an error. When the ad loads, the listener marks it shown and refreshes the pager. The
 * owner must call destroyAdView to release the ad widget; image taps go to the registered
 * ImageClickedListener with the tapped position.
 */
package uz.torvilio.image.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

import uz.torvilio.R;
import uz.torvilio.ads.banner.BannerAdConfig;
import uz.torvilio.ads.banner.BannerAdsFactory;
import uz.torvilio.ads.banner.yandexads.YandexBannerAd;
import uz.torvilio.advert.details.presentation.component.AdEventListener;
import uz.torvilio.advert.details.presentation.component.AdViewWidget;
import uz.torvilio.ui.fragment.PhotoAdapterViewData;

public class PhotoAdapter extends PagerAdapter implements View.OnClickListener {

    public static final String TAG = Logger.makeLogTag(PhotoAdapter.class.getSimpleName());
    private static final String EMPTY_PATH = "";
    /**
     * The thumbnail URL is derived by swapping the full-size suffix for this one, e.g.
     * "car-full.jpg" becomes "car-224x168.jpg".
     */
    private static final String PHOTO_SIZE_THUMBNAIL_SUFFIX = "-224x168.";
    private static final String PHOTO_SIZE_FULL_SUFFIX = "-full.";

    protected final boolean mIsWPhoto;
    protected final boolean mIsOwnCabinet;
    /**
     * Static, so each new adapter overwrites the target size for all instances.
     */
    protected static int sPhotoSizeWidth;
    protected static int sPhotoSizeHeight;

    private List<Photo> mPhotoList;
    private ImageClickedListener mClickedListener;
    private ViewRemover mViewRemover;

    protected ImageLoaderRequestFactory mImageLoadManager;
    private AdViewWidget mAdYandexView;

    private boolean mIsProEnabled;
    private boolean mShouldShowBanner;
    private boolean mIsShowAd;
    private ImageLoadStatusListener mImageLoadStatusListener;

    /**
     * When the ad loads, it shows the widget, hides its spinner, marks the ad as shown and calls
     * notifyDataSetChanged so the pager refreshes; the null check covers a load finishing after
     * destroyAdView.
     */
    private AdEventListener mAdListener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            if (mAdYandexView != null) {
                mAdYandexView.setVisibility(View.VISIBLE);
                mAdYandexView.setProgressBarVisibility(View.GONE);
            }
            mIsShowAd = true;
            notifyDataSetChanged();
        }
    };

    public PhotoAdapter(boolean isWPhoto, boolean isOwnCabinet, boolean isProEnabled, boolean shouldShowBanner, Context context, List<Photo> photoList,
                        BannerAdConfig bannerAdConfig, ImageLoaderRequestFactory imageLoadManager,
                        BannerAdsFactory<YandexBannerAd> bannerAdsFactory, ViewRemover viewRemover, ImageLoadStatusListener imageLoadStatusListener) {
        mPhotoList = photoList;
        mIsWPhoto = isWPhoto;
        mIsOwnCabinet = isOwnCabinet;
        mIsProEnabled = isProEnabled;
        mShouldShowBanner = shouldShowBanner;
        // The ad widget exists and starts loading only when the banner is enabled; otherwise
        // mAdYandexView stays null and no ad page is added.
        if (shouldShowBanner) {
            initAdView(context, bannerAdConfig, bannerAdsFactory);
        }
        mImageLoadManager = imageLoadManager;
        mViewRemover = viewRemover;
        mImageLoadStatusListener = imageLoadStatusListener;

        Resources resources = context.getResources();
        sPhotoSizeWidth = resources.getInteger(R.integer.layout_item_advert_image_full_size_w);
        sPhotoSizeHeight = resources.getInteger(R.integer.layout_item_advert_image_full_size_h);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View instance;
        // The banner page is the last one when the banner is enabled: with 5 photos getCount is 6
        // and position 5 is the ad. If the widget was already destroyed, the empty ad layout is
        // shown.
        if (position == getCount() - 1 && mShouldShowBanner) {
            instance = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_ad, container, false);
            if (mAdYandexView != null) {
                // A view can have only one parent, so the shared widget is detached from a
                // previously created ad page before being added to this one.
                ViewParent parent = mAdYandexView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdYandexView);
                }
                ((ViewGroup) instance).addView(mAdYandexView);
            }
        } else  {
            if (mPhotoList == null) {
                // Placeholder drawable, sized with the container's layout params, for when there
                // is no photo list.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setLayoutParams(container.getLayoutParams());
                imageView.setImageResource(R.drawable.ic_no_photo);
                instance = imageView;
            } else {
                Photo photo = mPhotoList.get(position);
                // Other users' unmoderated photos are replaced by the moderation layout; in the
                // own cabinet the photo is shown with a moderation overlay instead (see
                // inflateCabinetModeration).
                if (!mIsOwnCabinet && !photo.isModerated()) {
                    instance = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_moderation, container, false);
                } else {
                    instance = instantiateImageView(container, photo, position);
                }
            }
        }
        // The pager needs the page added to the container and the same object returned, since
        // isViewFromObject compares by identity.
        container.addView(instance);
        return instance;
    }

    /**
     * Becomes true once the ad has loaded and is never reset.
     */
    public boolean isAdBannerLoaded() {
        return mIsShowAd;
    }

    protected String getPhotoPathFull(Photo photo) {
        // The own cabinet reads getPath; everyone else reads getImagePath.
        return (mIsOwnCabinet) ? photo.getPath() : photo.getImagePath();
    }

    protected String getPhotoPathThumbnail(Photo photo) {
        String path = (mIsOwnCabinet) ? photo.getPath() : photo.getImagePath();
        // An empty path gives the empty thumbnail path; a path without the full-size suffix is
        // returned unchanged, so the thumbnail equals the full image.
        if (TextUtils.isEmpty(path)) {
            return EMPTY_PATH;
        }
        if (path.contains(PHOTO_SIZE_FULL_SUFFIX)) {
            return path.replace(PHOTO_SIZE_FULL_SUFFIX, PHOTO_SIZE_THUMBNAIL_SUFFIX);
        }
        return path;
    }

    public void setClickedListener(ImageClickedListener clickedListener) {
        mClickedListener = clickedListener;
    }

    protected View instantiateImageView(ViewGroup container, final Photo photo, int position) {
        final View root = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_item_photo_with_ratio, container, false);
        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.layout_item_photo_progress);
        final ImageView imageView = (ImageView) root.findViewById(R.id.layout_item_photo_image_view);
        final ViewStub errorStub = (ViewStub) root.findViewById(R.id.layout_item_photo_error_stub);

        // The position is stored on the view so onClick can read it back; this adapter is the
        // click listener.
        imageView.setTag(R.id.layout_item_photo_position, position);
        imageView.setOnClickListener(this);

        inflateCabinetModeration(photo, root);
        // The first load has no placeholder; a retry from the error view passes the same null.
        requestImage(photo, imageView, null, progressBar, errorStub);
        return root;
    }

    public void destroyAdView() {
        if (mAdYandexView == null) {
            return;
        }
        // Detaches the widget through ViewRemover before destroying it; nulling it makes a second
        // call return at the guard and stops later pages from reusing it.
        mViewRemover.removeView(mAdYandexView);
        mAdYandexView.destroy();
        mAdYandexView = null;
    }

    protected void requestImage(final Photo photo, final ImageView imageView,
                                final Drawable placeholder, final ProgressBar progressBar,
                                final ViewStub errorStub) {
        // The spinner is shown before each load, including retries, and each callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Captured so both callbacks report the same path, with timing and cache flag, to the load
        // status listener.
        String photoPath = getPhotoPathFull(photo);
        mImageLoadManager
            .load(photoPath)
            .thumbnail(getPhotoPathThumbnail(photo))
            .resize(sPhotoSizeWidth, sPhotoSizeHeight)
            .scale(ImageView.ScaleType.FIT_CENTER)
            .placeholder(placeholder)
            .applyResultDiskCacheStrategy()
            .into(imageView, new ImageLoadManager.ImageLoaderCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, long timeInSecond, boolean isFromCache) {
                    onSuccessLoadedImage(photo, imageView, placeholder, progressBar, errorStub);
                    mImageLoadStatusListener.onImageDownloaded(photoPath, timeInSecond, isFromCache);
                }

                @Override
                public void onError(Exception e, long timeInSecond, boolean isFromCache) {
                    onFailedLoadingImage(photo, imageView, placeholder, progressBar, errorStub);
                    mImageLoadStatusListener.onImageDownloadFailed(photoPath, timeInSecond, isFromCache);
                }
            });
    }

    /**
     * A ViewStub with no parent has already been inflated, so hiding it here hides the error view
     * left by an earlier failure.
     */
    protected void onSuccessLoadedImage(Photo photo, ImageView imageView, Drawable placeholder,
                                        ProgressBar progressBar, ViewStub errorStub) {
        progressBar.setVisibility(View.INVISIBLE);
        ((View) progressBar.getParent()).setBackgroundResource(R.color.fragment_advert_details_gallery_background);
        if (errorStub.getParent() == null) {
            errorStub.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The first failure inflates the error layout and wires its button to reload and hide the
     * error; after that the stub has no parent, so later failures only make the already-inflated
     * error view visible again.
     */
    protected void onFailedLoadingImage(final Photo photo, final ImageView imageView, final Drawable placeholder,
                                        final ProgressBar progressBar, final ViewStub errorViewStub) {
        progressBar.setVisibility(View.INVISIBLE);
        if (errorViewStub.getParent() != null) {
            View errorView = errorViewStub.inflate();
            errorView.findViewById(R.id.layout_item_photo_error_button).setOnClickListener(v -> {
                requestImage(photo, imageView, placeholder, progressBar, errorViewStub);
                errorViewStub.setVisibility(View.INVISIBLE);
            });
        } else {
            errorViewStub.setVisibility(View.VISIBLE);
        }
    }

    protected void inflateCabinetModeration(Photo photo, View root) {
        // Only the owner's own unmoderated photos get the overlay; each page root is freshly
        // inflated, so its stub is still inflatable.
        if (!photo.isModerated() && mIsOwnCabinet) {
            ViewStub viewStub = (ViewStub) root.findViewById(R.id.layout_item_photo_moderation_stub);
            viewStub.inflate();
        }
    }

    private void initAdView(Context context, BannerAdConfig bannerAdConfig, BannerAdsFactory<YandexBannerAd> bannerAdsFactory) {
        // The ad request carries the parameters supplied by the factory's banner ad.
        YandexBannerAd bannerAd = bannerAdsFactory.getBannerAd(bannerAdConfig);
        mAdYandexView = new AdViewWidget(context, bannerAd, null, 0, mAdListener);
        // Software rendering is forced for the widget below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mAdYandexView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        AdRequest adRequest = new AdRequest.Builder().setParameters(bannerAd.getParameters()).build();
        mAdYandexView.startAdLoad(adRequest);
    }

    @Override
    public int getCount() {
        // Null list gives 0 pages, even with the banner; otherwise photos plus one when the banner
        // is enabled.
        return (mPhotoList == null) ? 0 : mPhotoList.size() + (mShouldShowBanner ? 1 : 0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are created on demand and removed when the pager drops them; the ad widget is
        // re-parented by instantiateItem when needed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void onClick(View v) {
        // Only the image view of a photo page is handled; with no listener set, taps do nothing.
        switch (v.getId()) {
            case R.id.layout_item_photo_image_view:
                if (mClickedListener != null) {
                    int position = (int) v.getTag(R.id.layout_item_photo_position);
                    // A null photo list is passed on as an empty list.
                    PhotoAdapterViewData viewModel = new PhotoAdapterViewData(mPhotoList != null
                            ? mPhotoList
                            : new ArrayList<Photo>(), position, mIsOwnCabinet, mIsWPhoto,
                            mIsProEnabled);
                    mClickedListener.onImageClicked(viewModel);
                }
                break;
        }
    }
    /**
     * True when the loaded ad is on the last position, or for every position when mIsWPhoto is
     * false. Example: mIsWPhoto true, ad loaded, 4 photos make 5 pages, so only position 4 returns
     * true.
     */
    public boolean isAdPosition(int position) {
        return (mIsShowAd && position == getCount() - 1) || !mIsWPhoto;
    }

    /**
     * Receives the photo list, tapped position and display flags when a photo is tapped.
     */
    public interface ImageClickedListener {

        void onImageClicked(PhotoAdapterViewData photoAdapterViewData);

    }

}
