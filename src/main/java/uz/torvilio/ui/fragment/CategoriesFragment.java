/*
 * Shows the categories for a new advert as a two-level expandable list, where each top-level row
 * is either a Section with child categories or a plain Category with none. The list is loaded once
 * from the API client and handed to a delegate for reordering. Per-section advert counts are first
 * shown from cached settings, then refreshed on a background thread. Every selection, whether a
 * child tap or a tap on a childless group, goes through onChildClickCustom, which either updates
 * the shared parameter view model or opens the parameters screen, and then sends analytics. Only
 * one group stays expanded, and its index is kept across saved instance state.
 */
package uz.torvilio.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Section;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.analytics.domain.EventHeader;
import uz.torvilio.analytics.domain.post.PostEventParameterUseCase;
import uz.torvilio.analytics.domain.post.PostEventUseCaseBuilder;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.data.ObservableHandler;
import uz.torvilio.post.MovingCategoryDelegate;
import uz.torvilio.post.PostAdvertScreenListener;
import uz.torvilio.post.domain.PostAdvertData;
import uz.torvilio.post.domain.PostAdvertRepository;
import uz.torvilio.post.params.AdvertPostParamsFragment;
import uz.torvilio.post.params.AdvertPostParamsRouter;
import uz.torvilio.post.selectparam.ParameterSelectionViewModel;
import uz.torvilio.ui.BaseActivity;

/**
 * Child-row taps come in through onChildClick. Taps on childless groups arrive through the
 * adapter's onGroupExpanded, so both paths end in onChildClickCustom.
 */
