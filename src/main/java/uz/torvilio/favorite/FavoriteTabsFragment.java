/*
 * Shows the user's favorite adverts and favorite searches as two pages in a ViewPager, with a tab
 * strip that shows a count on each tab and a toolbar menu that opens a currency chooser. onCreate
 * reads the "source" argument and builds the view model with it. onViewCreated then wires the
 * toolbar, the pager adapter, the chooser and the observers before telling the view model the view
 * exists. The initial page, later page selections and unhiding all report the shown tab index to
 * the view model. A currency change, from the chooser or from the view model's live data, is
 * fanned out to child pages that the adapter registered as listeners.
 */
package uz.torvilio.favorite;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import kz.albevo.sdk.util.Logger;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Measure;
import uz.torvilio.currency.CurrencyChooser;
import uz.torvilio.currency.CurrencyResolver;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.CounterTabLayout;

public class FavoriteTabsFragment extends BaseFragment implements FavoriteTabsListener {
    private static final String TAG = Logger.makeLogTag(FavoriteTabsFragment.class.getSimpleName());
    /**
     * Keys into the saved-state bundle, used by onSaveInstanceState and onViewStateRestored to
     * carry the pager, the tab counts and the chooser visibility across recreation.
     */
    private static final String VIEW_PAGER_STATE = "view_pager_state";
    private static final String TABLAYOUT_POSITION = "tablayout_position";
    private static final String ADVERT_COUNT = "adverts_count";
    private static final String SEARCHES_COUNT = "searches_count";
    private static final String NEWS_COUNT = "news_count";
    private static final String IS_CURRENCY_DIALOG_VISIBLE_KEY = "is_currency_dialog_visible";
    /**
     * When the back stack count equals this value, isRootFragment treats the fragment as the root,
     * and no back arrow is shown.
     */
    private static final int EMPTY_BACKSTACK_COUNT = 0;

    /**
     * Resolved lazily through Koin; getValue runs only when the adapter first builds the matching
     * page.
     */
    private final Lazy<FavoriteAdvertsRouter> mFavoriteAdvertsRouter = KoinJavaComponent.inject(FavoriteAdvertsRouter.class);
    private final Lazy<FavoriteSearchesRouter> mFavoriteSearchesRouter = KoinJavaComponent.inject(FavoriteSearchesRouter.class);

    public static final String KEY_FAVORITE_LIST_COUNT = "key_favorite_list_count";
    public static final String KEY_FAVORITE_TAB_ID = "key_favorite_tab_id";
    public static final String KEY_FAVORITE_TITLE = "key_favorite_title";

    private CounterTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressBar mProgressBar;

    /**
     * Last known list sizes for each tab. They are passed to the routers as starting counts when a
     * page is created, drawn on the tab labels and kept in saved state.
     */
    private int mAdvertsCount;
    private int mSearchesCount;
    private int mNewsCount;
    private FavoriteTabsViewModel mFavoriteTabsViewModel;
    private CurrencyChooser mCurrencyChooser;
    private FavoriteFragmentsAdapter mFavoriteFragmentsAdapter;
    private String mSource;
    /**
     * Holds child pages that implement OnCurrencyUpdateListener; the adapter adds them in
     * instantiateItem and removes them in destroyItem, and onDestroyView clears the list.
     */
    private List<OnCurrencyUpdateListener> mListeners;


    /**
     * Implemented by child pages that must react to a currency change; notifyCurrencyUpdated calls
     * it on each registered page.
     */
    public interface OnCurrencyUpdateListener {
        void onCurrencyUpdated();
    }


    @Override
    public void onTitleUpdate(final int tabPosition, final int listCount) {
        // updateTitleByTabId reaches getString through the adapter, which needs an attached
        // fragment, so calls after detach are dropped.
        if (!isAdded()) {
            return;
        }

        updateTitleByTabId(tabPosition, listCount);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the change-currency item is handled here; any other item goes to
        // onOptionsItemSelected and its result is returned.
        if (item.getItemId() == R.id.menu_icon_change_currency) {
            showCurrencyChooser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so the adapter can register pages into it.
        mListeners = new ArrayList<>();
        // mSource must be read first because the parameter lambda passes it to the view model; it
        // stays null when there are no arguments.
        initArguments();
        mFavoriteTabsViewModel = ViewModelCompat.getViewModel(this, FavoriteTabsViewModel.class, null, () -> ParametersHolderKt.parametersOf(mSource));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_tabs, container, false);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_favorite_title);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        mViewPager = view.findViewById(R.id.fragment_favorite_tabs_viewpager);
        mTabLayout = (CounterTabLayout) view.findViewById(R.id.fragment_favorite_tabs_tablayout);
        mProgressBar = view.findViewById(R.id.fragment_favorite_tabs_progressbar);

        // Runs before the view model's onViewCreated, so an initial tab from the arguments is
        // reported through onFavoritesShowed before that call.
        setTabLayoutAdapter();

