/*
 * Shows the category picker for posting an advert as an expandable list whose top-level entries
 * are either sections, which expand into their categories, or plain categories, which act as soon
 * as they are expanded. The list is fetched once from the API client, passed to the
 * moving-category delegate, and wrapped in an inner adapter that is kept across view recreations.
 * A tap on a child row, or the delayed handler after a plain category group expands, goes through
 * onChildClickCustom. That method either stores the category id in the draft and advances the
 * shared parameter-selection view model, or opens the parameter form, and then reports the choice
 * to the screen listener and analytics. Section advert counts are first shown from cached settings
 * text, then refreshed on a worker thread that writes back to settings and hands the new texts to
 * the adapter on the UI thread. Expanding a group collapses the one opened before it, and the
 * expanded position is saved to and restored from instance state.
 */
package uz.avtoelon.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.koinextensions.TorvilioSharedViewModelCompat;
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

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.analytics.domain.EventHeader;
import uz.avtoelon.analytics.domain.post.PostEventParameterUseCase;
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.ObservableHandler;
import uz.avtoelon.post.MovingCategoryDelegate;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.params.AdvertPostParamsFragment;
import uz.avtoelon.post.params.AdvertPostParamsRouter;
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel;
import uz.avtoelon.ui.BaseActivity;

public class CategoriesFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Marks that no group is expanded; it is also the fallback when restored state lacks a saved
     * position.
     */
    private static final int INVALID_POSITION = -1;
    private static final String TAG = Logger.makeLogTag("CategoriesFragment");
    /**
     * Bundle key under which mExpandedGroupPos is saved.
     */
    private static final String KEY_GROUP_POS = "group_pos";

    /**
     * Screen name sent with every screen update and analytics event from this fragment.
     */
    protected static final String SCREEN_NAME = "new_advert_choose_category";

    /**
     * Pseudo child positions that stand for a group row itself: -2 for a plain category row and -1
     * for a section row. Both are negative, so getView's childPosition < 0 test treats them as
     * group rows.
     */
    protected static final int CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW = -2;
    protected static final int SECTION_CHILD_POSITION_FOR_GROUP_VIEW = -1;

    private static final int FIRST_POSITION = 0;
    /**
     * Raw pixel value, since View.setPadding takes pixels; applied to group rows once counters
     * exist.
     */
    private static final int CONVERT_VIEW_PADDING = 16;

    /**
     * Top-level entries; the adapter receives this same list instance, so positions match between
     * fragment and adapter.
     */
    private List<Category> mData;
    private ExpandableListView mListView;
    private DataAdapter mAdapter;
    /**
     * Counter texts indexed like mData; replaced each time setUpAdvertsCountForSection runs.
     */
    private List<String> mCounterTexts;

    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);

    private ParameterSelectionViewModel mParameterSelectionViewModel;
    private MovingCategoryDelegate mMovingCategoryDelegate = KoinJavaComponent.get(MovingCategoryDelegate.class);
    private PostAdvertRepository mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
    /**
     * Dereferenced in sendClickedChildEvent, so it must be set before any child click arrives; the
     * header provider below has the same precondition.
     */
    protected ObservableHandler mObservableHandler;
    protected AnalyticsHeaderProvider mAnalyticsHeaderProvider;

    /**
     * Set in onCreate, so by default counts are loaded on every view creation.
     */
    protected boolean mShowCountAdverts;
    /**
     * True from onCreate until the first onResume, so only the first view creation auto-expands
     * the first group.
     */
    private boolean mIsFirstOpen = false;
    /**
     * Position of the currently expanded group or INVALID_POSITION; kept current by the adapter's
     * expand and collapse callbacks.
     */
    private int mExpandedGroupPos = INVALID_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowCountAdverts = true;
        mIsFirstOpen = true;
        // Obtained through TorvilioSharedViewModelCompat rather than created here;
        // handleAutoCarCarousel notifies it.
        mParameterSelectionViewModel = TorvilioSharedViewModelCompat.getSharedViewModel(this, ParameterSelectionViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        // The adapter outlives the view, for example after returning from the back stack, so data
        // is fetched and passed to the delegate only once per fragment instance.
        if (mAdapter == null) {
            mData = getSections();
            // Runs before the adapter wraps the same list instance, so whatever order the delegate
            // leaves is the order every position refers to.
            mMovingCategoryDelegate.moveAutoTruckCategory(mData);
            mAdapter = new DataAdapter(mData);
        }

        // Runs on every view creation, so counts are refreshed each time the list is shown again.
        if (mShowCountAdverts) {
            setUpAdvertsCountForSection();
        }

        mListView = view.findViewById(R.id.fragment_categories_expandable_list_view);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.categories_child_item_divider);
        mListView.setChildDivider(dividerDrawable);
        mListView.setOnChildClickListener(this);
        // Removes the default indicator; group rows draw their own tinted arrow in getView.
        mListView.setGroupIndicator(null);
        mListView.setAdapter(mAdapter);
        // Must follow setAdapter, because expandGroup needs the adapter's groups.
        expandGroupIfFirstOpen();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so views recreated later, for example after back navigation, do not
        // auto-expand again.
        mIsFirstOpen = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(final View v) {
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        // Always returns true from onChildClickCustom, marking the click as handled.
        return onChildClickCustom(groupPosition, childPosition, id);
    }

    /**
     * Shared entry point for child rows and for plain category group rows, which pass
     * CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW. Example: id 2 stores the id in the draft and
     * advances the view model; id 15 opens the parameter form for 15. Analytics go out after
     * navigation in both cases.
     */
    public boolean onChildClickCustom(final int groupPosition, final int childPosition, final long id) {
        if (isPostStep(id)) {
            handleAutoCarCarousel(id);
        } else {
            handleParameterScreen(id);
        }
        sendClickedChildEvent(groupPosition, childPosition, id);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; the restore updates the field but does not expand the group.
        outState.putInt(KEY_GROUP_POS, mExpandedGroupPos);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Falls back to INVALID_POSITION when the key is absent.
            mExpandedGroupPos = savedInstanceState.getInt(KEY_GROUP_POS, INVALID_POSITION);
        }
    }

    @Override
    protected String getTitle() {
        // Empty title; the toolbar carries the logo set in initToolbar.
        return "";
    }

    @Override
    public Measure.Screen getScreenName() {
        return Measure.Screen.Categories;
    }

    protected void initToolbar(View view) {
        initToolbar(view, R.id.layout_toolbar).setLogo(R.drawable.ic_avtoelon_toolbar_logo);
    }

    private List<Category> getSections() {
        // Called from onViewCreated on the main thread; the returned list becomes mData.
        return AvtoelonApiClient.getInstance().getAllSectionsCategory();
    }

    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    /**
     * Does nothing when no screen listener is registered or the fragment is detached. For a plain
     * category row the header is built from the category id; for a section child it is built from
     * the English labels of the section and the tapped category.
     */
    private void sendClickedChildEvent(int groupPosition, int childPosition, long categoryId) {
        PostAdvertScreenListener postAdvertScreenListener = mObservableHandler.getScreenListener();
        if (postAdvertScreenListener != null && isAdded()) {
            if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) {
                postAdvertScreenListener.updateScreen(SCREEN_NAME, mAnalyticsHeaderProvider.getHeader(categoryId));
            } else {
                // The cast holds because only sections report children in getChildrenCount.
                Section section = (Section) mData.get(groupPosition);
                String sectionName = section.getLabelEng();
                String categoryName = section.getCategories().get(childPosition).getLabelEng();
                postAdvertScreenListener.updateScreen(SCREEN_NAME, mAnalyticsHeaderProvider.getHeader(sectionName, categoryName));
            }
            // Inside the listener check, so the analytics event also depends on a registered
            // screen listener.
            sendChooseCategoryEvent(groupPosition, childPosition);
        }
    }

    private void expandGroupIfFirstOpen() {
        if (!mIsFirstOpen) return;
        // Expanding fires onGroupExpanded; if entry 0 is a plain category, its delayed handler
        // treats the expansion as a click.
        mListView.expandGroup(FIRST_POSITION);
    }

    private void handleAutoCarCarousel(long categoryId) {
        // Read, change and save of the stored draft, so only the category id is altered.
        PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        postAdvertData.setCatId(categoryId);
        mPostAdvertRepository.savePostAdvertData(postAdvertData);
        // Advances the shared view model with a fixed key instead of opening the parameter form
        // here.
        mParameterSelectionViewModel.onDependentValueClicked("auto.car.mm");
    }

    private void handleParameterScreen(long categoryId) {
        // The router is resolved from Koin at click time and builds the form for the tapped
        // category id.
        AdvertPostParamsFragment fragment = KoinJavaComponent.<AdvertPostParamsRouter>get(AdvertPostParamsRouter.class).createInstance(categoryId);
        ((BaseActivity) getActivity())
                .replaceContent(fragment, true, "AdvertPostParamsFragment");
    }

    private boolean isPostStep(long categoryId) {
        // Only the id matched by isAutoUsedCarCategory takes the draft and view model path.
        return isAutoUsedCarCategory(categoryId);
    }

    private void sendChooseCategoryEvent(int groupPosition, int childPosition) {
        PostEventParameterUseCase useCase;
        // Plain category rows build the header from the category id; section children use getName
        // of group and child, unlike the English labels used for the screen update.
        if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) {
            useCase = getUseCaseForAutoTruckCategoryInSections(groupPosition);
        } else {
            useCase = getUseCaseForSection(groupPosition, childPosition);
        }
        mCrossPlatformAnalyticsHandler.sendEvent(SCREEN_NAME, useCase);
    }

    private PostEventParameterUseCase getUseCaseForSection(int groupPosition, int childPosition) {
        String categoryName = mAdapter.getGroup(groupPosition).getName();
        String subCategoryName = mAdapter.getChild(groupPosition, childPosition).getName();
        EventHeader header = mAnalyticsHeaderProvider.getHeader(categoryName, subCategoryName);
        return new PostEventUseCaseBuilder()
                .setHeader(header)
                .build();
    }

    private PostEventParameterUseCase getUseCaseForAutoTruckCategoryInSections(int groupPosition) {
        Category category = mAdapter.getGroup(groupPosition);
        EventHeader header = mAnalyticsHeaderProvider.getHeader(category.getId());
        return new PostEventUseCaseBuilder()
                .setHeader(header)
                .build();
    }

    /**
     * Two phases: first fill counters from cached settings, an empty string when nothing is
     * cached, so rows show the last known totals at once; then a worker thread queries a total per
     * section and replaces those entries.
     */
    private void setUpAdvertsCountForSection() {

        // Held in a final local so the worker writes to this list even if another call later
        // replaces mCounterTexts.
        final List<String> counterTexts = new ArrayList<>();
        mCounterTexts = counterTexts;

        for (int i = 0; i < mData.size(); i++) {
            String key = "section_" + String.valueOf(mData.get(i).getId());
            mCounterTexts.add(AppSettings.getEditor().getString(key, ""));
        }
        // The adapter copies the list, so later writes by the worker do not show until the next
        // setCounters call.
        mAdapter.setCounters(mCounterTexts);

        // A plain thread not tied to the view lifecycle; isAdded checks guard resource access and
        // the final adapter update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Integer> ids = new ArrayList<>();
                SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder();
                // One builder reused for every section; only the category ids change per section
                // and only getTotal of the result is read.
                searchQueryBuilder.setWithAdverts(false);
                searchQueryBuilder.setStorageId(Storage.LIVE);
                for (int i = 0; i < mData.size(); i++) {
                    final int index = i;
                    // Plain categories keep their cached or empty text; only sections are counted.
                    if (isSection(mData.get(index))) {
                        final Section section = (Section) mData.get(index);
                        List<Category> categories = section.getCategories();
                        // The same ids list is cleared and refilled per section, with each
                        // category id narrowed to int.
                        ids.clear();
                        for (int j = 0; j < categories.size(); j++) {
                            ids.add((int) categories.get(j).getId());
                        }
                        searchQueryBuilder.setCatIds(ids);
                        long total = 0;
                        // On any of these errors the section keeps its cached text.
                        try {
                            // One search per section, run one after another on this thread.
                            total = AvtoelonApiClient.getInstance().searchAdvertisements(searchQueryBuilder).getTotal();
                        } catch (NotFoundException | ServerResponseException | AuthenticationException | NoConnectionException e) {
                            Logger.e(TAG, "Error getting number of adverts", e);
                            // Skips to the next section, so a failed section keeps its previous
                            // text and cache entry.
                            continue;
                        }

                        // getResources needs an attached fragment; when detached the total is
                        // dropped and the cache is left unchanged.
                        if (isAdded()) {
                            // The plural form is chosen from the total narrowed to int, while the
                            // shown number is formatted from the full long. Example: 1234 selects
                            // the plural for 1234 with formatDecimalSpace(1234) as the argument.
                            final String text = getResources().getQuantityString(R.plurals.fragment_categories_advert_size, (int) total, Utils.formatDecimalSpace(total));
                            counterTexts.set(index, text);
                            // Same key format as the cache read at the start, so the next opening
                            // shows this text first.
                            AppSettings.getEditor().putString("section_" + String.valueOf(section.getId()), text);
                        }
                    }
                }

                // Once detached, getActivity returns null and the fresh texts stay only in
                // settings.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, because the fragment may detach
                            // between posting and running.
                            if (isAdded()) {
                                mAdapter.setCounters(counterTexts);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private boolean isAutoUsedCarCategory(long categoryId) {
        // Only this single literal id matches.
        return categoryId == 2;
    }

    /**
     * Holds the views found once per inflated row; imageView is set only for group rows.
     */
    private static class ViewHolder {
        ImageView imageView;
        ImageView sectionImage;
        TextView textView;
        TextView countTextView;
    }

    /**
     * Groups are the entries of the fragment's list and children are a section's categories; group
     * rows carry a negative pseudo child position through getView.
     */
    private class DataAdapter extends BaseExpandableListAdapter {

        /**
         * Shadows the fragment's mData but refers to the same list instance.
         */
        private List<Category> mData;
        /**
         * Counter texts aligned with group positions; null until setCounters is called, and while
         * null group rows show no count.
         */
        private List<String> mCounters;

        private DataAdapter(List<Category> data) {
            this.mData = data;
        }

        @Override
        public int getGroupCount() {
            // Null is handled only here; the other methods assume a list is present.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Plain categories report no children, so they act only through onGroupExpanded.
            if (mData.get(groupPosition) instanceof Section) {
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
            // Only reached for sections, since plain categories report zero children.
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
            // Ids come from category ids, which lets the list keep expansion state across
            // notifyDataSetChanged.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Category category = getGroup(groupPosition);
            // Encodes the row kind as a negative pseudo child position so getView can share
            // inflation and binding.
            int childPosition = isSection(category) ? SECTION_CHILD_POSITION_FOR_GROUP_VIEW : CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW;
            return getView(groupPosition, childPosition, isExpanded, convertView, parent, R.layout.layout_categories_group, R.id.layout_categories_group_tv_text);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getView(groupPosition, childPosition, false, convertView, parent, R.layout.layout_categories_child, R.id.layout_categories_child_tv_text);
        }

        /**
         * Example: a section row passes -1 and shows the arrow, selected when expanded; a plain
         * category row passes -2 and hides the arrow; a child passes its real index and only its
         * text is set.
         */
        private View getView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent, int layout, int textViewId) {
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(layout, parent, false);
                holder = new ViewHolder();
                holder.textView = view.findViewById(textViewId);
                // Looked up for every row kind but used only by setupParentView for group rows.
                holder.sectionImage = view.findViewById(R.id.layout_categories_group_iv_image);
                holder.countTextView = view.findViewById(R.id.layout_categories_group_tv_text_count);

                // Tinting runs once per inflated group view; recycled views keep the tinted
                // drawable.
                if (childPosition < 0) {
                    holder.imageView = view.findViewById(R.id.layout_categories_group_indicator);
                    Drawable arrowDrawable = DrawableCompat.wrap(holder.imageView.getDrawable());
                    DrawableCompat.setTintList(arrowDrawable, ContextCompat.getColorStateList(getContext(), R.color.categories_group_arrow));
                    holder.imageView.setImageDrawable(arrowDrawable);
                }

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (childPosition >= 0) {
                Category category = getChild(groupPosition, childPosition);
                holder.textView.setText(category.getLabel());

            } else if (childPosition == CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW) {
                setupParentView(getGroup(groupPosition), groupPosition, isExpanded, holder, view);
                // Plain categories never open to show children, so their arrow is hidden.
                holder.imageView.setVisibility(View.GONE);
            } else {
                setupParentView(getGroup(groupPosition), groupPosition, isExpanded, holder, view);
                // Selected state switches the arrow's tint list to reflect expansion.
                holder.imageView.setSelected(isExpanded);
                holder.imageView.setVisibility(View.VISIBLE);
            }

            return view;
        }

        void setCounters(List<String> counters) {
            if (counters != null) {
                // Copied so later changes to the caller's list do not reach the rows until the
                // next call.
                mCounters = new ArrayList<>(counters);
            } else {
                mCounters = null;
            }
            // Rebinds all visible rows so the new counts appear.
            notifyDataSetChanged();
        }

        @Override
        public void onGroupExpanded(final int groupPosition) {
            // Collapsing the old group fires onGroupCollapsed, which resets mExpandedGroupPos
            // before the new position is recorded below.
            mListView.collapseGroup(mExpandedGroupPos);
            // After 300 ms a plain category is treated as a click, while a section group is
            // selected so the list moves to it.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Category category = getGroup(groupPosition);
                    if (!isSection(category)) {
                        onParentCategoryClickCustom(groupPosition);
                    } else {
                        mListView.setSelectedGroup(groupPosition);
                    }
                }
            }, 300);
            // Recorded at once, before the delayed runnable runs.
            mExpandedGroupPos = groupPosition;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            // Any collapse clears the field, including the one onGroupExpanded triggers for the
            // previously open group.
            mExpandedGroupPos = INVALID_POSITION;
        }

        /**
         * Maps a category name to an icon, falling back to a generic one for unknown names, then
         * tints it with a color state list so the icon follows the row's state.
         */
        private Drawable getDrawableForSectionName(String sectionName) {
            Drawable drawable = null;
            if ("avto".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_car);
            } else if ("parts".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_parts);
            } else if ("services".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_service);
            } else if ("special-technics".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_special);
            } else if ("others".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_other);
            } else if ("auto.truck".equals(sectionName)) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_auto_truck);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_category_group_temp);
            }
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(drawable,
                        ContextCompat.getColorStateList(getContext(), R.color.categories_group_item_compound));
            }
            return drawable;
        }

        public List<Category> getData() {
            // Returns a copy, so callers cannot change the adapter's list.
            if (mData == null) {
                return new ArrayList<>();
            } else {
                return new ArrayList<>(mData);
            }
        }

        private void setupParentView(Category category, int groupPosition, boolean isExpanded, ViewHolder holder, View view) {
            holder.textView.setText(category.getLabel());
            // Counts appear only after setCounters; then the count view is shown and padding
            // applied.
            if (mCounters != null) {
                holder.countTextView.setText(mCounters.get(groupPosition));
                if (holder.countTextView.getVisibility() != View.VISIBLE) {
                    holder.countTextView.setVisibility(View.VISIBLE);
                }
                view.setPadding(CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING, CONVERT_VIEW_PADDING);
            }
            holder.sectionImage.setImageDrawable(getDrawableForSectionName(category.getName()));
            // Selected and enabled states track expansion.
            holder.textView.setSelected(isExpanded);
            holder.countTextView.setSelected(isExpanded);
            view.setEnabled(isExpanded);
        }

        private int getCategoriesCount(int groupPosition) {
            return ((Section) mData.get(groupPosition)).getCategories().size();
        }

        /**
         * Treats the expansion of a plain category group as a click with the pseudo position, then
         * collapses it so the same group can be expanded again.
         */
        private void onParentCategoryClickCustom(int groupPosition) {
            Category category = mData.get(groupPosition);
            CategoriesFragment.this.onChildClickCustom(groupPosition, CATEGORY_CHILD_POSITION_FOR_GROUP_VIEW, category.getId());
            mListView.collapseGroup(groupPosition);
        }
    }
}
