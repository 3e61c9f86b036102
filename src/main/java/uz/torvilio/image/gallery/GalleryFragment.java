/*
 * Shows a full-screen, swipeable photo gallery, read from the fragment arguments, with an optional
 * extra page for a banner ad after the photos. onCreate reads the photo list, flags and start
 * position; onViewCreated builds the gallery adapter and wires the pager, counter and back button.
 * Page selections update the "n/total" counter, send analytics, post a position event on the bus
 * and report the position to the view model shared with the details screen. onResume and
 * onDestroyView report the image as opened or closed, and the adapter's ad view is released with
 * the view.
 */
package uz.torvilio.image.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kotlin.Lazy;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.ViewRemover;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.ads.banner.BannerAdConfig;
import uz.torvilio.ads.banner.BannerAdsFactory;
import uz.torvilio.ads.banner.yandexads.YandexBannerAd;
import uz.torvilio.advert.details.AdvertDetailsViewModel;
import uz.torvilio.advert.details.FullImageState;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.fragment.PhotoAdapterViewData;
import uz.torvilio.ui.widget.ExtendedViewPager;
import uz.torvilio.ui.widget.SwipeBackLayout;
import uz.torvilio.ui.widget.TouchImageView;

public class GalleryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeBackLayout.SwipeBackListener, PhotoAdapter.ImageClickedListener {

    /**
     * Same key for the incoming argument and the saved state, so a restored position takes
     * precedence over the initial one.
     */
    private static final String ARG_POSITION = "position";

    private ExtendedViewPager mViewPager;
    private TextView mCounter;
    private ImageButton mBackButton;
    private View mBackgroundView;

    private int mViewPosition;
    private boolean mIsOwnCabinet;
    private boolean mIsWPhoto;
    private boolean mIsProEnabled;
    private boolean mShouldShowAdBanner;

    private PhotoGalleryAdapter mGalleryAdapter;
    private ArrayList<Photo> mPhotoArrayList;
    private ViewRemover mViewRemover = KoinJavaComponent.get(ViewRemover.class);
    /**
     * Dependencies are resolved from Koin when the fragment is constructed; the banner config uses
     * a named qualifier and the logger is parameterised with "advert-details".
     */
    private BannerAdsFactory<YandexBannerAd> mBannerAdsFactory = KoinJavaComponent.get(BannerAdsFactory.class);
    private BannerAdConfig mBannerAdConfig = KoinJavaComponent.get(BannerAdConfig.class, QualifierKt.named("banner_full_screen_gallery_ads"));
    private ImageLoadLogger mImageLoadLogger = KoinJavaComponent.get(ImageLoadLogger.class, null, () -> ParametersHolderKt.parametersOf("advert-details"));
    /**
     * Lazy, so the remote-config fetcher is resolved only on the first isAdsEnabled call.
     */
    private Lazy<Fetcher> mFetcher = KoinJavaComponent.inject(Fetcher.class);
    private AdvertDetailsViewModel mAdvertDetailsViewModel;

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.Gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
        // Arguments must be present; a missing "photo" list leaves null, which setUpCounter treats
        // as zero photos.
        mPhotoArrayList = getArguments().getParcelableArrayList("photo");
        mIsWPhoto = getArguments().getBoolean("is_w_photo");
        mIsOwnCabinet = getArguments().getBoolean("is_own_cabinet");
        mIsProEnabled = getArguments().getBoolean("is_pro_enabled");

        // A fresh start uses the position passed in (default 0); after recreation the page saved
        // in onSaveInstanceState is used.
        if (savedInstanceState == null) {
            mViewPosition = getArguments().getInt(ARG_POSITION, 0);
        } else {
            mViewPosition = savedInstanceState.getInt(ARG_POSITION);
        }

