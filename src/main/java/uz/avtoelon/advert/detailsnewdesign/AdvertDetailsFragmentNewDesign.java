/*
 * Shows one advertisement's details under a toolbar, with a ViewPager holding up to two tabs: a
 * statistics tab in the owner's cabinet and an advert content tab when the storage or moderation
 * status allows it. onCreate reads the creation arguments into fields that the inner adapter, the
 * title and the menu code depend on, so it must run before onViewCreated builds the pager. A
 * Koin-provided view model tracks favourite state and pushes changes into the advertisement and
 * the hosting activity. The toolbar's share action opens a chooser dialog that either copies a
 * link or launches the chosen app, and reports each step through the analytics facade. Tab
 * selections emit screen-view and page events, and a saved flag suppresses one report after state
 * restore.
 */
package uz.avtoelon.advert.detailsnewdesign;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.util.Logger;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.AdvertContentRouter;
import uz.avtoelon.advert.details.AdvertDetailsActivity;
import uz.avtoelon.advert.details.AdvertDetailsFavoriteEvent;
import uz.avtoelon.advert.details.FavoriteStatusChanged;
import uz.avtoelon.advert.details.ShareAlertDialogAdapter;
import uz.avtoelon.advert.shareapp.ShareAppsFactory;
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade;
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData;
import uz.avtoelon.advert.shareapp.model.ShareApp;
import uz.avtoelon.advert.details.presentation.AdvertStatisticsRouter;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData;
import uz.avtoelon.advert.details.presentation.model.AdvertType;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.favorite.FavouriteAdvertsViewModel;
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AppUtils;

