/*
 * Shows an advert's photos full screen in a swipeable pager, with an optional banner ad page, a
 * page counter and a back button. onCreate reads the photos, flags and start position from the
 * arguments or the saved state, and onViewCreated builds the adapter and pager. Each page change
 * goes through onPageSelected, which updates the counter, the shared advert details view model and
 * a bus event. Swipe-back callbacks fade the screen while it is dragged and close it when the
 * swipe ends. The view model is told the full image is OPENED on every resume and CLOSED when the
 * view is destroyed, and the banner is released at that point.
 */
package uz.avtoelon.image.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kotlin.Lazy;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.koinextensions.TorvilioSharedViewModelCompat;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.ViewRemover;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.ads.banner.BannerAdConfig;
import uz.avtoelon.ads.banner.BannerAdsFactory;
import uz.avtoelon.ads.banner.BannerTargetingParams;
import uz.avtoelon.ads.banner.yandexads.YandexBannerAd;
import uz.avtoelon.advert.details.AdvertDetailsViewModel;
import uz.avtoelon.advert.details.FullImageState;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.fragment.PhotoAdapterViewData;
import uz.avtoelon.ui.widget.ExtendedViewPager;
import kz.albevo.kolesadesign.image.SwipeBackLayout;
import kz.albevo.kolesadesign.image.TouchImageView;

/**
 * Класс фрагмента галереи изображений.
 * <p>Содержит {@link TouchImageView} с изображениями,
 * которые можно пролистнуть.</p>
 */

public class GalleryFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        SwipeBackLayout.SwipeBackListener, PhotoAdapter.ImageClickedListener {


    /**
     * Resolved from Koin as soon as the fragment object is constructed; the banner config is the
     * one registered under the full-screen gallery qualifier.
     */
    private ViewRemover mViewRemover = KoinJavaComponent.get(ViewRemover.class);
    private BannerAdsFactory<YandexBannerAd> mBannerAdsFactory = KoinJavaComponent.get(BannerAdsFactory.class);
    private BannerAdConfig mBannerAdConfig = KoinJavaComponent.get(BannerAdConfig.class, QualifierKt.named("banner_full_screen_gallery_ads"));
    private ImageLoadLogger mImageLoadLogger =  KoinJavaComponent.get(ImageLoadLogger.class, null, () -> ParametersHolderKt.parametersOf("advert-details"));
    /**
     * Lazy, so the Fetcher is looked up only on the first getValue call in isAdsEnabled.
     */
    private Lazy<Fetcher> mFetcher = KoinJavaComponent.inject(Fetcher.class);
    /**
     * Index of the current page; seeded in onCreate and overwritten by setUpCounter each time the
     * counter text is rebuilt.
     */
    private int mViewPosition;
    private ArrayList<Photo> mPhotoArrayList;
    private boolean mIsWPhoto;
    private boolean mIsOwnCabinet;
    private boolean mIsProEnabled;