public class CategoriesFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private static final String TAG = Logger.makeLogTag("CategoriesFragment");

    /**
     * The same name is used for screen-listener updates and for cross-platform analytics events.
     */
    protected static final String SCREEN_NAME = "new_advert_choose_category";

    private static final String KEY_GROUP_POS = "group_pos";

    private static final int FIRST_POSITION = 0;

    /**
     * Marks that no group is expanded. It is also the default when reading the saved group
     * position.
     */
    private static final int INVALID_POSITION = -1;
    /**
     * These sentinels stand in for childPosition when a group row is drawn or clicked. -2 means a
     * plain Category group and -1 means a Section group. Any value of 0 or more is a real child
     * index, and getView relies on a negative value meaning a group row.
     */
    protected static final int CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW = -2;
    protected static final int SECTION_CHILD_POSITION_FOR_GROUP_VIEW = -1;
    /**
     * Passed to setPadding, which takes raw pixels, not dp.
     */
    private static final int CONVERT_VIEW_PADDING = 16;

    /**
     * The adapter wraps this same list, so group position i, counter index i and mData.get(i) all
     * refer to the same entry.
     */
    private List<Category> mData;

    private ExpandableListView mListView;

    protected ObservableHandler mObservableHandler;
    /**
     * Holds one counter text per group, in mData order. Groups that are not sections keep whatever
     * cached text they were given.
     */
    private List<String> mCounterTexts;
    protected boolean mShowCountAdverts;
    private ParameterSelectionViewModel mParameterSelectionViewModel;
    /**
     * These collaborators are resolved from Koin when the field is initialised, before onCreate
     * runs.
     */
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
    private MovingCategoryDelegate mMovingCategoryDelegate = KoinJavaComponent.get(MovingCategoryDelegate.class);
    private PostAdvertRepository mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
    /**
     * Set true in onCreate and cleared in onResume, so the first group auto-expands only on the
     * first view creation. A view rebuilt later, for example after returning from the back stack,
     * does not auto-expand.
     */
    private boolean mIsFirstOpen = false;
    /**
     * Index of the one open group, or INVALID_POSITION. The adapter's expand and collapse
     * callbacks keep it current.
     */
    private int mExpandedGroupPos = INVALID_POSITION;
    /**
     * Created once and reused when the view is recreated, so group order and the counters survive
     * the fragment coming back from the back stack.
     */
    private DataAdapter mAdapter;

    @Nullable
    protected AnalyticsHeaderProvider mAnalyticsHeaderProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowCountAdverts = true;
        mIsFirstOpen = true;
        // Koin's shared lookup scopes this view model to the host activity, not to this fragment.
        // handleAutoCarCarousel reports its selection through it.
        mParameterSelectionViewModel = SharedViewModelCompat.getSharedViewModel( this, ParameterSelectionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar(view);

        // Data is fetched and reordered only when no adapter exists yet, which is the first time
        // the view is created.
        if (mAdapter == null) {
            mData = getSections();
            // The delegate gets the same list the adapter will wrap, so any in-place change it
            // makes shows up as the group order.
            mMovingCategoryDelegate.moveAutoTruckCategory(mData);
            mAdapter = new DataAdapter(mData);
        }

        // Runs on every view creation, so counts are refreshed each time the screen is shown
        // again.
        if (mShowCountAdverts) {
            setUpAdvertsCountForSection();
        }

        mListView = view.findViewById(R.id.fragment_categories_expandable_list_view);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.categories_child_item_divider);
        mListView.setChildDivider(divider);
        mListView.setOnChildClickListener(this);
        // Removes the platform's expand arrow. getView draws its own tinted indicator instead.
        mListView.setGroupIndicator(null);
        mListView.setAdapter(mAdapter);

        // Must come after setAdapter, because expanding a group needs the adapter and triggers its
        // onGroupExpanded callback.
        expandGroupIfFirstOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFirstOpen = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
        return onChildClickCustom(groupPosition, childPosition, id);
    }

    /**
     * Shared handler for real child taps and for childless group rows, which pass
     * CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW. Here id is the category id. Returning true marks the
     * click as consumed.
     */
    public boolean onChildClickCustom(final int groupPosition, final int childPosition, final long id) {

        // A post-step category stays on this screen and records the choice. Every other category
        // opens the parameters screen.
        if (isPostStep(id)){
            handleAutoCarCarousel(id);
        } else {
            handleParameterScreen(id);
        }

        // Analytics are sent after the navigation or view-model update has started.
        sendClickedChildEvent(groupPosition, childPosition, id);

        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GROUP_POS, mExpandedGroupPos);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            // This runs after onViewCreated, so the restored index is not used for the first
            // expansion. It is used later, when onGroupExpanded collapses the previously open
            // group.
            mExpandedGroupPos = savedInstanceState.getInt(KEY_GROUP_POS, INVALID_POSITION);
        }
    }

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.Categories;
    }

    @Override
    protected String getTitle() {
        // The title is empty because initToolbar shows a logo in its place.
        return "";
    }

    protected void initToolbar(@NonNull View view) {
        // Uses the BaseFragment overload that returns the toolbar it set up, so the logo can be
        // set in the same chain.
        initToolbar(view, R.id.layout_toolbar).setLogo(R.drawable.ic_avtoelon_toolbar_logo);
    }

    private List<Category> getSections() {
        return TorvilioApiClient.getInstance().getAllSectionsCategory();
    }

    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    /**
     * Sends three kinds of analytics: the legacy category-change event with the id as its label,
     * the stop of the category-choosing timer, and, only while attached and with a screen listener
     * present, a screen update and a cross-platform event.
     */
    private void sendClickedChildEvent(final int groupPosition, final int childPosition, long id) {
        // The label is the id as text, so id 15 gives "15".
        Analytics.getInstance().sendEvent(Measure.Event.CategoryChange.setLabel("" + id));
        Analytics.getInstance().stopTimingAndSend(Measure.Timing.setTag(Measure.Timing.CATEGORY_CHOOSING, TAG));

        PostAdvertScreenListener screenListener = mObservableHandler.getScreenListener();

        if (screenListener != null && isAdded()) {
            String sectionEventName;
            String categoryEventName;
            // A childless group row is described by its id alone. A real child is described by the
            // English labels of its section and category. The cast to Section holds because real
            // children exist only under sections.
            if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) {
                EventHeader header = mAnalyticsHeaderProvider.getHeader(id);
                screenListener.updateScreen(SCREEN_NAME, header);
            } else {
                Section section = (Section) mData.get(groupPosition);
                sectionEventName = section.getLabelEng();
                Category category = section.getCategories().get(childPosition);
                categoryEventName = category.getLabelEng();
                EventHeader header =  mAnalyticsHeaderProvider.getHeader(sectionEventName, categoryEventName);
                screenListener.updateScreen(SCREEN_NAME, header);
            }
            sendChooseCategoryEvent(groupPosition, childPosition);
        }
    }

    private void expandGroupIfFirstOpen() {
        if (!mIsFirstOpen) {
            return;
        }

        // Expands the top group. This fires onGroupExpanded, which records it as the open group.
        mListView.expandGroup(FIRST_POSITION);
    }

    /**
     * Read-modify-write of the stored post data: only the category id changes before it is saved
     * back.
     */
    private void handleAutoCarCarousel(long id) {
        PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        postAdvertData.setCatId(id);
        mPostAdvertRepository.savePostAdvertData(postAdvertData);
        mParameterSelectionViewModel.onDependentValueClicked("auto.car.mm");
    }

    private void handleParameterScreen(long catId) {
        // The router is resolved from Koin on each click rather than held in a field.
        AdvertPostParamsRouter advertPostParamsRouter = KoinJavaComponent.get(AdvertPostParamsRouter.class);
        AdvertPostParamsFragment fragment = advertPostParamsRouter.createInstance(catId);
        ((BaseActivity)getActivity()).replaceContent(fragment, true, AdvertPostParamsFragment.class.getSimpleName());
    }

    /**
     * At present the post-step check only matches used-car category ids.
     */
    private boolean isPostStep(long id) {
        return isAutoUsedCarCategory(id);
    }

    private void sendChooseCategoryEvent(int groupPosition, int childPosition) {

        PostEventParameterUseCase postEventParameterUseCase;

        // Uses the same sentinel rule as sendClickedChildEvent. A group-row click builds its
        // header from the group id, and a child click from the group and child names.
        if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) {
            postEventParameterUseCase = getUseCaseForAutoTruckCategoryInSections(groupPosition);
        } else {
            postEventParameterUseCase = getUseCaseForSection(groupPosition, childPosition);
        }

        mCrossPlatformAnalyticsHandler.sendEvent(SCREEN_NAME, postEventParameterUseCase);
    }

    /**
     * Uses getName, not the English label used by sendClickedChildEvent, so the two analytics
     * paths can receive different strings for the same click.
     */
    private PostEventParameterUseCase getUseCaseForSection(int groupPosition, int childPosition) {
        Category group = mAdapter.getGroup(groupPosition);
        String groupEvent = group.getName();
        Category child = mAdapter.getChild(groupPosition, childPosition);
        String childEvent = child.getName();

        EventHeader header = mAnalyticsHeaderProvider.getHeader(groupEvent, childEvent);
        return new PostEventUseCaseBuilder().setHeader(header).build();
    }

    private PostEventParameterUseCase getUseCaseForAutoTruckCategoryInSections(int groupPosition) {
        Category group = mAdapter.getGroup(groupPosition);
        EventHeader header = mAnalyticsHeaderProvider.getHeader(group.getId());
        return new PostEventUseCaseBuilder().setHeader(header).build();
    }

    /**
     * Works in two phases. It first shows cached texts from settings straight away, then
     * recomputes each section's total on a worker thread, saves the new texts and pushes them to
     * the adapter on the UI thread.
     */
    private void setUpAdvertsCountForSection() {

        final List<String> counterTexts = new ArrayList<>();
        mCounterTexts = counterTexts;

        for (int i = 0; i < mData.size(); i++) {
            // The cache key is "section_" followed by the id, so id 7 gives "section_7". A missing
            // entry yields an empty counter.
            final String key = "section_" + String.valueOf(mData.get(i).getId());
            final String text = AppSettings.getEditor().getString(key, "");
            mCounterTexts.add(text);
        }

        // The adapter copies the list, so later changes to counterTexts on the worker thread stay
        // invisible until the final setCounters.
        mAdapter.setCounters(mCounterTexts);
        // The search calls block, so they run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A single list is reused for every section. It is cleared before each fill.
                List<Integer> catIds = new ArrayList<>();

                SearchQueryBuilder builder = new SearchQueryBuilder();

                // Only the total is needed, so adverts are not requested with the result.
                builder.setWithAdverts(false);
                builder.setStorageId(Storage.LIVE);

                for (int i = 0; i < mData.size(); i++) {
                    // Non-section groups are skipped. Because the loop index is unchanged,
                    // counterTexts stays aligned with mData.
                    if (!isSection(mData.get(i))) {
                        continue;
                    }

                    Section section = (Section) mData.get(i);
                    // If the search fails, the section keeps its cached text.
                    long size = 0;
                    List<Category> categories = section.getCategories();
                    catIds.clear();
                    for (int j = 0; j < categories.size(); j++) {
                        // Category ids are narrowed from long to int for the query.
                        catIds.add((int) categories.get(j).getId());
                    }
                    builder.setCatIds(catIds);
                    try {
                        size = TorvilioApiClient.getInstance().searchAdvertisements(builder).getTotal();
                    } catch (NotFoundException | ServerResponseException | AuthenticationException | NoConnectionException e) {
                        Logger.e(TAG, "Error getting number of adverts", e);
                        continue;
                    }

                    // getResources needs an attached fragment. If the fragment has detached, the
                    // fetched count is dropped and neither the list nor the cache changes.
                    if (isAdded()) {
                        // The plural form is picked from size narrowed to int, while the number
                        // shown is formatted from the full long value.
                        String advertsCountText = getResources().getQuantityString(R.plurals.fragment_categories_advert_size, (int) size, Utils.formatDecimalSpace(size));
                        counterTexts.set(i, advertsCountText);
                        final String key = "section_" + String.valueOf(section.getId());
                        // Saved so the next screen opening can show this text before its own
                        // search finishes.
                        AppSettings.getEditor().putString(key, advertsCountText);
                    }
                }

                // getActivity returns null once the fragment is detached, and then there is
                // nowhere to post the update.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment may detach between posting this
                            // runnable and running it.
                            if (!isAdded()) {
                                return;
                            }
                            mAdapter.setCounters(counterTexts);
                        }
                    });
                }
            }
        }).start();
    }

    private boolean isAutoUsedCarCategory(long catId) {
        // Only category id 2 takes the post-step route.
        return catId == 2L;
    }

    /**
     * Caches the row's views in the row's tag. imageView is filled only for group rows.
     */
    private static class ViewHolder {
        TextView textView;
        ImageView sectionImage;
        TextView countTextView;
        ImageView imageView;
    }

    /**
     * Groups are the top-level Category entries. Only Section groups have children, which are that
     * section's categories in their stored order.
     */
    private class DataAdapter extends BaseExpandableListAdapter {

        private List<Category> mData;

        private List<String> mCounters;


        private DataAdapter(List<Category> data) {
            mData = data;
        }

        @Override
        public int getGroupCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A plain category reports no children. Expanding it therefore shows nothing, and
            // onGroupExpanded turns the expansion into a selection.
            Category group = mData.get(groupPosition);
            if (group instanceof Section) {
                return getCategoriesCount(groupPosition);
            } else {
                return 0;
            }
        }

        @Override
        public Category getGroup(int groupPosition) {
            return mData.get(groupPosition);
        }

        @Override
        public Category getChild(int groupPosition, int childPosition) {
            return ((Section) mData.get(groupPosition)).getCategories().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mData.get(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return ((Section) mData.get(groupPosition)).getCategories().get(childPosition).getId();
        }

        @Override
        public boolean hasStableIds() {
            // Ids come from the categories themselves, so they stay the same while the list is
            // refreshed.
            return true;
        }

        /**
         * Returns a copy, or an empty list when there is no data, so callers cannot change the
         * adapter's list.
         */
        public List<Category> getData() {
            if (mData == null){
                return new ArrayList<>();
            }

            return new ArrayList<>(mData);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Category group = getGroup(groupPosition);
            // The sentinel tells getView which kind of group row this is.
            return getView(groupPosition, isSection(group) ? SECTION_CHILD_POSITION_FOR_GROUP_VIEW : CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW, isExpanded, convertView, parent,
                    R.layout.layout_categories_group, R.id.layout_categories_group_tv_text);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getView(groupPosition, childPosition, false, convertView, parent, R.layout.layout_categories_child, R.id.layout_categories_child_tv_text);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Builds both group and child rows. A negative childPosition means a group row, which adds
         * the expand indicator and the counter setup.
         */
        private View getView(final int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent, int layoutId, int textView) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(layoutId, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(textView);
                viewHolder.sectionImage = convertView.findViewById(R.id.layout_categories_group_iv_image);
                viewHolder.countTextView = convertView.findViewById(R.id.layout_categories_group_tv_text_count);
                // Only group layouts get the indicator. Its existing drawable is wrapped and
                // tinted with a colour state list, so its colour follows the view's selected
                // state.
                if (childPosition < 0) {
                    viewHolder.imageView = convertView.findViewById(R.id.layout_categories_group_indicator);

                    Drawable wrapDrawable = DrawableCompat.wrap(viewHolder.imageView.getDrawable());
                    DrawableCompat.setTintList(wrapDrawable, ContextCompat.getColorStateList(getContext(), R.color.categories_group_arrow));
                    viewHolder.imageView.setImageDrawable(wrapDrawable);
                }
                convertView.setTag(viewHolder);
            } else {
                // ExpandableListView recycles group views for groups and child views for children,
                // so the tag's holder matches this layout.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (childPosition >= 0) {
                Category category = getChild(groupPosition, childPosition);
                viewHolder.textView.setText(category.getLabel());
            } else {
                if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) { // group is a plain category without children, so no expand indicator
                    setupParentView(getGroup(groupPosition), groupPosition, isExpanded, viewHolder, convertView);
                    viewHolder.imageView.setVisibility(View.GONE);
                } else {
                    setupParentView(getGroup(groupPosition), groupPosition, isExpanded, viewHolder, convertView);
                    // Toggling the selected state lets the tinted state list change the arrow's
                    // look when the group opens or closes.
                    viewHolder.imageView.setSelected(isExpanded);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        private void setupParentView(final Category section, final int groupPosition, boolean isExpanded, ViewHolder viewHolder, View convertView) {
            viewHolder.textView.setText(section.getLabel());

            // Counters are null until setCounters is first called. Their index is the group
            // position.
            if (mCounters != null) {
                viewHolder.countTextView.setText(mCounters.get(groupPosition));

                if (viewHolder.countTextView.getVisibility() != View.VISIBLE) {
                    viewHolder.countTextView.setVisibility(View.VISIBLE);
                }

                // Padding is applied only once counters exist.
                convertView.setPadding(CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING);
            }

            final Drawable drawable = getDrawableForSectionName(section.getName());
            viewHolder.sectionImage.setImageDrawable(drawable);

            // Selected and enabled follow isExpanded, so state-list resources used by the row can
            // react when the group opens.
            viewHolder.textView.setSelected(isExpanded);
            viewHolder.countTextView.setSelected(isExpanded);
            convertView.setEnabled(isExpanded);
        }

        private int getCategoriesCount(int groupPosition) {
            return ((Section) mData.get(groupPosition)).getCategories().size();
        }

        /**
         * Copies the given list so the caller's later changes do not leak in. Null clears all
         * counters. Either way the list is redrawn.
         */
        void setCounters(List<String> counters) {
            if (counters != null) {
                mCounters = new ArrayList<>(counters);
            } else {
                mCounters = null;
            }
            notifyDataSetChanged();
        }

        /**
         * A childless group acts like a child click, using the -2 sentinel and the group's own id.
         * It then collapses itself so it does not stay marked as expanded.
         */
        private void onParentCategoryClickCustom(final int groupPosition) {
            Category category = mData.get(groupPosition);
            onChildClickCustom(groupPosition, CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW, category.getId());
            mListView.collapseGroup(groupPosition);
        }

        @Override
        public void onGroupExpanded(final int groupPosition) {
            // Closes the previously open group so only one is expanded. Collapsing it fires
            // onGroupCollapsed, which resets the stored index before the new one is written below.
            mListView.collapseGroup(mExpandedGroupPos);
            // After a 300 ms delay, a childless group is turned into a selection, and a section is
            // scrolled to the top with setSelectedGroup.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Category group = getGroup(groupPosition);
                    if (!isSection(group)) {
                        DataAdapter.this.onParentCategoryClickCustom(groupPosition);
                        return;
                    }
                    mListView.setSelectedGroup(groupPosition);

                }
            }, 300);
            // Example: with group 1 open, expanding group 3 first collapses 1, which resets the
            // index to -1, and then stores 3 here.
            mExpandedGroupPos = groupPosition;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            // Fires for every collapse, including the one onGroupExpanded triggers, so the index
            // is cleared here and set again by the caller.
            mExpandedGroupPos = INVALID_POSITION;
        }

        /**
         * Maps known section names to their icons, with a generic icon for any other name. Each
         * icon is then tinted with a colour state list so it follows the row's state.
         */
        private Drawable getDrawableForSectionName(final String name) {
            Drawable drawable;
            if ("avto".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_car);
            } else if ("parts".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_parts);
            } else if ("services".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_service);
            } else if ("special-technics".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_special);
            } else if ("others".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_other);
            } else if ("auto.truck".equals(name)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_auto_truck);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_group_temp);
            }

            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(getContext(), R.color.categories_group_item_compound));
            }

            return drawable;
        }
    }
}