        CurrencyResolver resolver = KoinJavaComponent.get(CurrencyResolver.class);
        // The chooser reports a selection back through mCurrencyListener.
        mCurrencyChooser = new CurrencyChooser(mCurrencyListener, resolver);

        initObservers();
        mFavoriteTabsViewModel.onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored counts to the tab labels, for example counts restored in
        // onViewStateRestored.
        updateCounters();
    }

    @Override
    public void onDestroyView() {
        // The dialog is hidden so it does not outlive the view, and the listeners are cleared
        // because the child pages belong to this view.
        mCurrencyChooser.hide();
        mListeners.clear();
        mFavoriteTabsViewModel.onViewDestroy();
        super.onDestroyView();
    }

    private CurrencyChooser.CurrencyChooserListener mCurrencyListener = new CurrencyChooser.CurrencyChooserListener() {
        @Override
        public void onCurrencySelected() {
            // Visible pages are refreshed directly first, and the view model is told afterwards.
            notifyCurrencyUpdated();
            mFavoriteTabsViewModel.onCurrencyChangeByFavorite();
        }
    };

    private void notifyCurrencyUpdated() {
        // Walks by index and skips null entries.
        for (int i = 0; i < mListeners.size(); i++) {
            OnCurrencyUpdateListener listener = mListeners.get(i);
            if (listener != null) {
                listener.onCurrencyUpdated();
            }
        }
    }

    private void setTabLayoutAdapter() {
        if (!isAdded()) {
            return;
        }

        // The child fragment manager makes the pages children of this fragment.
        mFavoriteFragmentsAdapter = new FavoriteFragmentsAdapter(getChildFragmentManager());

        // The progress bar is hidden as soon as the adapter is attached.
        changeProgress(mProgressBar, false);
        mViewPager.setAdapter(mFavoriteFragmentsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        final Bundle args = getArguments();
        if (args == null) {
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            return;
        }

        // A missing "active_tab_position" key yields 0, the first tab.
        final int tabId = args.getInt("active_tab_position");
        // The page change listener is added only after this call, so the starting page is not
        // reported twice. It is reported once, explicitly, on the next line. Without arguments the
        // listener is added right away.
        mViewPager.setCurrentItem(tabId);
        mFavoriteTabsViewModel.onFavoritesShowed(tabId);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private void changeProgress(ProgressBar progressBar, boolean isShown) {
        progressBar.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionPixels) {
            //No-ops
        }

        @Override
        public void onPageSelected(final int position) {
            // Each page the user lands on is reported to the view model by its index.
            mFavoriteTabsViewModel.onFavoritesShowed(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //No-ops
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards the hidden state to every page the adapter has created; slots for pages not yet
        // built are null and are skipped.
        for (final Fragment fragment : mFavoriteFragmentsAdapter.getFragments()) {
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }

        // While offline, the snackbar is shown and the view model does not hear about the change.
        if (!isInetConnected()) {
            showSnackbar(getView(), R.string.error_no_connection);
            return;
        }

        // Only a change to visible reports the current tab.
        if (!hidden) {
            mFavoriteTabsViewModel.onFavoritesShowed(mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager is null if state is saved before the view exists; the counts are saved either
        // way.
        if (mViewPager != null) {
            outState.putInt(TABLAYOUT_POSITION, mViewPager.getCurrentItem());
            outState.putParcelable(VIEW_PAGER_STATE, mViewPager.onSaveInstanceState());
        }
        outState.putInt(ADVERT_COUNT, mAdvertsCount);
        outState.putInt(SEARCHES_COUNT, mSearchesCount);
        outState.putInt(NEWS_COUNT, mNewsCount);

        // The chooser's visibility is kept so that onViewStateRestored can reopen the dialog.
        if (mCurrencyChooser != null) {
            outState.putBoolean(IS_CURRENCY_DIALOG_VISIBLE_KEY, mCurrencyChooser.isShowing());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        // Missing keys give 0 for each count.
        mAdvertsCount = savedInstanceState.getInt(ADVERT_COUNT);
        mSearchesCount = savedInstanceState.getInt(SEARCHES_COUNT);
        mNewsCount = savedInstanceState.getInt(NEWS_COUNT);

        Parcelable state = savedInstanceState.getParcelable(VIEW_PAGER_STATE);
        if (savedInstanceState.getBoolean(IS_CURRENCY_DIALOG_VISIBLE_KEY)) {
            showCurrencyChooser();
        }

        // The current position is set after the pager's own state is restored, with 0 used when
        // the key is absent.
        if (mViewPager != null && state != null) {
            mViewPager.onRestoreInstanceState(state);
            mViewPager.setCurrentItem(savedInstanceState.getInt(TABLAYOUT_POSITION, 0));
        }
    }

    private void updateCounters() {
        // Only the adverts and searches tabs get counters here.
        updateTitleByTabId(FavoriteTabType.ADVERTS_TAB.getTabId(), mAdvertsCount);
        updateTitleByTabId(FavoriteTabType.SEARCHES_TAB.getTabId(), mSearchesCount);
    }

    private void updateTitleByTabId(int tabId, int listCount) {
        // Cases are literal tab indexes, with 0 for adverts and 1 for searches; other ids update
        // no field but still relabel the tab. For example, onTitleUpdate(1, 5) stores 5 in
        // mSearchesCount and draws the searches title with 5.
        switch (tabId) {
            case 1:
                mSearchesCount = listCount;
                break;
            case 0:
                mAdvertsCount = listCount;
                break;
            default:
                // No-ops
        }

        // Before setupWithViewPager creates the tabs, the count is only stored, and onResume draws
        // it later.
        if (mTabLayout == null || mTabLayout.getTabCount() <= 0) {
            return;
        }

        final TabLayout.Tab tab = mTabLayout.getTabAt(tabId);
        if (mViewPager.getAdapter() != null) {
            // The label text comes from the adapter, which returns an empty title when there is no
            // activity.
            String title = mViewPager.getAdapter().getPageTitle(tabId).toString();
            mTabLayout.setTab(tab, title, listCount);
        }
    }

    @Override
    public void onTabReselected() {
        final int position = mTabLayout.getSelectedTabPosition();
        // getItem builds the page if it is not cached yet, and the reselect is forwarded only when
        // the page is a BaseFragment.
        final Fragment fragment = mFavoriteFragmentsAdapter.getItem(position);
        if (!(fragment instanceof BaseFragment)) {
            return;
        }

        ((BaseFragment) fragment).onTabReselected();
    }

    private void initToolbar(final View view) {
        // The toolbar always gets the currency menu; the back arrow is added only when this
        // fragment sits on a back stack.
        final Toolbar toolbar = initToolbar(view, R.id.layout_toolbar, R.menu.dialog_currency_menu);
        if (isRootFragment()) {
            return;
        }

        toolbar.setNavigationIcon(R.drawable.ic_action_button_back_black);
        toolbar.setNavigationOnClickListener(v -> onNavigationBackPressed());
    }

    private void initObservers() {
        // Currency changes pushed by the view model reach the same listeners, for as long as the
        // view lifecycle lasts.
        mFavoriteTabsViewModel.getCurrencyChangeLiveData().observe(getViewLifecycleOwner(), currencyChange -> notifyCurrencyUpdated());
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // This string is the parameter handed to the view model in onCreate.
        mSource = args.getString("source");
    }

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.Favorites;
    }

    private void showCurrencyChooser() {
        final Context context = getContext();
        // The chooser needs a context, so nothing happens while detached.
        if (context == null || !isAdded()) {
            return;
        }

        mCurrencyChooser.show(context);
    }

    private boolean isRootFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        // A missing fragment manager is treated as the root case.
        if (fragmentManager == null) {
            return true;
        }

        return fragmentManager.getBackStackEntryCount() == EMPTY_BACKSTACK_COUNT;
    }

    /**
     * Serves one page per FavoriteTabType value and caches each page in mFragments, so repeated
     * getItem calls return the same instance. instantiateItem overwrites a slot when the base
     * class restores a page from state.
     */
    class FavoriteFragmentsAdapter extends FragmentStatePagerAdapter {
        private Fragment[] mFragments;
        private int mCount = FavoriteTabType.values().length;

        FavoriteFragmentsAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new Fragment[mCount];
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Fragment getItem(int position) {
            // A cached page is returned without calling the router again.
            Fragment fragment = mFragments[position];
            if (fragment != null) {
                return fragment;
            }

            switch (position) {
                case 0:
                    // Each router gets the current count as the page's starting count.
                    fragment = mFavoriteAdvertsRouter.getValue().createFragment(FavoriteTabType.ADVERTS_TAB, mAdvertsCount);
                    break;
                case 1:
                    fragment = mFavoriteSearchesRouter.getValue().createFragment(FavoriteTabType.SEARCHES_TAB, mSearchesCount);
                    break;
                default:
                    // Only positions 0 and 1 map to a router; any other position throws.
                    throw new IllegalArgumentException(position + " is not defined");
            }
            mFragments[position] = fragment;

            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // getString needs an attached context, so an empty title is used without one.
            if (getActivity() == null) {
                return "";
            }

            switch (position) {
                case 0:
                    return getString(R.string.fragment_favorite_adverts_title);
                case 1:
                    return getString(R.string.fragment_favorite_adverts_searches);
                default:
                    return "";
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class may hand back a fragment restored from state instead of calling
            // getItem, so the cache is updated with whatever it returns.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                mFragments[position] = (Fragment) item;
            }
            // Pages that react to currency changes are registered each time they are instantiated.
            if (item instanceof OnCurrencyUpdateListener) {
                mListeners.add((OnCurrencyUpdateListener) item);
            }
            return item;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the listener entry is removed; the page stays in mFragments, so getItem keeps
            // returning it.
            super.destroyItem(container, position, object);
            if (object instanceof OnCurrencyUpdateListener) {
                mListeners.remove(object);
            }
        }

        /**
         * Returns the adapter's own array, and entries for pages not yet built are null.
         */
        public Fragment[] getFragments() {
            return mFragments;
        }
    }
}
