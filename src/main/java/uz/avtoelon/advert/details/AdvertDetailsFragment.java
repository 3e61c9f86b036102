/*
 * Shows one advertisement as a toolbar screen holding a tab pager with an advert-content tab and,
 * in the owner's cabinet, a statistics tab; which tabs exist depends on the advert's storage and
 * status when the pager adapter is built. onCreate unpacks the arguments that newInstance packed,
 * sends first-view analytics, and wires a favourites view model whose events drive the heart icon.
 * The toolbar menu hides or shows the favourite and share actions and starts a background
 * favourite lookup, which onPause cancels. The share action opens a dialog of share apps that
 * either launches a share intent or copies the advert link. A saved-state flag suppresses one
 * page-selection report after recreation.
 */
package uz.avtoelon.advert.details;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade;
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData;
import uz.avtoelon.advert.shareapp.ShareAppsFactory;
import uz.avtoelon.advert.shareapp.model.ShareApp;
import uz.avtoelon.advert.details.presentation.AdvertStatisticsRouter;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData;
import uz.avtoelon.advert.details.presentation.model.AdvertType;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.database.TorvilioFavDBManager;
import uz.avtoelon.favorite.FavouriteAdvertsViewModel;
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AppUtils;

public class AdvertDetailsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = Logger.makeLogTag(AdvertDetailsFragment.class.getSimpleName());

    /**
     * Argument key for the analytics payload; getItem reads it back from the fragment arguments
     * and passes it to the advert tab.
     */
    public static final String ADVERT_DETAILS_ANALYTICS_DATA_KEY = "advert_details_analytics_data_key";
    public static final String OPEN_DESCRIPTION = "open_description";

    private static final String LIST_TYPE_KEY = "list_type";
    private static final String SOURCE_KEY = "source";
    private static final String ADVERTISEMENT_KEY = "advertisement";
    private static final String STATUS_KEY = "status";
    private static final String IS_OWN_CABINET_KEY = "is_own_cabinet";
    private static final String ADVERT_DETAILS_SOURCE_KEY = "advert_details_source";
    private static final String IS_SIMILAR_ADVERT_KEY = "is_similar_advert";

    private static final String ADVERT_SCREEN_NAME = "advert";
    /** The share events of the toolbar's share action come from the advert header, as in the app. */
    private static final String SHARE_SOURCE = "advert_header";
    /**
     * Saved-state key; onSaveInstanceState always stores true under it, so any recreated instance
     * starts with mIsNotFirstTimeShowForAnalytics set.
     */
    private static final String IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY = "is_not_first_time_show_for_analytics";

    /**
     * Dialog width as a share of the screen width; on a 1080-pixel-wide screen the share dialog
     * becomes (int) (1080 * 0.9) = 972 pixels wide.
     */
    private static final Double ALERT_DIALOG_WIDTH_TO_SCREEN_RATIO = 0.9D;

    /**
     * Plain viewer entry point with no status and outside the owner's cabinet, so the favourite
     * action is shown and the statistics tab is never added.
     */
    public static AdvertDetailsFragment newInstance(Advertisement advertisement) {
        return newInstance(advertisement, null, false);
    }

    /**
     * Fills the remaining arguments with defaults: start on page 0, not a similar advert, the
     * Empty details source, and no source string or analytics data.
     */
    public static AdvertDetailsFragment newInstance(Advertisement advertisement, Counter.Status status, boolean isOwnCabinet) {
        return newInstance(
                advertisement,
                status,
                isOwnCabinet,
                false,
                false,
                AdvertDetailsSource.Empty.INSTANCE,
                null,
                null
        );
    }

    /**
     * Packs every argument into the fragment's Bundle so that a recreated fragment gets the same
     * values; onCreate unpacks them by the same keys.
     */
    public static AdvertDetailsFragment newInstance(
            Advertisement advertisement,
            Counter.Status status,
            boolean isOwnCabinet,
            boolean openDescription,
            boolean isSimilarAdvert,
            @NonNull AdvertDetailsSource advertDetailsSource,
            String source,
            AdvertDetailsAnalyticsData advertDetailsAnalyticsData
    ) {

        AdvertDetailsFragment fragment = new AdvertDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(ADVERTISEMENT_KEY, advertisement);
        args.putSerializable(STATUS_KEY, status);
        args.putBoolean(IS_OWN_CABINET_KEY, isOwnCabinet);
        args.putBoolean(OPEN_DESCRIPTION, openDescription);
        args.putBoolean(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert);
        args.putParcelable(ADVERT_DETAILS_SOURCE_KEY, advertDetailsSource);
        args.putString(SOURCE_KEY, source);
        args.putSerializable(ADVERT_DETAILS_ANALYTICS_DATA_KEY, advertDetailsAnalyticsData);

        fragment.setArguments(args);

        return fragment;
    }

    private Advertisement mAdvertisement;

    private boolean mIsOwnCabinet;
    private boolean mOpenDescription;
    private boolean mIsSimilarAdvert;
    private String mListType;
    private String mSource;
    private Counter.Status mStatus;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AdvertViewPagerAdapter mAdapter;
    /**
     * Handle to the favourite lookup started by setUpFavorite, kept so that onPause can cancel it.
     */
    private AsyncTask<Void, Void, Boolean> mSetUpFavoriteAsyncTask = null;
    private AdvertisementBuilder mBuilder;
    private FavouriteAdvertsViewModel mViewModel;
    private Menu mMenu;
    private AdvertDetailsSource mAdvertDetailsSource;
    /**
     * True only for the first page selection after recreation; onPageSelected consumes it and
     * skips that single report.
     */
    private boolean mIsNotFirstTimeShowForAnalytics = false;

    /**
     * Resolved through Koin on the first getValue, which happens when the pager asks for the
     * advert tab.
     */
    private Lazy<AdvertContentRouter> mAdvertContentRouter = KoinJavaComponent.inject(AdvertContentRouter.class);
    /**
     * Fetched from Koin eagerly, when the fragment object is constructed.
     */
    private AdvertDetailsAnalyticsFacade mAdvertDetailsAnalyticsFacade = KoinJavaComponent.get(AdvertDetailsAnalyticsFacade.class);


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        mAdvertisement = bundle.getParcelable(ADVERTISEMENT_KEY);
        // getTitle and the first-view analytics below both read from this builder, so it must
        // exist before either runs.
        mBuilder = AdvertisementBuilder.newInstance(mAdvertisement);
        mStatus = (Counter.Status) bundle.getSerializable(STATUS_KEY);
        mIsOwnCabinet = bundle.getBoolean(IS_OWN_CABINET_KEY);
        mOpenDescription = bundle.getBoolean(OPEN_DESCRIPTION);
        mIsSimilarAdvert = bundle.getBoolean(IS_SIMILAR_ADVERT_KEY, false);
        mSource = bundle.getString(SOURCE_KEY);
        mListType = bundle.getString(LIST_TYPE_KEY);
        mAdvertDetailsSource = bundle.getParcelable(ADVERT_DETAILS_SOURCE_KEY);

        // The analytics below fire only on first creation, not when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            // Category 2 gets a view event, plus a second event when the builder reports a check.
            if (mAdvertisement.getCategory() == 2L) {
                Analytics.getInstance().sendEvent(Measure.Event.AdvertDetailViewAutoCarMileage);

                if (mBuilder.hasTorvilioCheck()) {
                    Analytics.getInstance().sendEvent(Measure.Event.AdvertDetailViewChecked);
                }
            }
        } else {
            // A restored instance takes the saved flag, which is always true, so the next
            // onPageSelected call is skipped.
            mIsNotFirstTimeShowForAnalytics = savedInstanceState.getBoolean(IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY);
        }

        // Must come after mAdvertDetailsSource is read, because the view model is created with
        // that source as its parameter.
        mViewModel = initFavouriteAdvertsViewModel();

        mViewModel.getAdvertisementDetailEvent()
                .observe(this, event -> {
                    if (event == null) {
                        return;
                    }

                    // Content that is null or of another event type fails the instanceof check
                    // below and is ignored.
                    AdvertDetailsFavoriteEvent data = event.getContentIfNotHandled();

                    // Relies on onSetToolbarMenu having stored mMenu before any event is
                    // delivered.
                    MenuItem favoriteMenuItem = mMenu.findItem(R.id.activity_advert_details_action_favourite);

                    // A status change both informs the host activity and swaps the heart icon.
                    if (data instanceof FavoriteStatusChanged) {
                        boolean isAdvertAddedToFav = ((FavoriteStatusChanged) data).getStatus();

                        handleFavoriteAdd(isAdvertAddedToFav);
                        updateFavoriteIcon(isAdvertAddedToFav, favoriteMenuItem);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a BaseActivity; any other activity fails at attach time with a
        // RuntimeException.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new RuntimeException("AdvertDetailsFragment used to work in BaseActivity");
        }
    }

    @Override
    protected String getTitle() {
        // The owner's cabinet shows a fixed user-adverts title; every other case uses the advert
        // title from the builder.
        return !mIsOwnCabinet ? mBuilder.getTitle(getContext()) : getString(R.string.fragment_user_adverts_toolbar_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advert_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.fragment_advert_details_toolbar);

        initToolbar(toolbar, R.menu.activity_advert_details);
        setNavigationUpEnabled(true);

        mViewPager = view.findViewById(R.id.fragment_advert_details_view_pager);
        mTabLayout = view.findViewById(R.id.fragment_advert_details_tab_layout);

        // The child fragment manager keeps the tab fragments owned by this fragment.
        mAdapter = new AdvertViewPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // The tab labels come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        // Opening the description selects page 1 instead of page 0; this is an adapter position,
        // and which tab sits there depends on the order of mTabItems.
        int currentTab = mOpenDescription ? 1 : 0;

        // Only when mIsFirstOpen holds does this select the start page and report it.
        if (mIsFirstOpen) {
            mViewPager.setCurrentItem(currentTab);
            sendScreenAnalyticsIfNeed(currentTab);
        }

        // Outside the owner's cabinet the statistics tab is never added, so the tab strip is
        // hidden.
        if (!mIsOwnCabinet) {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written unconditionally, so every restore suppresses one page-selection report.
        outState.putBoolean(IS_NOT_FIRST_TIME_SHOW_FOR_ANALYTICS_KEY, true);
    }

    @Override
    protected void onSetToolbarMenu(Menu menu) {
        super.onSetToolbarMenu(menu);

        // Stored for the favourite event observer registered in onCreate.
        mMenu = menu;

        // A rejected status never offers the favourite action.
        if (mStatus != null &&
                mStatus.statusName != null &&
                Advertisement.StatusName.REJECTED == mStatus.statusName) {

            MenuItem favoriteItem = menu.findItem(R.id.activity_advert_details_action_favourite);

            if (favoriteItem != null) {
                favoriteItem.setVisible(false);
            }
        }

        MenuItem shareItem = menu.findItem(R.id.activity_advert_details_action_share);

        if (shareItem != null) {
            // Share shows for any advert outside the cabinet; inside it, share shows only when the
            // status is Counter.Status.LIVE, so a cabinet advert with a null status hides it.
            shareItem.setVisible(Counter.Status.LIVE == mStatus || !mIsOwnCabinet);
        }

        // The owner's cabinet hides the favourite action; otherwise the stored favourite state is
        // looked up, and that lookup can only turn the icon to filled.
        if (mIsOwnCabinet) {
            MenuItem favoriteItem = menu.findItem(R.id.activity_advert_details_action_favourite);

            if (favoriteItem != null) {
                favoriteItem.setVisible(false);
            }
        } else {
            setUpFavorite(menu);
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.activity_advert_details_action_favourite:
                // Passes the advert and the screen name "advert" to the view model; status changes
                // come back through the advertisement detail event observed in onCreate.
                mViewModel.updateAdvertFavState(mAdvertisement, ADVERT_SCREEN_NAME);
                return true;
            case R.id.activity_advert_details_action_share:
                startShareEvent();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reports the share tap first, then offers the apps that ShareAppsFactory returns for the
     * share intent in a dialog.
     */
    private void startShareEvent() {
        //analytics - tap to 'share'
        mAdvertDetailsAnalyticsFacade.sendSharedClickEvent(mAdvertisement.getId(), mAdvertisement.getCategory(), SHARE_SOURCE);

        //sharing
        final Intent shareIntent = AppUtils.getShareIntent(null);
        final ShareAppsFactory shareAppsFactory = new ShareAppsFactory(requireActivity());
        final List<ShareApp> addedApps = shareAppsFactory.getInstalledHardCodedShareApps(shareIntent);

        getShareAlertDialog(shareIntent, addedApps).show();
    }

    /**
     * Builds the share chooser without showing it; tapping row index which picks
     * addedApps.get(which) in handleShareAlertDialog, so the adapter rows and the list must stay
     * in the same order.
     */
    private AlertDialog getShareAlertDialog(Intent intent, List<ShareApp> addedApps) {
        AlertDialog ad;
        ListView listView;
        listView = (ListView)
                LayoutInflater.from(requireActivity())
                        .inflate(R.layout.layout_share_alert_dialog, null)
                        .findViewById(R.id.layout_share_alert_dialog_list_view);

        ShareAlertDialogAdapter adapter = new ShareAlertDialogAdapter(addedApps);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.action_send);

        builder.setAdapter(adapter, (dialog, which) -> handleShareAlertDialog(intent, addedApps, which));

        ad = builder.create();
        // Window.getWindow is declared nullable, hence the check before sizing.
        if (ad.getWindow() != null) {
            ad.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * ALERT_DIALOG_WIDTH_TO_SCREEN_RATIO)
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return ad;
    }

    /**
     * position is the tapped row index and must lie within sharedApps.
     */
    private void handleShareAlertDialog(Intent shareIntent, List<ShareApp> sharedApps, Integer position) {
        ShareApp shareApp = sharedApps.get(position);

        // An entry whose package name contains "other" copies the link instead of launching an
        // app; both paths report the chosen share method.
        if (shareApp.getAppPackageName().contains("other")) {
            copyShareAdvertToClipboard(shareApp);
        } else {
            //analytics - sharing done
            sendAdvertDetailsAnalyticsFacade(shareApp.getAppType());

            //intent
            sendShareAdvertIntent(shareIntent, shareApp);
        }
    }

    private void copyShareAdvertToClipboard(ShareApp shareApp) {
        //clipboard
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // With no clipboard service, a toast shows an error and the share is reported with the
        // type "indefinite" instead of the app's type.
        if (clipboard == null) {
            Toast.makeText(requireActivity(), R.string.error, Toast.LENGTH_SHORT).show();

            sendAdvertDetailsAnalyticsFacade("indefinite");

            return;
        }

        // The clip label comes from a string resource; the clip text is the advert's share URL
        // built from its id.
        ClipData clipData = ClipData
                .newPlainText(
                        getResources().getString(R.string.copy_toast_msg),
                        AppUtils.getShareAppURL(mAdvertisement.getId())
                );

        clipboard.setPrimaryClip(clipData);

        Toast.makeText(
                requireActivity(),
                R.string.layout_item_advert_details_link_success,
                Toast.LENGTH_SHORT
        ).show();

        //analytics - sharing done
        sendAdvertDetailsAnalyticsFacade(shareApp.getAppType());
    }

    /**
     * Changes the intent created in startShareEvent: it is tied to the chosen app's package and
     * given the advert URL as EXTRA_TEXT before launch.
     */
    private void sendShareAdvertIntent(Intent shareIntent, ShareApp shareApp) {
        shareIntent.setPackage(shareApp.getAppPackageName());
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                AppUtils.getShareAppURL(mAdvertisement.getId())
        );

        startActivity(shareIntent);
    }

    /**
     * Each chosen-method report carries the advert id, the category, the app type and the fixed
     * SHARE_SOURCE.
     */
    private void sendAdvertDetailsAnalyticsFacade(String shareAppType) {
        mAdvertDetailsAnalyticsFacade.sendChosenShareMethodEvent(mAdvertisement.getId(), mAdvertisement.getCategory(), shareAppType, SHARE_SOURCE);
    }

    /**
     * isAdded picks the filled heart, otherwise the empty one; item must be non-null.
     */
    public void updateFavoriteIcon(boolean isAdded, MenuItem item) {
        int drawableRes = isAdded
                ? R.drawable.ic_favorite_heart_fill
                : R.drawable.ic_favorite_heart_empty;

        item.setIcon(ContextCompat.getDrawable(getActivity(), drawableRes));
    }

    /**
     * Reads the stored favourite state off the main thread so the icon can be filled once the
     * database answers.
     */
    public void setUpFavorite(final Menu menu) {
        mSetUpFavoriteAsyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return TorvilioFavDBManager.getInstance().isAdvertFavorite(mAdvertisement.getId());
            }

            @Override
            protected void onPostExecute(Boolean isAdded) {
                // The advert's flag is updated for both outcomes, but only a true result changes
                // the icon, and only while the fragment is still attached.
                mAdvertisement.setIsFavorite(isAdded);

                if (isAdded && getActivity() != null && isAdded()) {
                    MenuItem item = menu.findItem(R.id.activity_advert_details_action_favourite);
                    updateFavoriteIcon(true, item);
                }
            }
        };

        mSetUpFavoriteAsyncTask.execute();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips exactly one report after recreation and clears the flag, so later swipes are
        // reported.
        if (mIsNotFirstTimeShowForAnalytics) {
            mIsNotFirstTimeShowForAnalytics = false;

            return;
        }

        // Positions outside mTabItems map to -1, which matches no case, so nothing is sent.
        switch (mAdapter.getTabItemType(position)) {
            case AdvertViewPagerAdapter.ADVERT_TAB:
                // The advert screen view carries the category as a string; category 2 becomes "2".
                Analytics.getInstance().sendScreenView(Measure.Screen.Advertisement.screenName, 1, mAdvertisement.getCategory() + "");

                sendPageSelectedEvent(position);
                break;
            case AdvertViewPagerAdapter.STATISTICS_TAB:
                Analytics.getInstance().sendScreenView(Measure.Screen.AdvertStatistics);

                sendPageSelectedEvent(position);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void handleFavoriteAdd(boolean isAdd) {
        // Only an AdvertDetailsActivity host receives the favourite state; any other host ignores
        // it.
        if (!(getActivity() instanceof AdvertDetailsActivity)) {
            return;
        }

        ((AdvertDetailsActivity) getActivity()).setIsAdvertAddedToFav(isAdd);
    }

    private void sendPageSelectedEvent(int position) {
        // Page events are sent only in the owner's cabinet and only when a status is known.
        if (mStatus != null && mIsOwnCabinet) {
            mAdvertDetailsAnalyticsFacade.onScreenChangedEvent(position, mStatus, mAdvertisement.getId());
        }
    }

    private void sendScreenAnalyticsIfNeed(int currentTab) {
        // Compares the start page index with the ADVERT_TAB constant, so only start page 0 is
        // reported here.
        if (currentTab == AdvertViewPagerAdapter.ADVERT_TAB) {
            sendPageSelectedEvent(currentTab);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the menu is not
        // touched after the pause.
        if ((mSetUpFavoriteAsyncTask != null) && !mSetUpFavoriteAsyncTask.isCancelled()) {
            mSetUpFavoriteAsyncTask.cancel(true);
        }
    }

    private FavouriteAdvertsViewModel initFavouriteAdvertsViewModel() {
        // The view model is scoped to this fragment and receives the details source, or Empty when
        // the arguments held none.
        ParametersHolder parameters = ParametersHolderKt.parametersOf(getAdvertDetailsSourceOrEmpty());
        return ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), FavouriteAdvertsViewModel.class, null,
                () -> parameters);
    }

    private AdvertDetailsSource getAdvertDetailsSourceOrEmpty() {
        return mAdvertDetailsSource == null ? AdvertDetailsSource.Empty.INSTANCE : mAdvertDetailsSource;
    }

    /**
     * Builds its tab list once, at construction, from mIsOwnCabinet, mStatus and the storage id,
     * so it must be created after onCreate has read them.
     */
    private class AdvertViewPagerAdapter extends FragmentPagerAdapter {
        private static final int ADVERT_TAB = 0;
        private static final int STATISTICS_TAB = 1;

        /**
         * Tab types in display order; a pager position indexes into this list, and the value found
         * there is the tab type.
         */
        private List<Integer> mTabItems = new ArrayList<>();

        private AdvertViewPagerAdapter(FragmentManager fm) {
            super(fm);

            // When present, statistics comes first; for example, an own-cabinet LIVE advert gives
            // [STATISTICS_TAB, ADVERT_TAB], so position 0 is statistics and position 1 is the
            // advert.
            if (mIsOwnCabinet) {
                mTabItems.add(STATISTICS_TAB);
            }

            // The advert tab is added for live or archived storage or for a moderation status;
            // outside the cabinet, an advert matching none of these leaves the pager with no
            // pages.
            if (mAdvertisement.getStorageId() == Storage.LIVE
                    || mStatus != null && Advertisement.StatusName.MODER == mStatus.statusName
                    || mAdvertisement.getStorageId() == Storage.ARCHIVE) {
                mTabItems.add(ADVERT_TAB);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // The analytics data is re-read from the fragment arguments each time; a missing value
            // or one of another type becomes null.
            Serializable serializable = getArguments().getSerializable(ADVERT_DETAILS_ANALYTICS_DATA_KEY);
            AdvertDetailsAnalyticsData advertDetailsAnalyticsData = (serializable instanceof AdvertDetailsAnalyticsData) ?
                    (AdvertDetailsAnalyticsData) serializable :
                    null;

            if (position < mTabItems.size()) {
                switch (mTabItems.get(position)) {
                    case ADVERT_TAB:
                        // A null list type or source is passed on as an empty string.
                        fragment = mAdvertContentRouter.getValue().createFragment(
                                new AdvertDetailsAdvertData(
                                        mAdvertisement,
                                        mAdvertisement.getId(),
                                        null,
                                        AdvertType.Default,
                                        mListType == null ? "" : mListType,
                                        getAdvertDetailsSourceOrEmpty(),
                                        mIsSimilarAdvert,
                                        mSource == null ? "" : mSource,
                                        ""
                                ),
                                mAdvertisement,
                                mIsOwnCabinet,
                                advertDetailsAnalyticsData
                        );
                        break;
                    case STATISTICS_TAB:
                        fragment = new AdvertStatisticsRouter().newInstance(
                                mAdvertisement,
                                mStatus
                        );
                        break;
                    default:
                        // A tab type that is neither constant fails fast.
                        throw new IllegalArgumentException(position + " is not defined");
                }
            } else {
                // A position past the end of mTabItems fails fast as well.
                throw new IllegalArgumentException(position + " is not defined");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getString needs an attached fragment, so titles are null while it is detached.
            if (!isAdded()) {
                return null;
            }

            if (position < mTabItems.size()) {
                switch (mTabItems.get(position)) {
                    case ADVERT_TAB:
                        return getString(R.string.fragment_advert_details_tab_detail);
                    case STATISTICS_TAB:
                        return getString(R.string.fragment_advert_statistics_title);
                }
            }

            // Reached for positions past the end of mTabItems.
            throw new IllegalArgumentException("There is no title on position = " + position);
        }

        /**
         * Bounds-checked lookup for onPageSelected that returns -1 instead of throwing for a
         * position past the end of the list.
         */
        private int getTabItemType(int position) {
            if (position < mTabItems.size()) {
                return mTabItems.get(position);
            }

            return -1;
        }
    }
}