public class AdvertDetailsFragmentNewDesign extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Also read back in the adapter's getItem, which type-checks the stored value and falls back
     * to null.
     */
    public static final String ADVERT_DETAILS_ANALYTICS_DATA_KEY = "advert_details_analytics_data_key";
    /**
     * Also serves as the argument key; when true, the pager starts on index 1 instead of 0.
     */
    public static final String OPEN_DESCRIPTION = "open_description";
    private static final String TAG = Logger.makeLogTag(AdvertDetailsFragmentNewDesign.class.getSimpleName());
    private static final String ADVERTISEMENT_KEY = "advertisement";
    private static final String STATUS_KEY = "status";
    /** The share events of the toolbar's share action come from the advert header, as in the app. */
    private static final String SHARE_SOURCE = "advert_header";
    private static final String IS_OWN_CABINET_KEY = "is_own_cabinet";
    private static final String IS_SIMILAR_ADVERT_KEY = "is_similar_advert";
    private static final String ADVERT_SCREEN_NAME = "advert";
    /**
     * onSaveInstanceState writes this as true, so every restored instance skips exactly one
     * onPageSelected report.
     */
    private static final String IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY = "is_not_first_time_show_for_analytics";
    /**
     * Fraction of screen width used for the share dialog; on a 1080 px wide screen the dialog is
     * set to 972 px.
     */
    private static final Double ALERT_DIALOG_WIDTH_TO_SCREEN_RATIO = 0.9;
    /**
     * onPause cancels this task when it is set and not already cancelled.
     */
    private AsyncTask<Void, Void, Boolean> mSetUpFavoriteAsyncTask = null;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private AdvertViewPagerAdapter mAdapter;
    private Advertisement mAdvertisement;
    private AdvertisementBuilder mBuilder;

    private Counter.Status mStatus;
    private boolean mIsOwnCabinet;
    private boolean mIsSimilarAdvert;
    private boolean mOpenDescription;
    private String mSource;
    private String mListType;
    private AdvertDetailsSource mAdvertDetailsSource;

    private Menu mMenu;
    private FavouriteAdvertsViewModel mViewModel;

    /**
     * Resolved only on the first getValue call, which happens when the adapter builds the advert
     * tab.
     */
    private Lazy<AdvertContentRouter> mAdvertContentRouter = KoinJavaComponent.<AdvertContentRouter>inject(AdvertContentRouter.class);
    private static final String SOURCE_KEY = "source";
    private static final String LIST_TYPE_KEY = "list_type";
    private AdvertDetailsAnalyticsFacade mAdvertDetailsAnalyticsFacade = KoinJavaComponent.get(AdvertDetailsAnalyticsFacade.class);
    private static final String ADVERT_DETAILS_SOURCE_KEY = "advert_details_source";
    /**
     * True only after a restore; the first onPageSelected resets it to false and returns without
     * reporting.
     */
    private boolean mIsNotFirstTimeShowForAnalytics = false;

    /**
     * Shorthand with no status and not in the owner's cabinet.
     */
    public static AdvertDetailsFragmentNewDesign newInstance(Advertisement advertisement) {
        return newInstance(advertisement, null, false);
    }

    /**
     * Defaults: description tab not opened, not a similar advert, Empty source, no list type and
     * no analytics data.
     */
    public static AdvertDetailsFragmentNewDesign newInstance(Advertisement advertisement, Counter.Status status, boolean isOwnCabinet) {
        return newInstance(advertisement, status, isOwnCabinet, false, false, AdvertDetailsSource.Empty.INSTANCE, null, null);
    }

    /**
     * Packs every value into the arguments Bundle so the system can recreate the fragment;
     * listTypeSource goes under SOURCE_KEY, which onCreate reads into mSource.
     */
    public static AdvertDetailsFragmentNewDesign newInstance(Advertisement advertisement, Counter.Status status, boolean isOwnCabinet,
                                                             boolean openDescription, boolean isSimilarAdvert, AdvertDetailsSource source, String listTypeSource,
                                                             AdvertDetailsAnalyticsData advertDetailsAnalyticsData) {
        AdvertDetailsFragmentNewDesign fragment = new AdvertDetailsFragmentNewDesign();
        Bundle args = new Bundle();
        args.putParcelable(ADVERTISEMENT_KEY, advertisement);
        args.putSerializable(STATUS_KEY, status);
        args.putBoolean(IS_OWN_CABINET_KEY, isOwnCabinet);
        args.putBoolean(OPEN_DESCRIPTION, openDescription);
        args.putBoolean(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert);
        args.putParcelable(ADVERT_DETAILS_SOURCE_KEY, source);
        args.putString(SOURCE_KEY, listTypeSource);
        args.putSerializable(ADVERT_DETAILS_ANALYTICS_DATA_KEY, advertDetailsAnalyticsData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Expects the Bundle written by newInstance; without arguments this is null and the next
        // read throws.
        Bundle args = getArguments();
        mAdvertisement = args.getParcelable(ADVERTISEMENT_KEY);
        // The builder wraps the same advertisement and later supplies the title and the check
        // query.
        mBuilder = AdvertisementBuilder.newInstance(mAdvertisement);
        mStatus = (Counter.Status) args.getSerializable(STATUS_KEY);
        mIsOwnCabinet = args.getBoolean(IS_OWN_CABINET_KEY);
        mOpenDescription = args.getBoolean(OPEN_DESCRIPTION);
        mIsSimilarAdvert = args.getBoolean(IS_SIMILAR_ADVERT_KEY, false);
        mSource = args.getString(SOURCE_KEY);
        mListType = args.getString(LIST_TYPE_KEY);
        mAdvertDetailsSource = args.getParcelable(ADVERT_DETAILS_SOURCE_KEY);

        // Category events are sent only on fresh creation, so recreating the fragment does not
        // count the view twice; an advert in category 2 that passes hasTorvilioCheck sends both
        // events.
        if (savedInstanceState == null) {
            if (mAdvertisement.getCategory() == 2L) {
                Analytics.getInstance().sendEvent(
                        Measure.Event.AdvertDetailViewAutoCarMileage);
                if (mBuilder.hasTorvilioCheck()) {
                    Analytics.getInstance().sendEvent(
                            Measure.Event.AdvertDetailViewChecked);
                }
            }
        } else {
            mIsNotFirstTimeShowForAnalytics = savedInstanceState.getBoolean(IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY);
        }

        // Must come after mAdvertDetailsSource is read, because the view model is built with that
        // source as its parameter.
        mViewModel = initFavouriteAdvertsViewModel();

        mViewModel.getAdvertisementDetailEvent()
                .observe(this, advertDetailsFavoriteEventLiveEvent -> {
                    if (advertDetailsFavoriteEventLiveEvent == null) {
                        return;
                    }

                    // Only FavoriteStatusChanged events reach the activity; any other value,
                    // including null, fails the instanceof check and is dropped.
                    AdvertDetailsFavoriteEvent event = advertDetailsFavoriteEventLiveEvent.getContentIfNotHandled();
                    if(event instanceof FavoriteStatusChanged) {
                        handleFavoriteAdd(((FavoriteStatusChanged) event).getStatus());
                    }
                });

        mViewModel.getAdvertFavoriteLiveData()
                .observe(this, isFavorite -> {
                    if (isFavorite == null) {
                        return;
                    }
                    // Keeps the advertisement's own favourite flag in step with the view model, so
                    // later users of mAdvertisement see the current state; null updates are
                    // ignored above.
                    mAdvertisement.setIsFavorite(isFavorite);
                    if (isFavorite && getActivity() != null && isAdded()) {
                        mAdvertisement.setIsFavorite(true);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host is not a BaseActivity, rather than later inside
        // toolbar or menu code.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new RuntimeException("AdvertDetailsFragmentNewDesign used to work in BaseActivity");
        }
    }

    @Override
    protected String getTitle() {
        // The owner's cabinet shows a fixed title; otherwise the builder derives it from the
        // advertisement.
        return mIsOwnCabinet ?
                getString(R.string.fragment_user_adverts_toolbar_title) : mBuilder.getTitle(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advert_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar and its menu are set up before anything else touches the menu, and
        // setUpFavorite relies on mViewModel already created in onCreate.
        initToolbar((Toolbar) view.findViewById(R.id.fragment_advert_details_toolbar), R.menu.activity_advert_details_new_design);
        setNavigationUpEnabled(true);
        setUpFavorite();

        mViewPager = (ViewPager) view.findViewById(R.id.fragment_advert_details_view_pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.fragment_advert_details_tab_layout);

        // The adapter is built from the child fragment manager and the fields set in onCreate; the
        // tab layout is linked only after the adapter is attached, so it can read the page titles.
        mAdapter = new AdvertViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setupWithViewPager(mViewPager);

        // Index 1 is the advert tab only when the statistics tab exists ahead of it; on a fresh
        // open the page is set and index 0 is reported at once.
        int currentTab = mOpenDescription ? 1 : 0;
        if (mIsFirstOpen) {
            mViewPager.setCurrentItem(currentTab);
            sendScreenAnalyticsIfNeed(currentTab);
        }

        // Outside the owner's cabinet the tab strip is hidden, but the pages stay in the pager.
        if (!mIsOwnCabinet) {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written unconditionally, so onCreate of the restored instance always sees true.
        outState.putBoolean(IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY, true);
    }

    @Override
    protected void onSetToolbarMenu(Menu menu) {
        super.onSetToolbarMenu(menu);
        // The menu reference is kept; share is shown for a LIVE status or any advert outside the
        // owner's cabinet, so an own-cabinet advert with a null status hides it.
        mMenu = menu;
        MenuItem shareItem = menu.findItem(R.id.activity_advert_details_action_share);
        if (shareItem != null) {
            shareItem.setVisible(Counter.Status.LIVE == mStatus || !mIsOwnCabinet);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Home goes back and share opens the chooser, each consuming the click; other items are
        // passed on.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        if (id == R.id.activity_advert_details_action_share) {
            startShareEvent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startShareEvent() {
        // The click is reported before the intent and dialog are built, so it is counted even if
        // no app is chosen.
        mAdvertDetailsAnalyticsFacade.sendSharedClickEvent(mAdvertisement.getId(), mAdvertisement.getCategory(), SHARE_SOURCE);

        Intent shareIntent = AppUtils.getShareIntent(null);
        ShareAppsFactory shareAppFactory = new ShareAppsFactory(requireActivity());

        // The dialog rows and the click handler both use this list, so a row position maps
        // directly to an index in it.
        List<ShareApp> installedShareApps = shareAppFactory.getInstalledHardCodedShareApps(shareIntent);

        AlertDialog alertDialog = getShareAlertDialog(shareIntent, installedShareApps);
        alertDialog.show();
    }

    private AlertDialog getShareAlertDialog(Intent shareIntent, List<ShareApp> installedShareApps) {
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        ListView listView = inflater.inflate(R.layout.layout_share_alert_dialog, null)
                .findViewById(R.id.layout_share_alert_dialog_list_view);

        ShareAlertDialogAdapter shareAlertDialogAdapter = new ShareAlertDialogAdapter(installedShareApps);
        listView.setAdapter(shareAlertDialogAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.action_send);
        // The chosen row position indexes back into installedShareApps, so the adapter must list
        // the apps in the same order as that list.
        builder.setAdapter(shareAlertDialogAdapter, (dialog, shareAppPosition) ->
                handleShareAlertDialog(shareIntent, installedShareApps, shareAppPosition));

        AlertDialog alertDialog = builder.create();

        // Without a window the dialog is returned at its default size instead of being resized.
        if(alertDialog.getWindow() == null) {
            return alertDialog;
        }

        // The width is cast down to whole pixels, while the height wraps the list content.
        alertDialog.getWindow().setLayout(
                (int) (getResources().getDisplayMetrics().widthPixels * ALERT_DIALOG_WIDTH_TO_SCREEN_RATIO),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        return alertDialog;
    }

    private void handleShareAlertDialog(Intent shareIntent, List<ShareApp> installedShareApps, Integer shareAppPosition) {
        // A position outside the list throws from get.
        ShareApp shareApp = installedShareApps.get(shareAppPosition);

        // A package name containing "other" copies the link instead of launching an app; in that
        // case the clipboard path sends the analytics itself.
        if(shareApp.getAppPackageName().contains("other")) {
            copyShareAdvertToClipboard(shareApp);
        } else {
            sendAdvertDetailsAnalyticsFacade(shareApp.getAppType());
            sendShareAdvertIntent(shareIntent, shareApp);
        }
    }

    private void copyShareAdvertToClipboard(ShareApp shareApp) {
        ClipboardManager clipboardManager = ((ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE));
        // If the clipboard service is unavailable, the user sees an error toast and the choice is
        // reported as "indefinite" instead of the app type.
        if(clipboardManager == null) {
            Toast.makeText(requireActivity(), R.string.error, Toast.LENGTH_SHORT).show();
            sendAdvertDetailsAnalyticsFacade("indefinite");
            return;
        }

        // The copied URL is built from the advert id only; the label comes from a string resource.
        String shareAnalyticsURL = AppUtils.getShareAppURL(mAdvertisement.getId());
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.copy_toast_msg), shareAnalyticsURL));
        Toast.makeText(requireActivity(), R.string.layout_item_advert_details_link_success, Toast.LENGTH_SHORT).show();
        sendAdvertDetailsAnalyticsFacade(shareApp.getAppType());
    }

    private void sendShareAdvertIntent(Intent shareIntent, ShareApp shareApp) {
        // This changes the shared intent in place, pinning it to the chosen package and adding the
        // advert URL as text.
        shareIntent.setPackage(shareApp.getAppPackageName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareAppURL(mAdvertisement.getId()));
        startActivity(shareIntent);
    }

    private void sendAdvertDetailsAnalyticsFacade(String chosenShareMethod) {
        // Every chosen-method event carries the same SHARE_SOURCE as the click event.
        mAdvertDetailsAnalyticsFacade.sendChosenShareMethodEvent(
                mAdvertisement.getId(),
                mAdvertisement.getCategory(),
                chosenShareMethod,
                SHARE_SOURCE
        );
    }

    /**
     * Called from onViewCreated; it needs mViewModel, which onCreate creates.
     */
    public void setUpFavorite() {
        mViewModel.onSetUpFavorite(mAdvertisement);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The first selection after state restore has already been reported
        if (mIsNotFirstTimeShowForAnalytics) {
            mIsNotFirstTimeShowForAnalytics = false;
            return;
        }

        // Maps the position through the adapter's tab list; an out-of-range position yields -1,
        // matches neither case, and sends nothing.
        int tabType = mAdapter.getTabItemType(position);
        switch (tabType) {
            case AdvertViewPagerAdapter.STATISTICS_TAB:
                Analytics.getInstance()
                        .sendScreenView(Measure.Screen.AdvertStatistics);
                sendPageSelectedEvent(position);
                break;
            case AdvertViewPagerAdapter.ADVERT_TAB:
                // The category id is turned into a string by concatenation before it is sent with
                // the screen view.
                Analytics.getInstance()
                        .sendScreenView(Measure.Screen.Advertisement.screenName, 1, mAdvertisement.getCategory() + "");
                sendPageSelectedEvent(position);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the outer fragment's fields, so it can only be built after onCreate. Tab order:
     * statistics first when in the own cabinet, then the advert tab when storage is LIVE or
     * ARCHIVE or the status name is MODER. For example, own cabinet with a LIVE advert gives
     * [STATISTICS, ADVERT]; a non-owner LIVE advert gives [ADVERT]; when neither condition holds,
     * the pager has no pages.
     */
    private class AdvertViewPagerAdapter extends FragmentPagerAdapter {

        private final static int ADVERT_TAB = 0;
        private final static int STATISTICS_TAB = 1;

        /**
         * Pager positions index this list, and its values are the tab type constants above.
         */
        private List<Integer> mTabItems = new ArrayList<>();

        private AdvertViewPagerAdapter(FragmentManager fm) {
            super(fm);

            if (mIsOwnCabinet) {
                mTabItems.add(STATISTICS_TAB);
            }

            if (mAdvertisement.getStorageId() == Storage.LIVE ||
                    (mStatus != null && Advertisement.StatusName.MODER.name().equals(mStatus.statusName)) ||
                    mAdvertisement.getStorageId() == Storage.ARCHIVE) {
                mTabItems.add(ADVERT_TAB);
            }
        }

        @Override
        public Fragment getItem(final int position) {
            // The analytics data is re-read from the fragment arguments for each created page and
            // is null when absent or of another type.
            Bundle args = getArguments();
            Serializable advertDetailsAnalyticsDataSerialized = args.getSerializable(ADVERT_DETAILS_ANALYTICS_DATA_KEY);
            AdvertDetailsAnalyticsData advertDetailsAnalyticsData = advertDetailsAnalyticsDataSerialized instanceof AdvertDetailsAnalyticsData?
                    (AdvertDetailsAnalyticsData) advertDetailsAnalyticsDataSerialized: null;
            if (position < mTabItems.size()) {
                int tabItemType = mTabItems.get(position);
                switch (tabItemType) {
                    case ADVERT_TAB:
                        // Null list type and source become empty strings, and the source falls
                        // back to Empty, so the router never receives nulls for them.
                        return mAdvertContentRouter.getValue().createFragment(
                                new AdvertDetailsAdvertData(mAdvertisement, mAdvertisement.getId(), null, AdvertType.Default,
                                        mListType == null ? "" : mListType, getAdvertDetailsSourceOrEmpty(), mIsSimilarAdvert,
                                        mSource == null ? "" : mSource, ""),
                                mAdvertisement, mIsOwnCabinet, advertDetailsAnalyticsData);
                    case STATISTICS_TAB:
                        return new AdvertStatisticsRouter().newInstance(mAdvertisement, mStatus);
                }
            }

            // Reached for positions beyond the tab list and for values that match no case.
            throw new IllegalArgumentException(position + " is not defined");
        }

        @Override
        public int getCount() {
            return mTabItems.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // getString needs an attached fragment, so a detached fragment gets no title instead
            // of an exception.
            if (!isAdded()) {
                return null;
            }

            if (position < mTabItems.size()) {
                int tabItemType = mTabItems.get(position);
                switch (tabItemType) {
                    case ADVERT_TAB:
                        return getString(R.string.fragment_advert_details_tab_detail);
                    case STATISTICS_TAB:
                        return getString(R.string.fragment_advert_statistics_title);
                }
            }

            // Same failure rule as getItem for positions that are not in the tab list.
            throw new IllegalArgumentException("There is no title on position = " + position);
        }

        /**
         * Returns -1 as a sentinel for positions past the end, so callers can ignore them without
         * catching an exception.
         */
        private int getTabItemType(final int position) {
            if (position < mTabItems.size()) {
                return mTabItems.get(position);
            } else {
                return -1;
            }
        }
    }

    private void handleFavoriteAdd(boolean status){
        // Only an AdvertDetailsActivity host is told about favourite changes; other BaseActivity
        // hosts ignore them.
        if (!(getActivity() instanceof AdvertDetailsActivity)) {
            return;
        }

        ((AdvertDetailsActivity) getActivity()).setIsAdvertAddedToFav(status);

    }

    private void sendPageSelectedEvent(int pageNum) {
        // Page events are only meaningful in the owner's cabinet and need a status, so both are
        // required before the facade is called.
        Counter.Status status = mStatus;
        if (status != null && mIsOwnCabinet) {
            mAdvertDetailsAnalyticsFacade.onScreenChangedEvent(pageNum, status, mAdvertisement.getId());
        }
    }

    private void sendScreenAnalyticsIfNeed(int currentTab) {
        // Only the first page is reported here; opening on index 1 relies on onPageSelected
        // instead.
        if (currentTab == 0) {
            sendPageSelectedEvent(currentTab);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSetUpFavoriteAsyncTask != null && !mSetUpFavoriteAsyncTask.isCancelled()) {
            mSetUpFavoriteAsyncTask.cancel(true);
        }
    }

    /**
     * Koin builds the view model scoped to this fragment, and the supplier hands it a parameter
     * holder containing the advert source, or Empty when none was given.
     */
    private FavouriteAdvertsViewModel initFavouriteAdvertsViewModel() {
        ParametersHolder parameters = ParametersHolderKt.parametersOf(
                getAdvertDetailsSourceOrEmpty()
        );
        return ViewModelCompat.getViewModel(
                kotlin.LazyKt.lazyOf(this),
                FavouriteAdvertsViewModel.class,
                null,
                () -> parameters
        );
    }

    private AdvertDetailsSource getAdvertDetailsSourceOrEmpty() {
        // Substitutes the Empty singleton for a missing source, so the view model and the router
        // always receive a non-null value.
        return mAdvertDetailsSource == null
                ? AdvertDetailsSource.Empty.INSTANCE
                : mAdvertDetailsSource;
    }
}