    private PhotoGalleryAdapter mGalleryAdapter;
    private View mBackgroundView;
    private ExtendedViewPager mViewPager;
    private TextView mCounter;
    /**
     * True only when the remote ads flag is on and pro is off; it must be set in onViewCreated
     * before the adapter and the counter read it.
     */
    private boolean mShouldShowAdBanner;
    private long mAdvertId;
    private AdvertDetailsViewModel mAdvertDetailsViewModel;
    private ImageView mBackButton;
    private BannerTargetingParams mBannerTargetingParams;

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.Gallery;
    }

    /**
     * Bus event carrying the index of the newly selected pager page, which may be the banner page.
     */
    public static class OnGalleryPositionUpdated {
        public final int position;

        public OnGalleryPositionUpdated(int position) {
            this.position = position;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoArrayList = getArguments().getParcelableArrayList("photo");
        mIsWPhoto = getArguments().getBoolean("is_w_photo");
        mIsOwnCabinet = getArguments().getBoolean("is_own_cabinet");
        mIsProEnabled = getArguments().getBoolean("is_pro_enabled");
        mAdvertId = getArguments().getLong("advert_id");
        mBannerTargetingParams = getArguments().getParcelable("banner_targeting_params");

        // A saved position takes priority over the argument, so recreation returns to the page
        // that onSaveInstanceState stored under the same key.
        if (savedInstanceState == null) {
            mViewPosition = getArguments().getInt("position", 0);
        } else {
            mViewPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails at attach time for any host that is not a BaseActivity.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new RuntimeException("GalleryFragment is used to work in BaseActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBackgroundView = inflater.inflate(R.layout.fragment_gallery, container, false);
        return mBackgroundView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtained as a shared view model, so the selected position and full-image state reported
        // here reach whatever else shares it.
        mAdvertDetailsViewModel = TorvilioSharedViewModelCompat.getSharedViewModel(this, AdvertDetailsViewModel.class);
        mViewPager = view.findViewById(R.id.fragment_gallery_extended_view_pager);
        mCounter = view.findViewById(R.id.fragment_gallery_text_view_photo_count);
        mBackButton = view.findViewById(R.id.fragment_gallery_back_button);
        // Computed before the adapter is built and before setUpCounter runs, because both depend
        // on whether a banner page is counted.
        mShouldShowAdBanner = isAdsEnabled() && !mIsProEnabled;

        mGalleryAdapter = new PhotoGalleryAdapter(
                mIsWPhoto,
                mIsOwnCabinet,
                mIsProEnabled,
                requireContext(),
                mPhotoArrayList,
                mBannerAdConfig,
                this,
                ImageLoadManager.with(this),
                mBannerAdsFactory,
                mViewRemover,
                mImageLoadLogger,
                mShouldShowAdBanner,
                mAdvertId,
                mBannerTargetingParams
        );

        mGalleryAdapter.setClickedListener(this);

        // The adapter has to be set before setCurrentItem; a pager with no adapter would ignore
        // the requested position.
        mViewPager.setAdapter(mGalleryAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(mViewPosition);
        // Pages are separated by a 20-pixel margin, and up to three pages on each side of the
        // current one stay instantiated, so neighbouring photos are not rebuilt on every swipe.
        mViewPager.setPageMargin(20);
        mViewPager.setOffscreenPageLimit(3);

        mBackButton.setOnClickListener(clickedView -> requireActivity().onBackPressed());
        setUpCounter(mViewPosition);
        mBackgroundView.setBackgroundColor(getResources().getColor(R.color.app_black));

    }

    @Override
    public void onResume() {
        super.onResume();
        mAdvertDetailsViewModel.onFullImageStateChanged(FullImageState.OPENED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdvertDetailsViewModel.onFullImageStateChanged(FullImageState.CLOSED);
        // Releases the adapter's banner view together with this view hierarchy.
        mGalleryAdapter.destroyAdView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Reads the pager rather than mViewPosition, because mViewPosition changes only when
        // onPageSelected lets setUpCounter run.
        bundle.putInt("position", mViewPager.getCurrentItem());
    }

    @Override
    public void onImageClicked(PhotoAdapterViewData photoAdapterViewData) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        resetTouchImageView(position);
        // The counter and the view model's selected position are refreshed only when mIsWPhoto is
        // set or the adapter reports an ad position; otherwise the previous counter text stays.
        if (mIsWPhoto || mGalleryAdapter.isAdPosition(position)) {
            setUpCounter(position);
        }
        // Every page change is posted to TorvilioBus, including a move to the banner page.
        TorvilioBus.getBus().post(new OnGalleryPositionUpdated(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Метод создания и установки счетчика просмотренных фото
     * в зависимости от размера списка и текущей позиции
     *
     * @param position текущая позиция фото
     */
    public void setUpCounter(int position) {
        // A null list counts as zero photos, so the counter text is left as it is unless a banner
        // page still makes the total positive.
        int photosCount = mPhotoArrayList != null ? mPhotoArrayList.size() : 0;
        // Example: 12 photos with a banner give a total of 13, and position 4 is shown as "5/13".
        int totalCount = getTotalCountWithBanner(photosCount);

        if (totalCount > 0) {
            /** Если фото ровно 500 - к максимальному значению добавляется плюс */
            String isMoreThan500 = photosCount == 500 ? "+" : "";

            mViewPosition = position;
            mAdvertDetailsViewModel.onSelectedImagePositionChanged(mViewPosition);
            // Example: 500 photos with a banner give "1/501+" on the first page; 499 photos
            // without a banner give "1/499" with no plus.
            String counterText = String.format("%d/%s", position + 1, String.valueOf(totalCount) + isMoreThan500);
            mCounter.setText(counterText);
        }
        // Made visible even when the total is zero; in that case the text is whatever the layout
        // or an earlier call left.
        mCounter.setVisibility(View.VISIBLE);
    }

    private void resetTouchImageView(int position) {
        // The page index is used directly as a child index, and zoom is reset only when the child
        // at that index is a TouchImageView.
        if (position < mViewPager.getChildCount()) {
            View view = mViewPager.getChildAt(position);
            if (view instanceof TouchImageView) {
                ((TouchImageView) view).resetZoom();
            }
        }
    }

    /**
     * Метод определяет насколько прозрачнный будет фоновый холст
     * в зависимости от перемещения фрагмента
     *
     * @param verticalFraction   дробное значение смещения фрагмента по вертикали
     * @param horizontalFraction дробное значение смещения фрагмента по горизонтали
     */
    @Override
    public void onViewPositionChanged(float verticalFraction, float horizontalFraction) {
        // The background fades with horizontal drag, and the counter and back button fade with
        // vertical drag; for example, a horizontal fraction of 0.25 leaves the background at alpha
        // 0.75.
        ViewCompat.setAlpha(mBackgroundView, 1 - horizontalFraction);
        ViewCompat.setAlpha(mCounter, 1 - verticalFraction);
        ViewCompat.setAlpha(mBackButton, 1 - verticalFraction);
    }

    /**
     * Вызывается по окончании свайпа галереи и закрывает её
     */
    @Override
    public void onSwipeFinished() {
        // After detach getActivity() returns null, so a late swipe callback would otherwise crash
        // here.
        if (isAdded()) {
            getActivity().onBackPressed();

        }
    }


    private boolean isAdsEnabled() {
        return mFetcher.getValue().getBoolean("avtoelon_ads_in_advert_enabled");
    }

    private int getTotalCountWithBanner(int allPhotosCount) {
        // Adds one for the banner page when ads are shown; for example, 7 photos give a total of
        // 8.
        if (mShouldShowAdBanner) {
            return allPhotosCount + 1;
        }
        return allPhotosCount;
    }
}
