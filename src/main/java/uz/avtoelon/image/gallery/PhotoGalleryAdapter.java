/*
 * Builds each full-screen photo page for a gallery pager. Every page gets its own SwipeBackLayout,
 * and all pages share the listener from the constructor. The image's touch and double-tap
 * callbacks switch that layout's pull-to-back on and off, so a vertical drag can leave the gallery
 * without fighting pinch or zoom gestures. The inherited requestImage loads the picture, given the
 * page's progress view and error stub. onSuccessLoadedImage then hides those views and resets the
 * zoom.
 */
package uz.avtoelon.image.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import java.util.List;

import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.ViewRemover;

import uz.avtoelon.R;
import uz.avtoelon.ads.banner.BannerAdConfig;
import uz.avtoelon.ads.banner.BannerAdsFactory;
import uz.avtoelon.ads.banner.BannerTargetingParams;
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd;
import kz.albevo.kolesadesign.image.SwipeBackLayout;
import kz.albevo.kolesadesign.image.TouchImageView;

public class PhotoGalleryAdapter extends PhotoAdapter {

    private final boolean mIsGallery = true;
    /**
     * Shared by every page this adapter inflates; each page's SwipeBackLayout reports to this one
     * listener.
     */
    private SwipeBackLayout.SwipeBackListener mSwipeBackListener;

    public PhotoGalleryAdapter(boolean isCabinetMode, boolean isPhotoListEditable, boolean isCarsell,
                               Context context,
                               List<Photo> photoList,
                               BannerAdConfig bannerAdConfig,
                               SwipeBackLayout.SwipeBackListener swipeBackListener,
                               ImageLoaderRequestFactory imageLoaderRequestFactory,
                               BannerAdsFactory<YandexBannerAd> bannerAdsFactory,
                               ViewRemover viewRemover,
                               ImageLoadStatusListener imageLoadStatusListener,
                               boolean adIsFavorite,
                               long advertId,
                               BannerTargetingParams bannerTargetingParams) {
        // The arguments reach the parent in a different order from this constructor's parameters:
        // adIsFavorite moves ahead of context.
        super(isCabinetMode, isPhotoListEditable, isCarsell, adIsFavorite,
                context,
                photoList, bannerAdConfig, imageLoaderRequestFactory, bannerAdsFactory,
                viewRemover, imageLoadStatusListener,
                advertId,
                bannerTargetingParams);
        mSwipeBackListener = swipeBackListener;
    }

    @Override
    protected View instantiateImageView(ViewGroup container, final Photo photo, int position) {
        View photoLayout = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_photo_gallery, container, false);
        final View progress = photoLayout.findViewById(R.id.layout_item_photo_gallery_progress);
        final ViewStub errorViewStub = photoLayout.findViewById(R.id.layout_item_photo_gallery_error_stub);

        final TouchImageView imageView = photoLayout.findViewById(R.id.layout_item_photo_gallery_image_view);
        final SwipeBackLayout swipeBackLayout =
                photoLayout.findViewById(R.id.layout_item_photo_gallery_swipe_back_layout);
        // Pulling starts off. Only a single-finger ACTION_DOWN on an unzoomed image turns it on.
        swipeBackLayout.setEnablePullToBack(false);
        swipeBackLayout.setOnSwipeBackListener(mSwipeBackListener);
        // Vertical drag edges only
        swipeBackLayout.addDragEdge(2);
        swipeBackLayout.addDragEdge(8);

        inflateCabinetModeration(photo, photoLayout);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A second finger means a pinch, so the pull is switched off and the gesture zooms
                // the image instead of dragging the page.
                if (event.getPointerCount() == 2) {
                    swipeBackLayout.setEnablePullToBack(false);
                } else if (!imageView.isZoomed()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Zoom state is read again here. Inside this branch the image is
                            // unzoomed, so pulling gets enabled.
                            boolean enable = !imageView.isZoomed();
                            // ACTION_DOWN is not consumed, so the image view's own touch
                            // handling still sees this press.
                            swipeBackLayout.setEnablePullToBack(enable);
                            return false;
                        case MotionEvent.ACTION_UP:
                            // Lifting the finger switches pulling off again, so the next gesture
                            // starts from the disabled state.
                            swipeBackLayout.setEnablePullToBack(false);
                            return false;
                    }
                }
                // Every path returns false, so this listener never consumes an event and
                // TouchImageView's own pan and zoom handling always runs.
                return false;
            }
        });

        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Once a double-tap sequence begins, pulling is switched off so a double-tap zoom
                // is not read as a drag to dismiss.
                swipeBackLayout.setEnablePullToBack(false);
                return false;
            }
        });

        // The progress view and the error stub go to the inherited loader along with the target
        // image view.
        requestImage(photo, imageView, null, progress, errorViewStub, true);

        return photoLayout;
    }

    @Override
    protected void onSuccessLoadedImage(Photo photo, ImageView imageView, Drawable drawable, View progress, ViewStub errorViewStub) {
        progress.setVisibility(View.INVISIBLE);
        // A ViewStub loses its parent once it is inflated, and setVisibility then applies to the
        // inflated view. On a stub that is still uninflated, setting INVISIBLE would inflate it,
        // so the check keeps an unused error view from being created.
        if (errorViewStub.getParent() == null) {
            errorViewStub.setVisibility(View.INVISIBLE);
        }
        // Only TouchImageView can zoom. Resetting it to 1 makes each newly loaded image appear
        // unzoomed.
        if (imageView instanceof TouchImageView) {
            TouchImageView imv = (TouchImageView) imageView;
            imv.setZoom(1f);
        }
    }
}