        // Koin's shared view model, scoped to the host activity, so the details screen sees the
        // open state and the selected image position.
        mAdvertDetailsViewModel = SharedViewModelCompat.getSharedViewModel(this, AdvertDetailsViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, when getActivity() is used for back
        // navigation.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new RuntimeException(GalleryFragment.class.getSimpleName() + " is used to work in BaseActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBackgroundView = inflater.inflate(R.layout.fragment_gallery, container, false);
        return mBackgroundView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.fragment_gallery_extended_view_pager);
        mCounter = view.findViewById(R.id.fragment_gallery_text_view_photo_count);
        mBackButton = view.findViewById(R.id.fragment_gallery_back_button);
        // The banner page is used only when the remote flag is on and pro is not enabled; the same
        // flag goes to the adapter and into the counter total.
        mShouldShowAdBanner = isAdsEnabled() && !mIsProEnabled;
        mGalleryAdapter = new PhotoGalleryAdapter(mIsWPhoto, mIsOwnCabinet, mIsProEnabled, getContext(), mPhotoArrayList,
                mBannerAdConfig, this, ImageLoadManager.with(this), mBannerAdsFactory, mViewRemover, mImageLoadLogger, mShouldShowAdBanner);
        mGalleryAdapter.setClickedListener(this);
        mViewPager.setAdapter(mGalleryAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Set after the adapter so the position refers to existing pages; setUpCounter below fills
        // the counter for this first page as well.
        mViewPager.setCurrentItem(mViewPosition);
        mViewPager.setPageMargin(20);
        // Keeps three pages on each side of the current one alive, so nearby images are not
        // reloaded while scrolling.
        mViewPager.setOffscreenPageLimit(3);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setUpCounter(mViewPosition);
        // Opaque black background that onViewPositionChanged fades out during a swipe-back.
        mBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_black));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, paired with CLOSED in onDestroyView.
        mAdvertDetailsViewModel.onFullImageStateChanged(FullImageState.OPENED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdvertDetailsViewModel.onFullImageStateChanged(FullImageState.CLOSED);
        // The adapter is rebuilt in onViewCreated, so its ad view is released together with this
        // view.
        mGalleryAdapter.destroyAdView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as the start page after recreation.
        outState.putInt(ARG_POSITION, mViewPager.getCurrentItem());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        resetTouchImageView(position);
        // The counter and PhotoScrolled event (labelled with the position) happen only when
        // mIsWPhoto is set or the adapter's isAdPosition is true; otherwise only
        // PhotoScrolledUnpaid is sent. The bus event is posted on every selection.
        if (mIsWPhoto || mGalleryAdapter.isAdPosition(position)) {
            setUpCounter(position);
            Analytics.getInstance().sendEvent(Measure.Event.PhotoScrolled.setLabel(position + ""));
        } else {
            Analytics.getInstance().sendEvent(Measure.Event.PhotoScrolledUnpaid);
        }
        TorvilioBus.getBus().post(new OnGalleryPositionUpdated(position));
    }

    /**
     * Builds the counter text from the 1-based position and the page total. Example: 10 photos
     * with the banner gives a total of 11, and position 2 shows "3/11"; exactly 500 photos with
     * the banner shows "1/501+" at position 0. With zero pages the text and view model are left
     * unchanged, but the counter is still made visible.
     */
    public void setUpCounter(int position) {
        int photosCount = mPhotoArrayList != null ? mPhotoArrayList.size() : 0;
        int count = getTotalCountWithBanner(photosCount);
        if (count > 0) {
            boolean isMore = (photosCount == 500);
            // Kept so the current page is known to this fragment and to the shared view model.
            mViewPosition = position;
            mAdvertDetailsViewModel.onSelectedImagePositionChanged(position);
            String text = String.format("%d/%s", position + 1, isMore ? count + "+" : count);
            mCounter.setText(text);
        }
        mCounter.setVisibility(View.VISIBLE);
    }

    /**
     * Clears zoom on the page being selected, treating the position as a child index; only a
     * direct child that is a TouchImageView is reset.
     */
    private void resetTouchImageView(int position) {
        if (position < mViewPager.getChildCount()) {
            View view = mViewPager.getChildAt(position);

            if (view instanceof TouchImageView) {
                ((TouchImageView) view).resetZoom();
            }
        }
    }

    /**
     * Fades with the swipe progress: a fractionScreen of 0.25 gives a background alpha of 0.75,
     * while the counter and back button fade by the anchor fraction.
     */
    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        ViewCompat.setAlpha(mBackgroundView, 1 - fractionScreen);
        ViewCompat.setAlpha(mCounter, 1 - fractionAnchor);
        ViewCompat.setAlpha(mBackButton, 1 - fractionAnchor);
    }

    @Override
    public void onSwipeFinished() {
        // Guards against a swipe finishing after the fragment is detached, when getActivity()
        // would return null.
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Bus event posted on each page selection, carrying the newly selected position.
     */
    public static class OnGalleryPositionUpdated {

        public final int position;

        public OnGalleryPositionUpdated(int position) {
            this.position = position;
        }

    }

    /**
     * The banner adds one trailing page, e.g. 7 photos become 8 pages.
     */
    private int getTotalCountWithBanner(int photosCount) {
        return mShouldShowAdBanner ? photosCount + 1 : photosCount;
    }

    @Override
    public void onImageClicked(PhotoAdapterViewData adapterViewData) {
    }

    /**
     * Remote boolean flag from the lazily resolved fetcher.
     */
    private boolean isAdsEnabled() {
        return mFetcher.getValue().getBoolean("avtoelon_ads_in_advert_enabled");
    }
}
