/*
 * Builds full-screen, zoomable gallery pages on top of PhotoAdapter, replacing the photo page
 * layout and the success handling. Each page wraps a TouchImageView in a SwipeBackLayout. Touch
 * and double-tap callbacks switch that layout's pull-to-back gesture on and off, so a drag
 * dismisses the page only while the image is not zoomed and not being pinched. Image loading and
 * the moderation overlay go through the inherited requestImage and inflateCabinetModeration.
 */
package uz.torvilio.image.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.ViewRemover;

import uz.torvilio.R;
import uz.torvilio.ads.banner.BannerAdConfig;
import uz.torvilio.ads.banner.BannerAdsFactory;
import uz.torvilio.ads.banner.yandexads.YandexBannerAd;
import uz.torvilio.ui.widget.SwipeBackLayout;
import uz.torvilio.ui.widget.TouchImageView;

public class PhotoGalleryAdapter extends PhotoAdapter {

    /**
     * Shared by every page's SwipeBackLayout, and receives each layout's swipe-back events.
     */
    private SwipeBackLayout.SwipeBackListener mSwipeBackListener;

    public PhotoGalleryAdapter(boolean isWPhoto,
                               boolean isOwnCabinet,
                               boolean isProEnabled,
                               Context context,
                               List<Photo> photoList,
                               BannerAdConfig bannerAdConfig,
                               SwipeBackLayout.SwipeBackListener swipeBackListener,
                               ImageLoaderRequestFactory imageLoadManager,
                               BannerAdsFactory<YandexBannerAd> bannerAdsFactory,
                               ViewRemover viewRemover,
                               ImageLoadStatusListener imageLoadStatusListener,
                               boolean shouldShowBanner) {
        // shouldShowBanner is the last parameter here but the fourth argument passed to the
        // superclass.
        super(isWPhoto, isOwnCabinet, isProEnabled, shouldShowBanner, context, photoList,
                bannerAdConfig, imageLoadManager, bannerAdsFactory, viewRemover, imageLoadStatusListener);
        mSwipeBackListener = swipeBackListener;
    }

    @Override
    protected View instantiateImageView(ViewGroup container, final Photo photo, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_item_photo_gallery, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.layout_item_photo_gallery_progress);
        final ViewStub errorStub = view.findViewById(R.id.layout_item_photo_gallery_error_stub);

        final TouchImageView imageView = view.findViewById(R.id.layout_item_photo_gallery_image_view);

        final SwipeBackLayout swipeBackLayout = view
                .findViewById(R.id.layout_item_photo_gallery_swipe_back_layout);

        // Pull-to-back starts disabled and is enabled only by a down event on an unzoomed image,
        // so a page never starts dragging on its own.
        swipeBackLayout.setEnablePullToBack(false);
        swipeBackLayout.setOnSwipeBackListener(mSwipeBackListener);
        swipeBackLayout.addDragEdge(2);
        swipeBackLayout.addDragEdge(8);

        inflateCabinetModeration(photo, view);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A second finger means a pinch, so pull-to-back is turned off at once and the
                // event is left to the image view for zooming.
                if (motionEvent.getPointerCount() == 2) {
                    swipeBackLayout.setEnablePullToBack(false);
                } else if (!imageView.isZoomed()) {
                    switch (motionEvent.getAction()) {
                        // Returning true consumes the down event, so the image view's own touch
                        // handling does not receive it, and pull-back is enabled for the drag that
                        // follows.
                        case MotionEvent.ACTION_DOWN:
                            boolean isZoomed = imageView.isZoomed();
                            swipeBackLayout.setEnablePullToBack(!isZoomed);
                            return !isZoomed;
                        // Lifting the finger turns pull-back off again, so the next gesture starts
                        // disabled.
                        case MotionEvent.ACTION_UP:
                            swipeBackLayout.setEnablePullToBack(false);
                            return true;
                    }
                }
                // Other actions, such as moves, fall through unhandled.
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
                // A double tap starts a zoom, so pull-back is cancelled as soon as its events
                // arrive; returning false leaves the event unhandled by this listener.
                swipeBackLayout.setEnablePullToBack(false);
                return false;
            }
        });

        final Drawable placeholderDrawable = null;
        requestImage(photo, imageView, placeholderDrawable, progressBar, errorStub);
        return view;
    }

    @Override
    protected void onSuccessLoadedImage(Photo photo,
                                        final ImageView imageView,
                                        Drawable placeholderDrawable,
                                        ProgressBar progressBar,
                                        ViewStub errorStub) {
        progressBar.setVisibility(View.INVISIBLE);
        // As in the base flow, hides an error view left over from an earlier failed attempt.
        if (errorStub.getParent() == null) {
            errorStub.setVisibility(View.INVISIBLE);
        }

        // Resets the zoom to 1.0 after every successful load, retries included; a plain ImageView
        // is left as it is.
        if (imageView instanceof TouchImageView) {
            ((TouchImageView) imageView).setZoom(1.0F);
        }
    }
}
