/*
 * Renders a category's search parameters as RecyclerView rows and turns each edit into QueryOp
 * commands on a SearchQueryBuilder. setData must run first: it sets the category id and shows only
 * the parameters before the has-photo one, which the expandable row later inserts from
 * mOriginalData and removes again. Holders pick their row by ViewType and keep state in mStates
 * under the parameter name, reaching it, mData and the builder through the Callback installed on
 * bind; the inner expandable holder uses them directly. Every applied command notifies the
 * state-change listener with its delay, and dependent selects are linked through static
 * HardcodedDescriptor parents.
 */
package uz.avtoelon.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.extension.DpExtensionKt;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.HardcodedDescriptor;
import uz.avtoelon.data.QueryOp;
import uz.avtoelon.search.data.SearchDataHelper;
import uz.avtoelon.search.data.SearchDataHelperNewDesign;
import uz.avtoelon.search.domain.parameters.ExpandableSearchParameter;
import uz.avtoelon.search.domain.parameters.FavoriteSearchParameter;
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement;
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormVHNewDesign;
import uz.avtoelon.search.presentation.model.SearchDependentParameterKeyViewData;
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData;
import uz.avtoelon.search.presentation.view.CustomLinearLayoutManager;
import uz.avtoelon.search.presentation.view.RecyclerScrollListener;
import uz.avtoelon.search.presentation.view.adapter.AdditionalSearchParamsExpandingChangeListener;
import uz.avtoelon.search.presentation.view.adapter.FavoriteSearchClickListener;
import uz.avtoelon.search.presentation.view.adapter.OnAdditionalSearchParamsExpandingChanged;
import uz.avtoelon.search.presentation.view.adapter.viewholders.FavoriteSearchParamViewHolderNewDesign;
import uz.avtoelon.ui.widget.FilterableSpinner;
import uz.avtoelon.ui.widget.StatableViewHolder;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.InputTextWatcher;

public class SearchDataAdapterNewDesign extends RecyclerView.Adapter<SearchDataAdapterNewDesign.ViewHolder>
        implements
        FavoriteSearchClickListener,
        AdditionalSearchParamsExpandingChangeListener {

    private static final String TAG = Logger.makeLogTag("SearchFilterAdapter");
    /**
     * Receives favorite-search clicks that this adapter forwards from favorite-search rows; while
     * it is null those clicks are dropped.
     */
    private FavoriteSearchClickListener mFavoriteListener;
    /**
     * Name of the parameter that setData takes out of the incoming list, so it never becomes a row
     * or part of mOriginalData.
     */
    private final static String FAVORITE_SEARCH_PARAM_NAME_KEY = "favorite_search";
    /**
     * Name of the parameter that splits the form. setData shows only the rows before it, expand
     * inserts it and everything after it, and its presence in mData is how the expandable row
     * tells that the form is expanded.
     */
    private static final String HAS_PHOTO_PARAMETER_KEY = "_sys.hasphoto";
    /**
     * Name of the expandable row's parameter, used to find its index, and also the mStates key its
     * expanded flag is read from.
     */
    private static final String EXPANDABLE_PARAMETER_KEY = "expandable";
    /**
     * HtmlValue extra whose text is put in front of a value's label in select lists, after each
     * NBSP entity in it is replaced by NON_BREAKABLE_SPACE.
     */
    private static final String INVISIBLE_PREFIX_KEY = "invisible-prefix";
    /**
     * HtmlValue extra holding the keys to send for one selected value: a list becomes one add
     * command per item after the whole key is removed, anything else puts the value's own key.
     */
    private static final String MANY_KEY = "many";
    /**
     * The entity text and the character it becomes; replaceAll reads NBSP as a regular expression,
     * and it contains no special regex characters, so it matches literally.
     */
    private static final String NBSP = "&nbsp;";
    private static final String NON_BREAKABLE_SPACE = "\u00A0";
    /**
     * Name that, like RENT_PARAMETER_ID in the right-hand switch row, makes that row hide its item
     * decorator.
     */
    private static final String RENT_PARAMETER_KEY = "rent";
    /**
     * Single listener told after each applied query command, with that command's delay in
     * milliseconds; the adapter itself neither waits nor searches.
     */
    private OnAdapterStateChangeListener mStateChangeListener;
    /**
     * Delay passed to the listener after whole-form changes: clear, setData through
     * dispatchChanges, and wipe with notify set.
     */
    public static final long SEARCH_DEFAULT_DELAY_MILLIS = 800;

    public static final String HARDCODED_CATEGORY_NEW_CAR = "auto.newcar";
    public static final String HARDCODED_PARAMETER_CAR_CHECKED_STATE = "auto-car-checked_state";
    public static final String HARDCODED_PARAMETER_CAR_CHECKED_STATE_FLOAT = "auto-car-checked_state_float";
    public static final String HARDCODED_PARAMETER_KASPI_STATE_CHECKED = "auto.car.kaspi_state";
    /**
     * Names with special handling here: both region names have their selected key remembered in
     * AppSettings and restored by select rows, auto.run is saved as the upper end of a range, and
     * text goes to the builder's extra map instead of its data.
     */
    static final String HARDCODED_PARAMETER_REGION_CITY = "region";
    static final String HARDCODED_PARAMETER_AUTO_RUN = "auto.run";
    static final String HARDCODED_PARAMETER_REGION_REGION = "region.list";
    static final String HARDCODED_PARAMETER_TEXT = "text";
    /**
     * Listeners handed to dependent-select holders; they are read only in onCreateViewHolder, so a
     * holder gets the values current when it was created and later calls to
     * setDependentParameterListeners do not reach it.
     */
    private SearchParamClickListener mDependentParameterListener = null;
    private SearchRegionParameterListener mRegionParameterListener = null;
    /**
     * The expandable row registers a scroll listener on this RecyclerView and a layout-completed
     * callback on this manager, which it casts to CustomLinearLayoutManager, so both must be the
     * ones the adapter is shown in.
     */
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager = null;
    /**
     * One callback object shared by every bound holder; it gives holders access to mStates, mData,
     * mCategory and the query builder without holding the adapter.
     */
    private ViewHolder.Callback mViewHolderCallback = new ViewHolder.Callback() {
        // Records a row's state under its parameter name and sends a selection event to analytics;
        // the query itself is changed by a separate performQueryOperation call from the holder.
        @Override
        public void saveViewHolderState(ViewHolder holder, String paramName, Object state) {
            mStates.put(paramName, state);
            Analytics.getInstance().sendEvent(Measure.Event.SearchParamSelected
                    .setAction(paramName));
        }

        // Drops a row's state and sends a deletion event; as with saving, the query is changed
        // separately by the caller.
        @Override
        public void removeViewHolderState(ViewHolder holder, String paramName) {
            mStates.remove(paramName);
            Analytics.getInstance().sendEvent(Measure.Event.SearchParamDeleted
                    .setAction(paramName));
        }

        // Lets one row read another row's state by name, for example a parent select's spinner
        // position; null when that row has saved nothing.
        @Override
        public Object getNeighbourState(String paramName) {
            return mStates.get(paramName);
        }

        // Removes another row's state without an analytics event; dependent rows are cleared this
        // way when their parent changes.
        @Override
        public void removeNeighbourState(String paramName) {
            mStates.remove(paramName);
        }

        // Linear search by name over a copy of mData, returning the first match; parameters not
        // currently shown, such as the folded rows after has-photo, give null.
        @Override
        public Parameter getNeighbourParameter(String paramName) {
            List<Parameter> parameters = new ArrayList<>(mData);
            for (int i = 0; i < parameters.size(); i++) {
                Parameter parameter = parameters.get(i);
                if (parameter.getName().equals(paramName)) {
                    return parameter;
                }
            }
            return null;
        }

        // Requires mCategory to be set, so calling it after clear() and before the next setData
        // throws a NullPointerException.
        @Override
        public String getCurrentCategoryName() {
            return mCategory.getName();
        }

        // Rebinds the row of each given parameter; a parameter not in mData, including null, is
        // skipped because indexOf returns -1 for it.
        @Override
        public void notifyNeighbourChanged(Parameter... parameter) {
            for (Parameter p : parameter) {
                int position = mData.indexOf(p);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            }
        }

        // Applies one QueryOp to the current mSearchQB and then notifies the listener with
        // op.delay. Ops flagged nonDataKey go to the builder's extra map, keys starting with _sys
        // go to its system data, and all other keys go to its data. A null op does nothing and
        // notifies nobody.
        @Override
        public void performQueryOperation(QueryOp op) {
            if (op == null) {
                return;
            }
            boolean system = op.key.startsWith("_sys");

            // Extra-map ops support only command 5, which puts, and 9, which removes; any other
            // command changes nothing here but still reaches the notification at the end.
            if (op.nonDataKey) {
                switch (op.cmd) {
                    case 5:
                        mSearchQB.putToExtra(op.key, op.value);
                        break;

                    case 9:
                        mSearchQB.removeFromExtra(op.key);
                        break;
                }

            } else {
                if (system) {
                    // Command numbers choose builder methods by their names: 1 add, 2 add
                    // NonOrArray, 3 add range-from, 4 add range-to, 5 put, 6 set NonOrArray, 7 set
                    // range-from, 8 set range-to, 9 remove, 10 remove range-from, 11 remove
                    // range-to; the data branch below uses the same numbering.
                    switch (op.cmd) {
                        case 1:
                            // An array value is added element by element. A String[] passes this
                            // test because Java arrays are covariant, so the checkbox fallback
                            // that sends keys {"a", "b"} adds two entries under one key.
                            if (op.value instanceof Object[]) {
                                for (Object item : (Object[]) op.value) {
                                    mSearchQB.addToSystemData(op.key, item);
                                }

                            } else {
                                mSearchQB.addToSystemData(op.key, op.value);
                            }
                            break;

                        case 2:
                            mSearchQB.addToSystemDataNonOrArray(op.key, op.value);
                            break;

                        case 3:
                            mSearchQB.addFromRangeToSystemData(op.key, op.value);
                            break;

                        case 4:
                            mSearchQB.addToRangeToSystemData(op.key, op.value);
                            break;

                        case 5:
                            mSearchQB.putToSystemData(op.key, op.value);
                            break;

                        case 6:
                            mSearchQB.setSystemDataNonOrArray(op.key, op.value);
                            break;

                        case 7:
                            mSearchQB.setFromRangeToSystemData(op.key, op.value);
                            break;

                        case 8:
                            mSearchQB.setToRangeToSystemData(op.key, op.value);
                            break;

                        case 9:
                            // With a value only that value is removed from the key; with null the
                            // whole key goes, which is how rows and dependent cleanup remove a
                            // parameter completely.
                            if (op.value != null) {
                                mSearchQB.removeParameterFromSystemData(op.key, op.value);
                            } else {
                                mSearchQB.removeParameterFromSystemData(op.key);
                            }
                            break;
                        case 10:
                            mSearchQB.removeRangeFromParameterFromSystemData(op.key);
                            break;

                        case 11:
                            mSearchQB.removeRangeToParameterFromSystemData(op.key);
                            break;

                        // Unknown commands are only logged; the listener is still notified after
                        // the switch.
                        default:
                            Logger.w(TAG, "Unsupported QueryOp command");
                            break;
                    }
                } else {
                    switch (op.cmd) {
                        case 1:
                            if (op.value instanceof Object[]) {
                                for (Object item : (Object[]) op.value) {
                                    mSearchQB.addToData(op.key, item);
                                }

                            } else {
                                mSearchQB.addToData(op.key, op.value);
                            }
                            break;

                        case 2:
                            mSearchQB.addToDataNonOrArray(op.key, op.value);
                            break;

                        case 3:
                            mSearchQB.addFromRangeToData(op.key, op.value);
                            break;

                        case 4:
                            mSearchQB.addToRangeToData(op.key, op.value);
                            break;

                        case 5:
                            mSearchQB.putToData(op.key, op.value);
                            break;

                        case 6:
                            mSearchQB.setToDataNonOrArray(op.key, op.value);
                            break;

                        case 7:
                            mSearchQB.setFromRangeToData(op.key, op.value);
                            break;

                        case 8:
                            mSearchQB.setToRangeToData(op.key, op.value);
                            break;

                        case 9:
                            if (op.value != null) {
                                mSearchQB.removeParameterFromData(op.key, op.value);
                            } else {
                                mSearchQB.removeParameterFromData(op.key);
                            }
                            break;

                        case 10:
                            mSearchQB.removeRangeFromParameterFromData(op.key);
                            break;

                        case 11:
                            mSearchQB.removeRangeToParameterFromData(op.key);
                            break;

                        default:
                            Logger.w(TAG, "Unsupported QueryOp command");
                            break;
                    }
                }
            }
            // Reached for every non-null op, so a row that sends several ops in a loop, such as a
            // remove followed by adds, notifies the listener once per op, each with that op's own
            // delay.
            dispatchStateChange(op.delay);
        }
    };
    /**
     * Row state by parameter name: Integer spinner positions of 1 or more, since position 0
     * removes the entry; GrBody button indexes from 0; Boolean for checkboxes and the expanded
     * flag; String[] for text and range inputs; SearchDependentParameterViewData for dependent
     * selects.
     */
    private Map<String, Object> mStates;
    /**
     * Builder that every QueryOp edits; clear() and setStates() replace the instance, and
     * getSearchQB returns whichever one is current.
     */
    private SearchQueryBuilder mSearchQB;
    /**
     * Static map from parameter name to descriptor, shared by all holders; a descriptor's parent
     * field points at the descriptor of the parameter it depends on. The constructor replaces it
     * with an empty map and clear() empties it.
     */
    public static Map<String, HardcodedDescriptor> sHardcodedDescriptors = new ConcurrentHashMap<>();
    private Category mCategory;
    /**
     * Rows currently shown: a prefix of mOriginalData while collapsed, and after expand the hidden
     * tail is inserted in front of the expandable row, which then ends the list.
     */
    private List<Parameter> mData;
    /**
     * Spinner adapters cached by parameter name for select rows. Values are weak references, so an
     * adapter no spinner holds can be collected and is rebuilt on the next bind; removing an entry
     * forces that rebuild, which dependent selects rely on after a parent changes.
     */
    private static Map<String, Reference<ArrayAdapter<String>>> sAdapters = new WeakHashMap<>();
    /**
     * All parameters given to setData except the favorite-search one, in the given order; expand
     * copies its tail from here.
     */
    private List<Parameter> mOriginalData;
    /**
     * Told by the expandable row when the user taps to expand or fold; the automatic expand from
     * saved state does not call it.
     */
    private OnAdditionalSearchParamsExpandingChanged expandingListener;
    private SavedFavoritesSearchFormVHNewDesign.OnFavoritesCounterListener mOnFavoritesCounterListener;

    /**
     * Starts with empty lists, empty state and a new builder, and replaces the shared static
     * descriptor map with an empty one. The layout manager and RecyclerView are kept for the
     * expandable row.
     */
    public SearchDataAdapterNewDesign(SavedFavoritesSearchFormVHNewDesign.OnFavoritesCounterListener listener, RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        mOriginalData = new ArrayList<>();
        mData = new ArrayList<>();
        mStates = new HashMap<>();
        sHardcodedDescriptors = new ConcurrentHashMap<>();
        mOnFavoritesCounterListener = listener;
        mSearchQB = new SearchQueryBuilder();
        mLayoutManager = layoutManager;
        mRecyclerView = recyclerView;
    }

    @Override
    public void setOnAdditionalSearchParametersExpandingChange(OnAdditionalSearchParamsExpandingChanged expandingListener) {
        this.expandingListener = expandingListener;
    }

    /**
     * The callback is installed before bind because onBind can already save state or send queries,
     * for example when a spinner reports its restored selection; the saved state is looked up by
     * parameter name.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.setCallback(mViewHolderCallback);

        Parameter param = mData.get(position);
        Object state = mStates.get(param.getName());
        holder.bind(param, state);
        if (holder instanceof FavoriteSearchParamViewHolderNewDesign) {
            ((FavoriteSearchParamViewHolderNewDesign) holder).setFavoriteSearchClickListener(this);
        }
    }

    /**
     * recycle() returns false for a select whose filterable popup is still attached; such a holder
     * keeps its parameter, state and callback because the base recycle never runs.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.recycle()) {
            holder.setCallback(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Chooses the row type in priority order: a hardcoded type from SearchDataHelperNewDesign
     * other than Remove, then checkbox, then the favorite-search, expandable and saved-favorites
     * parameter classes, then the HTML element. Example: an INPUT of type RADIO or CHECKBOXGROUP
     * becomes Select, an INPUT of any other type becomes Range, TEXT becomes Input, and a
     * parameter with no descriptor stays Unknown.
     */
    @Override
    public int getItemViewType(int position) {
        ViewType viewType = ViewType.Unknown;

        Parameter param = mData.get(position);
        String paramName = param.getName();

        ViewType hardcodedViewType = SearchDataHelperNewDesign.sHardcodedParams.get(paramName);
        if (hardcodedViewType != null && hardcodedViewType != ViewType.Remove) {
            viewType = hardcodedViewType;

        } else if (isParamCheckboxViewType(param)) {
            viewType = ViewType.CheckboxLeft;
            // A checkbox becomes CheckboxRight when the row before or after it is also a checkbox.
            // Example: in [text, cb1, cb2] both cb1 and cb2 see a checkbox neighbour and are
            // right; a single checkbox between two selects stays left.
            if (isRightParamCheckboxViewType(position)) {
                viewType = ViewType.CheckboxRight;
            }

        } else if (param instanceof FavoriteSearchParameter) {
            return ViewType.FavoriteSearch.ordinal();

        } else if (param instanceof ExpandableSearchParameter) {

            return ViewType.Expandable.ordinal();
        } else if (param instanceof SavedFavoritesSearchFormElement) {
            return ViewType.SavedFavorites.ordinal();

        } else {
            HtmlValuesDescriptor desc = param.getHtmlValuesDescriptor();
            if (desc != null) {
                HtmlValuesDescriptor.ElementType elementType = desc.getElement();
                switch (elementType) {
                    case INPUT:
                        viewType = desc.getType() == HtmlValuesDescriptor.ValueType.RADIO
                                || desc.getType() == HtmlValuesDescriptor.ValueType.CHECKBOXGROUP ?
                                ViewType.Select
                                : ViewType.Range;
                        break;

                    case TEXT:
                        viewType = ViewType.Input;
                        break;

                    case TEXTAREA:
                        viewType = ViewType.InputMultiLine;
                        break;

                    case SELECT:
                        viewType = ViewType.Select;
                        break;

                    default:
                        break;
                }
            }
        }
        return viewType.ordinal();
    }

    public void setFavoriteSearchListener(FavoriteSearchClickListener favoriteSearchClickListener) {
        this.mFavoriteListener = favoriteSearchClickListener;
    }

    /**
     * Forwards a click from a favorite-search row to the listener set through
     * setFavoriteSearchListener, doing nothing when none is set.
     */
    @Override
    public void onFavoriteSearchClicked() {
        if (mFavoriteListener == null) {
            return;
        }
        mFavoriteListener.onFavoriteSearchClicked();
    }

    /**
     * Turns the ordinal from getItemViewType back into a ViewType. Input uses the new-design
     * mileage field, and InputMultiLine uses InputViewHolder with the builder current at creation
     * so it can reset the sort. Types without a case, and any exception while inflating, give an
     * empty View whose onBind does nothing.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        try {
            switch (ViewType.values()[viewType]) {
                case GrBody:
                    return new GrBodyViewHolder(LayoutInflater.from(c), parent);

                case Select:
                    return new SelectViewHolderNewDesign(LayoutInflater.from(c), parent);

                case SelectDependent:
                    return new SearchSelectDependentViewHolderNewDesign(LayoutInflater.from(c),
                            parent, mDependentParameterListener, mRegionParameterListener);

                case SelectDependentTriple:
                    return new SearchSelectDependentViewHolderNewDesignTriple(LayoutInflater.from(c),
                            parent, mDependentParameterListener, mRegionParameterListener);

                case Input:
                    return new InputViewHolderNewDesign(LayoutInflater.from(c), parent, false);
                case InputMultiLine:
                    return new InputViewHolder(LayoutInflater.from(c), parent, true, mSearchQB);

                case Range:
                    return new RangeInputViewHolderNewDesign(LayoutInflater.from(c), parent);

                case Price:
                    return new PriceInputViewHolderNewDesign(LayoutInflater.from(c), parent);

                case CheckboxLeft:
                    return new CheckboxLeftViewHolder(LayoutInflater.from(c), parent);

                case CheckboxRight:
                    return new CheckboxRightViewHolderNewDesign(LayoutInflater.from(c), parent);

                case Expandable:
                    return new ExpandableViewHolderNewDesign(LayoutInflater.from(c), parent);

                default:
                    break;
            }
        } catch (Exception e) {
            Logger.w(TAG, "an exception raised while creating a view type", e);
        }
        return new ViewHolder(new View(c)) {
            @Override
            protected void onBind() {
            }
        };
    }

    /**
     * Returns the current builder; clear() and setStates() swap it, so callers should fetch it
     * again after those calls.
     */
    public SearchQueryBuilder getSearchQB() {
        return mSearchQB;
    }

    /**
     * Returns the live list itself; changing it directly skips the adapter's item notifications.
     */
    public List<Parameter> getData() {
        return mData;
    }

    /**
     * Wraps mStates in the SavedState type of SearchDataAdapter; setStates accepts such a map
     * together with a builder.
     */
    public SearchDataAdapter.SavedState getState() {
        return new SearchDataAdapter.SavedState(mStates);
    }

    /**
     * Empties the form entirely: no category, no descriptors, rows or states, and a fresh builder
     * on live storage. Rows are refreshed and the listener gets the default delay; mCategory stays
     * null until the next setData.
     */
    public void clear() {
        mCategory = null;
        sHardcodedDescriptors.clear();
        mData.clear();
        mStates.clear();

        mSearchQB = new SearchQueryBuilder();
        mSearchQB.setStorageId(Storage.LIVE);

        notifyDataSetChanged();
        dispatchStateChange(SEARCH_DEFAULT_DELAY_MILLIS);
    }

    /**
     * Shows a category's parameters. All cached spinner adapters are dropped, the builder gets the
     * category id, the favorite-search parameter is removed from the caller's own list, and only
     * rows before the has-photo parameter are shown. Example: [a, b, expandable, _sys.hasphoto, c]
     * gives mData [a, b, expandable]. Both named parameters are expected in the list, since an
     * index of -1 is rejected by remove and subList; mStates is kept.
     */
    public void setData(Category category, List<Parameter> data) {
        mCategory = category;
        sAdapters.clear();
        mData.clear();

        // A builder is only created when none exists; an existing one keeps its filters and
        // storage id and just gets the new category id.
        if (mSearchQB == null) {
            mSearchQB = new SearchQueryBuilder();
            mSearchQB.setStorageId(Storage.LIVE);
        }
        mSearchQB.setCatId((int) category.getId());
        data.remove(indexOfParameterWithName(FAVORITE_SEARCH_PARAM_NAME_KEY, data));
        mOriginalData = new ArrayList<>(data);
        int hasphotoParamIndex = indexOfParameterWithName(HAS_PHOTO_PARAMETER_KEY, mOriginalData);
        mData = new ArrayList<>(mOriginalData.subList(0, hasphotoParamIndex));
        dispatchChanges();
    }

    /**
     * Builds row parameters with SearchDataHelper for the given category and list; the adapter's
     * own data is not changed.
     */
    public List<Parameter> makeSearchDataParams(Category currCategory, List<Parameter> params) {
        SearchDataHelper helper = new SearchDataHelper(currCategory, params);
        return helper.getSearchDataParams();
    }

    /**
     * True whenever any state is saved under the name, whatever kind of parameter it belongs to.
     */
    public boolean hasHardcodedParam(String paramName) {
        return mStates.containsKey(paramName);
    }

    /**
     * The incoming map is copied before mStates is cleared, so passing mStates itself keeps its
     * entries instead of emptying them. The builder is replaced by the given one, and no rows are
     * notified here.
     */
    public void setStates(Map<String, Object> states, SearchQueryBuilder sqb) {
        Map<String, Object> temp = new HashMap<>(states);
        mStates.clear();
        mStates.putAll(temp);
        mSearchQB = sqb;
    }

    public void setOnChangeListener(OnAdapterStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setDependentParameterListeners(
            SearchParamClickListener dependentParameterClickListener,
            SearchRegionParameterListener regionParameterListener) {
        mDependentParameterListener = dependentParameterClickListener;
        mRegionParameterListener = regionParameterListener;
    }

    /**
     * Order matters: the query is built from the selected keys first, then the whole view data is
     * saved under its parameter key, and finally that row is rebound to show the selection.
     */
    public void setDependentParameterValue(SearchDependentParameterViewData dependentParameter) {
        performQueryDependentParameterValue(dependentParameter);
        saveStateDependentParameterValue(dependentParameter);
        notifyDependentParameterValueChanged(dependentParameter);
    }

    /**
     * Saves and shows the selection exactly like setDependentParameterValue but leaves the query
     * builder unchanged.
     */
    public void setDependentParameterValueNotQuery(SearchDependentParameterViewData dependentParameter) {
        saveStateDependentParameterValue(dependentParameter);
        notifyDependentParameterValueChanged(dependentParameter);
    }

    /**
     * Removes selected keys from the query and from mStates. Null keys do nothing; an empty list
     * means removing the keys that the stored view data for this parameter selected, if such data
     * is stored; otherwise the given keys are removed.
     */
    public void removeDependentParameterValue(SearchDependentParameterViewData removeDependentParameter) {
        List<SearchDependentParameterKeyViewData> removeSelectedKeys = removeDependentParameter.getSelectedKeys();
        if (removeSelectedKeys == null) {
            return;
        }
        Object removeState = mStates.get(removeDependentParameter.getParameterKey());

        if (removeSelectedKeys.isEmpty() && removeState instanceof SearchDependentParameterViewData) {
            List<SearchDependentParameterKeyViewData> stateSelectedKeys = ((SearchDependentParameterViewData) removeState)
                    .getSelectedKeys();
            if (stateSelectedKeys == null) {
                return;
            }
            removeDependentParameterValue(stateSelectedKeys);
        } else {
            removeDependentParameterValue(removeSelectedKeys);
        }

    }

    /**
     * Index of the first parameter with the name, or -1 when absent; every entry's getName() must
     * be non-null, since equals is called on it.
     */
    private int indexOfParameterWithName(String name, List<Parameter> parameters) {
        int index = -1;
        for (int i = 0; i < parameters.size(); i++) {
            if (parameters.get(i).getName().equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * For each key, removes the whole parameter from the query with command 9 and a null value,
     * drops that parameter's state and, for the two region names, clears the key remembered in
     * AppSettings.
     */
    private void removeDependentParameterValue(List<SearchDependentParameterKeyViewData> removeSelectedKeys) {

        for (SearchDependentParameterKeyViewData key : removeSelectedKeys) {

            QueryOp removeQueryOpParameterValue = new QueryOp(9, key
                    .getParameterName(), null);
            mViewHolderCallback.performQueryOperation(removeQueryOpParameterValue);

            mViewHolderCallback.removeNeighbourState(key.getParameterName());

            if (HARDCODED_PARAMETER_REGION_REGION.equals(key.getParameterName())
                    || HARDCODED_PARAMETER_REGION_CITY.equals(key.getParameterName())) {

                saveRegionCity(key.getParameterName(), null, false);
            }
        }
    }

    private void dispatchChanges() {
        notifyDataSetChanged();
        dispatchStateChange(SEARCH_DEFAULT_DELAY_MILLIS);
    }

    /**
     * Without a listener, query changes are still applied to the builder but nobody is notified.
     */
    private void dispatchStateChange(long delayMillis) {
        if (mStateChangeListener != null) {
            mStateChangeListener.onAdapterStateChange(delayMillis);
        }
    }

    /**
     * Clears every filter while keeping rows and category: states, the builder's parameters, the
     * remembered region and city, and the cached spinner adapters of each hardcoded parameter and
     * all its ancestors, so those selects rebuild their lists on the next bind. With notify false,
     * refreshing rows and notifying the listener is left to the caller.
     */
    public void wipe(boolean notify) {
        if (mStates != null) {
            mStates.clear();
        }
        if (mData != null && sHardcodedDescriptors != null) {
            for (Map.Entry<String, HardcodedDescriptor> item : sHardcodedDescriptors.entrySet()) {
                for (HardcodedDescriptor desc = item.getValue(); desc != null; ) {
                    sAdapters.remove(desc.parameterName);
                    desc = desc.parent;
                }
            }
        }
        // Both region names lose their remembered parameter name and key, so select rows stop
        // restoring them on bind.
        AppSettings.getEditor().putString("last_region_id", null);
        AppSettings.getEditor().putString("last_region_param_name", null);

        AppSettings.getEditor().putString("last_city_id", null);
        AppSettings.getEditor().putString("last_city_param_name", null);

        if (mSearchQB != null) {
            mSearchQB.removeAllParameters();
        }

        if (notify) {
            notifyDataSetChanged();
            dispatchStateChange(SEARCH_DEFAULT_DELAY_MILLIS);
        }
    }

    /**
     * True for a hardcoded checkbox type on either side, or for a descriptor whose value type is
     * CHECKBOX; a parameter without a descriptor and without such a hardcoded type is not a
     * checkbox.
     */
    private static boolean isParamCheckboxViewType(Parameter param) {
        ViewType viewType = SearchDataHelperNewDesign.sHardcodedParams.get(param.getName());
        if (viewType != null && (viewType == ViewType.CheckboxLeft || viewType == ViewType.CheckboxRight)) {
            return true;
        }

        HtmlValuesDescriptor desc = param.getHtmlValuesDescriptor();
        if (desc == null) {
            return false;
        }
        return desc.getType() == HtmlValuesDescriptor.ValueType.CHECKBOX;
    }

    private boolean isRightParamCheckboxViewType(int position) {
        boolean right = false;
        // The bounds checks keep the first and last rows from reading outside mData, so a checkbox
        // at either end only looks at its one neighbour.
        if (position > 0) {
            right = isParamCheckboxViewType(mData.get(position - 1));
        }
        if (position + 1 < mData.size()) {
            right = right || isParamCheckboxViewType(mData.get(position + 1));
        }
        return right;
    }

    /**
     * Turns a dependent selection into query ops, key by key in list order. For hardcoded
     * parameters each key's tree is chained onto the previous one, so a parent key must come
     * before its child. Keys without a key value, or whose parameter is not shown, are skipped.
     */
    private void performQueryDependentParameterValue(SearchDependentParameterViewData dependentParameter) {
        List<SearchDependentParameterKeyViewData> selectedKeys = dependentParameter.getSelectedKeys();

        if (selectedKeys == null) {
            return;
        }
        HardcodedDescriptor.HtmlValueTree tree = null;
        for (SearchDependentParameterKeyViewData key : selectedKeys) {
            String parameterName = key.getParameterName();
            String parameterKey = key.getParameterKey();

            if (parameterKey == null) {
                continue;
            }
            Parameter parameter = mViewHolderCallback.getNeighbourParameter(parameterName);
            if (parameter == null) {
                continue;
            }
            HardcodedDescriptor desc = sHardcodedDescriptors.get(parameterName);
            // Plain parameter: the key is put only if it is one of the parameter's own values; an
            // unknown key sends nothing, and a parameter with no value list is skipped.
            if (desc == null) {
                List<HtmlValue> htmlValues = parameter.getHtmlValuesDescriptor().getHtmlValues();
                if (htmlValues == null) {
                    continue;
                }
                for (HtmlValue htmlValue : htmlValues) {
                    if (htmlValue.getKey().equals(key.getParameterKey())) {
                        QueryOp saveQueryOpParameterValue = new QueryOp(5, parameterName,
                                htmlValue.getKey());
                        mViewHolderCallback.performQueryOperation(saveQueryOpParameterValue);
                        break;
                    }
                }

            } else {
                // Hardcoded parameter: the key is first looked up in the parameter's own
                // descriptor; a failed lookup is printed and leaves selValue null.
                HtmlValue selValue = null;
                try {
                    selValue = parameter.getHtmlValuesDescriptor().getHtmlValueForKey(parameterKey);
                } catch (HtmlValueNotFoundException e) {
                    e.printStackTrace();
                }

                HardcodedDescriptor.HtmlValueTree treeTmp = new HardcodedDescriptor.HtmlValueTree(parameter.getId(),
                        selValue, tree);
                // A child's values come from the descriptor its parent chain selects, so the key
                // is looked up again there. Example with keys [A, B], B depending on A: A gives
                // tree (idA, A, null); B builds treeTmp (idB, B, treeA), getDescriptor(treeTmp)
                // yields B's list, and tree becomes (idB, B from that list, treeA). If that lookup
                // fails, the first lookup's value is kept.
                if (tree != null) {
                    HtmlValuesDescriptor valuesDescriptor = desc.getDescriptor(treeTmp);
                    try {
                        selValue = valuesDescriptor.getHtmlValueForKey(parameterKey);
                    } catch (HtmlValueNotFoundException e) {
                        e.printStackTrace();
                    }
                    tree = new HardcodedDescriptor.HtmlValueTree(parameter.getId(),
                            selValue, tree);
                } else {
                    tree = treeTmp;
                }
                try {
                    // Ops from the descriptor take precedence; when it returns none, the key is
                    // put directly, or put as null when no value was found.
                    QueryOp[] ops = desc.getQueryOps(tree, true);
                    if (ops != null && ops.length > 0) {

                        for (QueryOp op : ops) {
                            mViewHolderCallback.performQueryOperation(op);
                        }

                    } else {
                        mViewHolderCallback.performQueryOperation(
                                new QueryOp(5, parameterName,
                                        selValue != null ? selValue.getKey() : null));
                    }

                    // Region and city selections are also remembered in AppSettings, which select
                    // rows read to restore them on a later bind.
                    if (HARDCODED_PARAMETER_REGION_REGION.equals(key.getParameterName())
                            || HARDCODED_PARAMETER_REGION_CITY.equals(key.getParameterName())) {

                        saveRegionCity(parameterName, selValue, true);
                    }
                } catch (Exception e) {
                    // The failure is logged with the key's parameter id and key, then rethrown, so
                    // the remaining keys are not processed.
                    String error = "Parameter id: " + key.getParameterId() + " Parameter key: " + key.getParameterKey();
                    Logger.e(TAG, error, e);
                    throw e;
                }
            }
        }
    }

    /**
     * With save true, stores the parameter name and the selected key, the key being null when no
     * value was found; with save false, both are set to null. Names other than the two region
     * names are ignored.
     */
    private void saveRegionCity(String parameterName, HtmlValue selValue, boolean save) {
        if (HARDCODED_PARAMETER_REGION_REGION.equals(parameterName)) {
            AppSettings.getEditor().putString("last_region_param_name", save
                    ? parameterName : null);

            AppSettings.getEditor().putString("last_region_id", (save && selValue != null)
                    ? selValue.getKey() : null);

        } else if (HARDCODED_PARAMETER_REGION_CITY.equals(parameterName)) {
            AppSettings.getEditor().putString("last_city_param_name", save
                    ? parameterName : null);

            AppSettings.getEditor().putString("last_city_id", (save && selValue != null)
                    ? selValue.getKey() : null);
        }
    }

    /**
     * Stores the whole view data under its parameter key, replacing any earlier selection kept
     * there.
     */
    private void saveStateDependentParameterValue(SearchDependentParameterViewData dependentParameter) {
        String parameterKey = dependentParameter.getParameterKey();

        mStates.put(parameterKey, dependentParameter);
    }


    /**
     * Rebinds the row whose parameter name equals the view data's key; when that row is not shown,
     * the lookup gives null and nothing is rebound.
     */
    private void notifyDependentParameterValueChanged(SearchDependentParameterViewData
                                                              dependentParameter) {
        String parentKey = dependentParameter.getParameterKey();
        Parameter parameter = mViewHolderCallback.getNeighbourParameter(parentKey);

        mViewHolderCallback.notifyNeighbourChanged(parameter);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Receives the delay the changing row asked for: the default delay for whole-form changes, 0
     * or SEARCH_LONG_DELAY_MILLIS from multi-line text, -1 from input rows' default saves, and
     * whatever the three-argument QueryOp constructor sets for other ops.
     */
    public interface OnAdapterStateChangeListener {
        void onAdapterStateChange(long delayMillis);
    }

    /**
     * Row types; getItemViewType returns the ordinal and onCreateViewHolder indexes values() with
     * it, so both rely on this order. Types with no case there, such as Hide, Unknown and both
     * favorite types, get an empty row.
     */
    public enum ViewType {
        SavedFavorites,
        GrBody,
        Price,
        Input,
        InputMultiLine,
        Select,
        SelectDependent,
        SelectDependentTriple,
        Range,
        CheckboxLeft,
        CheckboxRight,
        FavoriteSearch,
        Hide,
        Remove,
        Unknown,
        Expandable
    }

    /**
     * Row of three image buttons whose state is the 0-based index of the selected button, which is
     * also the index of the sent value in the parameter's HtmlValues. Tapping the selected button
     * clears it; tapping another moves the selection.
     */
    private static class GrBodyViewHolder extends ViewHolder<Integer>
            implements View.OnClickListener {

        final ImageButton[] grBodies;
        /**
         * Index of the button currently drawn as selected, or -1; kept apart from state so onBind
         * can unselect the button left over from the previous parameter when the holder is reused.
         */
        int selectedIdx = -1;

        GrBodyViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_grbody, parent, false));

            titleTextView = itemView.findViewById(R.id.layout_search_title);
            grBodies = new ImageButton[3];
            grBodies[0] = itemView.findViewById(R.id.layout_search_grbody_1);
            grBodies[1] = itemView.findViewById(R.id.layout_search_grbody_2);
            grBodies[2] = itemView.findViewById(R.id.layout_search_grbody_3);

            // Each button gets a tinted wrapped drawable and its index as tag, which onClick reads
            // back to know which value was chosen.
            ColorStateList tintCSL = ContextCompat.getColorStateList(parent.getContext(),
                    R.color.search_grbody_background);
            for (int i = 0; i < grBodies.length; i++) {
                ImageButton grBodyButton = grBodies[i];
                Drawable wrapDrawable = DrawableCompat.wrap(grBodyButton.getDrawable());
                DrawableCompat.setTintList(wrapDrawable, tintCSL);
                grBodyButton.setImageDrawable(wrapDrawable);

                grBodyButton.setOnClickListener(this);
                grBodyButton.setTag(i);
            }
        }

        @Override
        protected void onBind() {

            titleTextView.setText(parameter.getFormLabel());

            // The restored state must be 0, 1 or 2, since grBodies[state] is indexed without a
            // range check.
            if (selectedIdx >= 0 && selectedIdx < grBodies.length) {
                grBodies[selectedIdx].setSelected(false);
                selectedIdx = -1;
            }
            if (state != null) {
                grBodies[state].setSelected(true);
                selectedIdx = state;
            }
        }

        /**
         * The tapped view is toggled first, then the old selection is unselected. Example: with 1
         * selected, tapping 1 toggles it off, the same button is unselected again, and state and
         * query key are removed; tapping 2 selects 2, unselects 1 and puts the key of
         * HtmlValues[2].
         */
        @Override
        public void onClick(View view) {
            view.setSelected(!view.isSelected());

            if (selectedIdx >= 0 && selectedIdx < grBodies.length) {
                ImageButton grBody = grBodies[selectedIdx];
                grBody.setSelected(false);

                if (grBody == view) {
                    removeState(new QueryOp(9, parameter.getName(), null));
                    selectedIdx = -1;
                    return;
                }
            }

            // The tag is the button index set in the constructor, so the parameter needs at least
            // that many values for the lookup below.
            selectedIdx = (int) view.getTag();
            List<HtmlValue> options = parameter.getHtmlValues();
            saveState(selectedIdx, new QueryOp(5,
                    parameter.getName(), options.get(selectedIdx).getKey()));
        }

    }

    /**
     * Spinner row whose state is the selected spinner position. Position 0 is the leading all
     * entry, so position p stands for HtmlValues[p-1]. The list comes from a cached adapter or is
     * built from a hardcoded descriptor for the current parent selections, and a change sends
     * query ops and clears every dependent select.
     */
    private static class SelectViewHolder extends ViewHolder<Integer>
            implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        final FilterableSpinner spinner;
        final ImageButton clearBtn;

        /**
         * The spinner reports selections and the clear button reports taps to this holder; the
         * clear icon is tinted with a color state list.
         */
        SelectViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_select, parent, false));

            titleTextView = itemView.findViewById(R.id.layout_search_select_title);
            spinner = itemView.findViewById(R.id.layout_search_select_spinner);
            clearBtn = itemView.findViewById(R.id.layout_search_select_btn_clear);

            spinner.setOnItemSelectedListener(this);
            clearBtn.setOnClickListener(this);

            Drawable wrapDrawable = DrawableCompat.wrap(clearBtn.getDrawable());
            DrawableCompat.setTintList(wrapDrawable, ContextCompat.getColorStateList
                    (parent.getContext(), R.color.search_clear_button_background));
            clearBtn.setImageDrawable(wrapDrawable);
        }

        @Override
        protected void onBind() {
            titleTextView.setText(parameter.getFormLabel());

            String paramName = parameter.getName();
            Reference<ArrayAdapter<String>> ref = sAdapters.get(paramName);
            ArrayAdapter<String> adapter = null;
            // The list is built only when no live cached adapter exists for this parameter name;
            // removing the cache entry is how a parent change forces a rebuild with new values.
            if (ref == null || (adapter = ref.get()) == null) {
                List<String> values = parameter.getHtmlValuesDescriptor().getValues();
                List<String> newList = null;
                HardcodedDescriptor hardDesc = sHardcodedDescriptors.get(paramName);
                // For a hardcoded parameter the values depend on the parents' saved positions,
                // passed as a tree built from the neighbours' states.
                if (hardDesc != null) {
                    HtmlValuesDescriptor valuesDesc = hardDesc.getDescriptor(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), null,
                            htmlValueTreeForHardcodedDescriptor(hardDesc.parent)));
                    if (valuesDesc != null && valuesDesc.getValues() != null) {
                        newList = transformHtmlValues(valuesDesc.getHtmlValues());
                    } else {
                        newList = new ArrayList<>();
                    }
                    // An empty list gets one placeholder item and no all entry, so the adapter has
                    // a single item and the spinner is disabled below. A non-empty list replaces
                    // the parameter's descriptor with the resolved one, so onItemSelected maps
                    // positions to this list.
                    if (newList.size() == 0) {
                        newList.add(hardDesc.emptyText != null ?
                                hardDesc.emptyText :
                                itemView.getResources().getString(R.string.hardcoded_parameter_not_found));
                    } else {
                        newList.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                        parameter.setHtmlValuesDescriptor(valuesDesc);
                    }
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, newList);

                } else if (values == null) {
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, new String[]{
                            itemView.getResources().getString(R.string.hardcoded_parameter_not_found)});
                } else {
                    newList = transformHtmlValues(parameter.getHtmlValuesDescriptor().getHtmlValues());
                    newList.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, newList);
                }
                adapter.setDropDownViewResource(R.layout.layout_select_dialog_singlechoice);
                sAdapters.put(paramName, new WeakReference<>(adapter));
            }
            spinner.setAdapter(adapter);

            // A saved position is restored only if the list still has that many items; otherwise
            // the region rows try the key remembered in AppSettings. Example: a remembered key at
            // index 2 gives position 3, selected only if adapter item 3 has the same text, so a
            // label changed by an invisible prefix is not restored.
            if (state != null && adapter.getCount() > state) {
                spinner.setSelection(state);
            } else if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)
                    || HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {

                List<HtmlValue> values = parameter.getHtmlValues();
                if (values != null) {
                    String val = null;
                    if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)) {
                        val = AppSettings.getEditor().getString("last_region_id", null);

                    } else if (HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {
                        val = AppSettings.getEditor().getString("last_city_id", null);

                    }
                    if (val != null) {
                        String selectedValue = null;
                        int selpos = 0;
                        for (int i = 0; i < values.size(); i++) {
                            HtmlValue value = values.get(i);
                            if (val.equals(value.getKey())) {
                                selectedValue = value.getValue();
                                selpos = i + 1;
                                break;
                            }
                        }
                        if (selectedValue != null && adapter.getCount() > selpos
                                && selectedValue.equals(adapter.getItem(selpos))) {
                            spinner.setSelection(selpos);
                        }
                    }
                }
            }
            // A single-item list, the placeholder case, cannot be opened; the clear button shows
            // only when a real value is selected.
            spinner.setEnabled(adapter.getCount() > 1);
            clearBtn.setVisibility(spinner.getSelectedItemPosition() <= 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Example: an invisible-prefix extra "&nbsp;&nbsp;" with the value "Sedan" becomes two
         * U+00A0 characters followed by "Sedan". Without the extra, the value text is used as is.
         */
        private List<String> transformHtmlValues(List<HtmlValue> values) {
            List<String> newList = new ArrayList<>(values.size());
            for (int i = 0; i < values.size(); i++) {
                HtmlValue htmlValue = values.get(i);
                String value = htmlValue.getValue();
                Object invisibleChars = null;
                if (htmlValue.hasExtra()
                        && (invisibleChars = htmlValue.getExtra().get(INVISIBLE_PREFIX_KEY)) != null) {
                    value = String.valueOf(invisibleChars).replaceAll(NBSP, NON_BREAKABLE_SPACE);
                    value += htmlValue.getValue();
                }
                newList.add(value);
            }
            return newList;
        }

        /**
         * Clear button: moves the spinner to position 0 without animation, so onItemSelected then
         * sees position 0 and removes the state and query.
         */
        @Override
        public void onClick(View v) {
            spinner.setSelection(0, false);
        }

        /**
         * Acts only on real changes: position 0 with a saved state removes it, and a new position
         * within the values saves it. Selecting the position already saved, as when a rebind
         * restores it, changes nothing.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            boolean changed = false;
            HtmlValue value = null;
            boolean addState = false;

            String paramName = parameter.getName();
            if (state != null && position == 0) {
                clearBtn.setVisibility(View.GONE);
                removeState();
                changed = true;
            } else if (position > 0 && (state == null || state != position)) {
                if (parameter.getHtmlValuesDescriptor().hasHtmlValues()
                        && parameter.getHtmlValues().size() > position - 1) {
                    clearBtn.setVisibility(View.VISIBLE);
                    saveState(position);
                    addState = true;
                    changed = true;
                    value = parameter.getHtmlValues().get(position - 1);
                }
            }

            if (changed) {
                QueryOp[] ops = null;
                HardcodedDescriptor hardDesc = sHardcodedDescriptors.get(paramName);
                // A hardcoded descriptor may produce its own ops for the value and its parents;
                // addState tells it whether this is a selection or a removal.
                if (hardDesc != null) {
                    ops = hardDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), value,
                            htmlValueTreeForHardcodedDescriptor(hardDesc.parent)), addState);
                }
                if (ops != null && ops.length > 0) {
                    for (int i = 0; i < ops.length; i++) {
                        this.performQueryOperation(ops[i]);
                    }
                } else {
                    Object many;
                    // A value with a many extra first removes the whole key, then adds each listed
                    // item, or puts the value's key when the extra is not a list. Example: many =
                    // [k1, k2] sends remove, add k1, add k2.
                    if (value != null && value.hasExtra() && (many = value.getExtra().get(MANY_KEY)) != null) {
                        performQueryOperation(new QueryOp(9, paramName, null));

                        if (many instanceof List<?>) {
                            for (int i = 0; i < ((List<?>) many).size(); i++) {
                                performQueryOperation(new QueryOp(1, paramName,
                                        ((List<?>) many).get(i)));
                            }
                        } else {
                            performQueryOperation(new QueryOp(5, paramName, value.getKey()));
                        }
                    } else {
                        // Plain case: a selection puts the value's key, a reset removes the whole
                        // key.
                        performQueryOperation(new QueryOp(!addState ? 9 : 5,
                                paramName, value != null ? value.getKey() : null));
                    }
                }
                // Clears every descriptor that has this parameter anywhere in its parent chain:
                // its cached adapter, its state and its query key, then rebinds its row. Example:
                // with C depending on B depending on A, changing A clears both B and C. The loop
                // runs over a copy of the descriptor map.
                for (Map.Entry<String, HardcodedDescriptor> item : new HashMap<>(sHardcodedDescriptors).entrySet()) {
                    HardcodedDescriptor desc = item.getValue();

                    HardcodedDescriptor hardDescAnchestor = desc.parent;
                    while (hardDescAnchestor != null) {
                        if (hardDescAnchestor.parameterName.equals(paramName)) {
                            Parameter parameterAnchestor = getNeighbourParameter(desc.parameterName);
                            if (parameterAnchestor != null) {
                                sAdapters.remove(parameterAnchestor.getName());
                                removeNeighbourState(parameterAnchestor.getName(), new QueryOp(9,
                                        parameterAnchestor.getName(), null));
                                notifyNeighbourChanged(parameterAnchestor);

                            } else {
                                // A dependent descriptor whose parameter has no shown row is
                                // logged and reported to analytics instead of being cleared.
                                String message = "Error loading child parameter. originDesc name "
                                        + desc.parameterName + " paramName " + paramName
                                        + " Category " + getCurrentCategoryName();
                                Logger.e(TAG, message);
                                Analytics.getInstance().sendException(message);
                            }
                        }
                        hardDescAnchestor = hardDescAnchestor.parent;
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * A holder whose filterable popup is still attached is not recycled, and keeps its
         * parameter, state and callback.
         */
        @Override
        public boolean recycle() {
            return !spinner.isFilterablePopupAdded() && super.recycle();
        }
    }

    /**
     * Spinner row with the same list building, state and query behavior as SelectViewHolder, but
     * in two layouts: a centered 16 sp title at 44 dp with an arrow when nothing is selected, and
     * a 13 sp label over the chosen option at 56 dp with a clear button when a value is selected.
     */
    private static class SelectViewHolderNewDesign extends ViewHolder<Integer>
            implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        final FilterableSpinner spinner;
        final ImageButton clearBtn;
        TextView selectedOption;
        final ImageButton arrowBtn;

        /**
         * Row heights in dp, converted to pixels by setViewHolderHeightTo.
         */
        private static final int VIEWHOLDER_STANDARD_HEIGHT_IN_DP = 44;
        private static final int VIEWHOLDER_EXTENDED_HEIGHT_IN_DP = 56;

        /**
         * Field initializers run after the super constructor has set itemView, so these lookups
         * already search the inflated layout.
         */
        Guideline topGuideline = itemView.findViewById(R.id.layout_search_select_new_design_topGuidline);
        Guideline middleGuideline = itemView.findViewById(R.id.layout_search_select_new_design_middleGuidline);

        SelectViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_select_new_design, parent, false));

            titleTextView = itemView.findViewById(R.id.layout_search_select_new_design_title);
            spinner = itemView.findViewById(R.id.layout_search_select_new_design_spinner);
            clearBtn = itemView.findViewById(R.id.layout_search_select_new_design_btn_clear);
            arrowBtn = itemView.findViewById(R.id.layout_search_select_new_design_arrow);
            selectedOption = itemView.findViewById(R.id.layout_search_select_new_design_choice);
            spinner.setOnItemSelectedListener(this);
            clearBtn.setOnClickListener(this);
            // Tapping the row or the arrow opens the spinner, so the whole row acts as the
            // dropdown.
            itemView.setOnClickListener((View.OnClickListener) view -> spinner.performClick());
            arrowBtn.setOnClickListener((View.OnClickListener) view -> spinner.performClick());

            // Starts in the single-title layout, centered on the middle guideline at 16 sp.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.titleTextView.getLayoutParams();
            layoutParams.topToTop = middleGuideline.getId();
            layoutParams.bottomToBottom = middleGuideline.getId();
            this.titleTextView.setLayoutParams(layoutParams);
            this.titleTextView.setTextSize(16f);

        }

        /**
         * List building, caching and selection restore match SelectViewHolder; the two layouts are
         * switched in onItemSelected when the spinner reports its selection.
         */
        @Override
        protected void onBind() {
            titleTextView.setText(parameter.getFormLabel());

            String paramName = parameter.getName();
            Reference<ArrayAdapter<String>> ref = sAdapters.get(paramName);
            ArrayAdapter<String> adapter = null;
            if (ref == null || (adapter = ref.get()) == null) {
                List<String> values = parameter.getHtmlValuesDescriptor().getValues();
                List<String> newList = null;
                HardcodedDescriptor hardDesc = sHardcodedDescriptors.get(paramName);
                if (hardDesc != null) {
                    HtmlValuesDescriptor valuesDesc = hardDesc.getDescriptor(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), null,
                            htmlValueTreeForHardcodedDescriptor(hardDesc.parent)));
                    if (valuesDesc != null && valuesDesc.getValues() != null) {
                        newList = transformHtmlValues(valuesDesc.getHtmlValues());
                    } else {
                        newList = new ArrayList<>();
                    }
                    if (newList.size() == 0) {
                        newList.add(hardDesc.emptyText != null ?
                                hardDesc.emptyText :
                                itemView.getResources().getString(R.string.hardcoded_parameter_not_found));
                    } else {
                        newList.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                        parameter.setHtmlValuesDescriptor(valuesDesc);
                    }
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, newList);

                } else if (values == null) {
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, new String[]{
                            itemView.getResources().getString(R.string.hardcoded_parameter_not_found)});
                } else {
                    newList = transformHtmlValues(parameter.getHtmlValuesDescriptor().getHtmlValues());
                    newList.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                    adapter = new ArrayAdapter<>(spinner.getContext(),
                            R.layout.layout_search_select_spinner_item, newList);
                }
                adapter.setDropDownViewResource(R.layout.layout_select_dialog_singlechoice);
                sAdapters.put(paramName, new WeakReference<>(adapter));
            }
            spinner.setAdapter(adapter);

            if (state != null && adapter.getCount() > state) {
                spinner.setSelection(state);
            } else if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)
                    || HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {

                List<HtmlValue> values = parameter.getHtmlValues();
                if (values != null) {
                    String val = null;
                    if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)) {
                        val = AppSettings.getEditor().getString("last_region_id", null);

                    } else if (HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {
                        val = AppSettings.getEditor().getString("last_city_id", null);

                    }
                    if (val != null) {
                        String selectedValue = null;
                        int selpos = 0;
                        for (int i = 0; i < values.size(); i++) {
                            HtmlValue value = values.get(i);
                            if (val.equals(value.getKey())) {
                                selectedValue = value.getValue();
                                selpos = i + 1;
                                break;
                            }
                        }
                        if (selectedValue != null && adapter.getCount() > selpos
                                && selectedValue.equals(adapter.getItem(selpos))) {
                            spinner.setSelection(selpos);
                        }
                    }
                }
            }
            spinner.setEnabled(adapter.getCount() > 1);
            clearBtn.setVisibility(spinner.getSelectedItemPosition() <= 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Keeps input order and size, so once the all entry is prepended, value i appears at
         * spinner position i + 1.
         */
        private List<String> transformHtmlValues(List<HtmlValue> values) {
            List<String> newList = new ArrayList<>(values.size());
            for (int i = 0; i < values.size(); i++) {
                HtmlValue htmlValue = values.get(i);
                String value = htmlValue.getValue();
                Object invisibleChars = null;
                if (htmlValue.hasExtra()
                        && (invisibleChars = htmlValue.getExtra().get(INVISIBLE_PREFIX_KEY)) != null) {
                    value = String.valueOf(invisibleChars).replaceAll(NBSP, NON_BREAKABLE_SPACE);
                    value += htmlValue.getValue();
                }
                newList.add(value);
            }
            return newList;
        }

        /**
         * Clear button: returns the spinner to position 0 without animation, which leads to the
         * reset branch of onItemSelected.
         */
        @Override
        public void onClick(View v) {
            spinner.setSelection(0, false);
        }

        /**
         * Unlike SelectViewHolder, a valid position above 0 always switches to the two-line
         * layout, even when it equals the saved state, so a rebind shows the chosen option again;
         * only a changed position saves state and sends query ops.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            boolean changed = false;
            HtmlValue value = null;
            boolean addState = false;

            String paramName = parameter.getName();
            // Reset with a saved state: remove it and return to the single-title layout with the
            // arrow.
            if (state != null && position == 0) {
                removeState();
                setViewHolderHeightTo(VIEWHOLDER_STANDARD_HEIGHT_IN_DP);
                changed = true;
                makeTitleAsSingleText();
                hideSelectedOptionText();
                positionClearButtonToCenterOfViewHolder();
                clearBtn.setVisibility(View.GONE);
                arrowBtn.setVisibility(View.VISIBLE);
            } else if (position > 0 && parameter.getHtmlValuesDescriptor().hasHtmlValues()
                    && parameter.getHtmlValues().size() > position - 1) {
                // The clear button takes the arrow's place while a value is selected.
                clearBtn.setVisibility(View.VISIBLE);
                arrowBtn.setVisibility(View.GONE);
                // The same position as saved means a restore, so only the layout is updated and no
                // query is sent.
                changed = state == null || state != position;
                if (changed) {
                    saveState(position);
                }
                addState = true;
                value = parameter.getHtmlValues().get(position - 1);
                makeTitleAsLabelText();
                makeSelectedOptionAsMainText(value);
                positionClearButtonToTheCenterOfLabelAndMainText();
                setViewHolderHeightTo(VIEWHOLDER_EXTENDED_HEIGHT_IN_DP);
            } else if (state == null && position == 0) {
                setViewHolderHeightTo(VIEWHOLDER_STANDARD_HEIGHT_IN_DP);
                makeTitleAsSingleText();
                hideSelectedOptionText();
                positionClearButtonToCenterOfViewHolder();
                clearBtn.setVisibility(View.GONE);
                arrowBtn.setVisibility(View.VISIBLE);
            }

            // From here the query ops and dependent cleanup match SelectViewHolder.
            if (changed) {
                QueryOp[] ops = null;
                HardcodedDescriptor hardDesc = sHardcodedDescriptors.get(paramName);
                if (hardDesc != null) {
                    ops = hardDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), value,
                            htmlValueTreeForHardcodedDescriptor(hardDesc.parent)), addState);
                }
                if (ops != null && ops.length > 0) {
                    for (int i = 0; i < ops.length; i++) {
                        this.performQueryOperation(ops[i]);
                    }
                } else {
                    Object many;
                    if (value != null && value.hasExtra() && (many = value.getExtra().get(MANY_KEY)) != null) {
                        performQueryOperation(new QueryOp(9, paramName, null));

                        if (many instanceof List<?>) {
                            for (int i = 0; i < ((List<?>) many).size(); i++) {
                                performQueryOperation(new QueryOp(1, paramName,
                                        ((List<?>) many).get(i)));
                            }
                        } else {
                            performQueryOperation(new QueryOp(5, paramName, value.getKey()));
                        }
                    } else {
                        performQueryOperation(new QueryOp(!addState ? 9 : 5,
                                paramName, value != null ? value.getKey() : null));
                    }
                }
                // Every descriptor with this parameter among its ancestors loses its cached list,
                // state and query key, and its row is rebound.
                for (Map.Entry<String, HardcodedDescriptor> item : new HashMap<>(sHardcodedDescriptors).entrySet()) {
                    HardcodedDescriptor desc = item.getValue();

                    HardcodedDescriptor hardDescAnchestor = desc.parent;
                    while (hardDescAnchestor != null) {
                        if (hardDescAnchestor.parameterName.equals(paramName)) {
                            Parameter parameterAnchestor = getNeighbourParameter(desc.parameterName);
                            if (parameterAnchestor != null) {
                                sAdapters.remove(parameterAnchestor.getName());
                                removeNeighbourState(parameterAnchestor.getName(), new QueryOp(9,
                                        parameterAnchestor.getName(), null));
                                notifyNeighbourChanged(parameterAnchestor);

                            } else {
                                String message = "Error loading child parameter. originDesc name "
                                        + desc.parameterName + " paramName " + paramName
                                        + " Category " + getCurrentCategoryName();
                                Logger.e(TAG, message);
                                Analytics.getInstance().sendException(message);
                            }
                        }
                        hardDescAnchestor = hardDescAnchestor.parent;
                    }
                }
            }
        }

        /**
         * Spans the clear button from the top of the label to the bottom of the option text,
         * centering it between the two lines.
         */
        private void positionClearButtonToTheCenterOfLabelAndMainText() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.clearBtn.getLayoutParams();
            layoutParams.topToTop = this.titleTextView.getId();
            layoutParams.bottomToBottom = this.selectedOption.getId();
            this.clearBtn.setLayoutParams(layoutParams);
        }

        /**
         * Shows the chosen value's plain label under the title, without the invisible prefix the
         * spinner list may add.
         */
        private void makeSelectedOptionAsMainText(HtmlValue value) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.selectedOption.getLayoutParams();
            layoutParams.topToBottom = titleTextView.getId();
            this.selectedOption.setLayoutParams(layoutParams);
            selectedOption.setText(value.getValue());
            this.selectedOption.setVisibility(View.VISIBLE);
        }

        /**
         * Moves the title to the top guideline and shrinks it to a 13 sp label; its bottom
         * constraint is left as it was.
         */
        private void makeTitleAsLabelText() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.titleTextView.getLayoutParams();
            layoutParams.topToTop = topGuideline.getId();
            this.titleTextView.setLayoutParams(layoutParams);
            this.titleTextView.setTextColor(titleTextView.getResources().getColor(R.color.fragment_select_brand_title));
            this.titleTextView.setTextSize(13f);
        }

        private void hideSelectedOptionText() {
            this.selectedOption.setText(null);
            this.selectedOption.setVisibility(View.GONE);
        }

        /**
         * Constrains the clear button to the item view on both sides, centering it vertically in
         * the one-line row.
         */
        private void positionClearButtonToCenterOfViewHolder() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.clearBtn.getLayoutParams();
            layoutParams.topToTop = this.itemView.getId();
            layoutParams.bottomToBottom = this.itemView.getId();
            this.clearBtn.setLayoutParams(layoutParams);
        }

        /**
         * Sets the row height from dp; the item view must carry RecyclerView.LayoutParams, as rows
         * attached to a RecyclerView do.
         */
        private void setViewHolderHeightTo(int height) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = (DpExtensionKt.getToIntDp(height));
            this.itemView.setLayoutParams(layoutParams);
        }

        /**
         * Undoes makeTitleAsLabelText: centered on the middle guideline again, with the normal
         * text color and 16 sp.
         */
        private void makeTitleAsSingleText() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.titleTextView.getLayoutParams();
            layoutParams.topToTop = middleGuideline.getId();
            layoutParams.bottomToBottom = middleGuideline.getId();
            this.titleTextView.setLayoutParams(layoutParams);
            this.titleTextView.setTextColor(titleTextView.getResources().getColor(R.color.layout_item_selectable_item_text));
            this.titleTextView.setTextSize(16f);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public boolean recycle() {
            return !spinner.isFilterablePopupAdded() && super.recycle();
        }
    }

    /**
     * Left checkbox row. Every check change goes to setChecked, which ignores changes matching the
     * saved state, so the programmatic check in onBind sends no query.
     */
    private static class CheckboxLeftViewHolder extends CheckboxViewHolder
            implements CompoundButton.OnCheckedChangeListener {

        final CheckBox checkBox;

        CheckboxLeftViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_left, parent, false));
            checkBox = itemView.findViewById(R.id.layout_search_checkbox_left_checkbox);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        protected void onBind() {
            checkBox.setText(parameter.getFormLabel());
            super.onBind(checkBox);
        }

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            setChecked(view, isChecked);
        }

    }

    /**
     * Base for checkbox rows: state is non-null exactly when checked, and setChecked sends query
     * ops only when the new check differs from it.
     */
    public abstract static class CheckboxViewHolder extends ViewHolder<Boolean> {

        CheckboxViewHolder(View itemView) {
            super(itemView);
        }

        protected void onBind(Checkable checkable) {
            checkable.setChecked(state != null);
        }

        /**
         * The view is set first, then state is saved or removed, then ops are sent. With a
         * descriptor, ops from each value are joined; without ops, unchecking removes the key, one
         * value puts its key, several values put the one labelled yes, and otherwise all keys are
         * added as one array.
         */
        void setChecked(Checkable checkable, boolean checked) {
            AppUtils.hideKeyboard(itemView);
            checkable.setChecked(checked);

            String paramName = parameter.getName();
            boolean performQueryOp = false;
            if (state != null) {
                if (checked == false) {
                    removeState();
                    performQueryOp = true;
                }
            } else if (checked == true) {
                saveState(true);
                performQueryOp = true;
            }

            if (performQueryOp) {
                QueryOp[] ops = null;
                List<HtmlValue> values = parameter.getHtmlValues();

                HardcodedDescriptor hardDesc = sHardcodedDescriptors.get(paramName);
                // With values, each value is asked for ops separately; without values, the
                // descriptor is asked once with a null value.
                if (hardDesc != null) {
                    if (values != null && values.size() > 0) {
                        for (HtmlValue htmlValue : values) {
                            QueryOp[] tmpOps = hardDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), htmlValue,
                                            htmlValueTreeForHardcodedDescriptor(hardDesc.parent)),
                                    checked);

                            if (tmpOps != null && tmpOps.length > 0) {
                                if (ops == null) {
                                    ops = new QueryOp[0];
                                }
                                // Appends each batch after the ops gathered so far. Example: the
                                // first value gives 2 ops and the second 1, so ops grows from
                                // length 0 to 2, then to 3.
                                int idx = ops.length;
                                ops = Arrays.copyOf(ops, idx + tmpOps.length);
                                System.arraycopy(tmpOps, 0, ops, idx, tmpOps.length);
                            }
                        }
                    } else {
                        ops = hardDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), null,
                                        htmlValueTreeForHardcodedDescriptor(hardDesc.parent)),
                                checked);
                    }
                }

                if (ops != null && ops.length > 0) {
                    for (int i = 0; i < ops.length; i++) {
                        this.performQueryOperation(ops[i]);
                    }
                } else if (!checked) {
                    this.performQueryOperation(new QueryOp(9, paramName, null));

                } else if (values != null && values.size() > 0) {
                    if (values.size() == 1) {
                        this.performQueryOperation(new QueryOp(5, paramName, values.get(0).getKey()));
                    } else {
                        // The yes label is compared ignoring case. Example: values [Yes, No] put
                        // the key of Yes; values with no yes label add every key.
                        boolean found = false;
                        for (HtmlValue value : values) {
                            if (itemView.getResources().getString(R.string.hardcoded_parameter_yes).equalsIgnoreCase(value.getValue())) {
                                found = true;
                                this.performQueryOperation(new QueryOp(5, paramName, value.getKey()));
                                break;
                            }
                        }
                        if (!found) {
                            String[] keys = new String[values.size()];
                            for (int i = 0; i < keys.length; i++) {
                                keys[i] = values.get(i).getKey();
                            }
                            // The String[] is split into separate adds by command 1 in
                            // performQueryOperation.
                            this.performQueryOperation(new QueryOp(1, paramName, keys));
                        }
                    }
                }
            }
        }
    }

    /**
     * Right-hand row using a CheckedTextView, which does not toggle itself on click, so the
     * handler passes the inverted check state.
     */
    private static class CheckboxRightViewHolder extends CheckboxViewHolder
            implements View.OnClickListener {

        final CheckedTextView checkBox;

        CheckboxRightViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_right, parent, false));

            checkBox = itemView.findViewById(R.id.layout_search_checkbox_right_checkbox);
            checkBox.setOnClickListener(this);
        }

        @Override
        protected void onBind() {
            checkBox.setText(parameter.getFormLabel());
            super.onBind(checkBox);
        }

        @Override
        public void onClick(View view) {
            setChecked(checkBox, !checkBox.isChecked());
        }
    }

    /**
     * Right-hand switch row for the new design; both the switch and a tap anywhere on the row
     * change it. The has-photo parameter shows a fixed title instead of its form label.
     */
    private static class CheckboxRightViewHolderNewDesign extends CheckboxViewHolder
            implements View.OnClickListener {

        private final SwitchCompat checkBox;
        private final ImageView itemDecorator;
        private final static int RENT_PARAMETER_ID = 5990;

        CheckboxRightViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_right_new_design, parent, false));
            titleTextView = itemView.findViewById(R.id.layout_search_checkbox_right_new_design_title);
            checkBox = itemView.findViewById(R.id.layout_search_checkbox_right_new_design_switch);
            checkBox.setOnClickListener(this);
            itemDecorator = itemView.findViewById(R.id.layout_search_checkbox_right_new_design_item_decorator);
            // A row tap inverts the switch by hand, while a tap on the switch itself toggles it
            // before onClick runs.
            itemView.setOnClickListener(v -> setChecked(checkBox, !checkBox.isChecked()));
        }

        @Override
        protected void onBind() {
            if (HAS_PHOTO_PARAMETER_KEY.equals(parameter.getName())) {
                titleTextView.setText(R.string.new_search_filter_has_photo);
            } else {
                titleTextView.setText(parameter.getFormLabel());
            }

            hideItemDecorator();

            super.onBind(checkBox);
        }

        /**
         * The decorator is hidden for the rent parameter, matched by id or by name, and shown for
         * every other parameter; a layout without it is left alone.
         */
        private void hideItemDecorator() {
            if (this.itemDecorator != null) {
                boolean rent = this.parameter.getId() == RENT_PARAMETER_ID || this.parameter.getName().equals(RENT_PARAMETER_KEY);
                this.itemDecorator.setVisibility(rent ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * The switch has already toggled when its click arrives, so its current state is the new
         * one.
         */
        @Override
        public void onClick(View view) {
            setChecked(checkBox, checkBox.isChecked());
            AppUtils.hideKeyboard(view);
        }
    }

    /**
     * Two-field numeric range built on InputViewHolder: slot 0 is the lower bound, handled by the
     * base class with the overridden commands 3 and 10, and slot 1 the upper bound with commands 4
     * and 11. State is a two-element String[] whose null slots mean empty.
     */
    static class RangeInputViewHolder extends InputViewHolder {
        static final int FROM_POSITION = 0;
        static final int TO_POSITION = 1;
        static final int DEFAULT_LAYOUT_RES = 0;

        final EditText rangeToEditText;

        InputTextWatcher toTextWatcher;

        /**
         * The base constructor calls the overridden initWatchers before this body runs, so that
         * override may create watchers but must not touch rangeToEditText yet.
         */
        RangeInputViewHolder(View view, final int editTextIdFrom, final int editTextIdTo,
                             final int clearBtnId) {
            super(view, editTextIdFrom, clearBtnId);
            rangeToEditText = itemView.findViewById(editTextIdTo);
            if (rangeToEditText != null) {
                rangeToEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }

        RangeInputViewHolder(LayoutInflater inflater, ViewGroup parent) {
            this(inflater.inflate(R.layout.layout_search_input_range, parent, false),
                    R.id.layout_search_input_range_et_from,
                    R.id.layout_search_input_range_et_to,
                    R.id.layout_search_input_range_btn_clear);
            titleTextView = itemView.findViewById(R.id.layout_search_input_range_tv_title);
        }

        /**
         * The lower bound goes through the base class, which picks the from-range commands through
         * the overrides below.
         */
        @Override
        public void updateState(String value, int position) {
            if (position == FROM_POSITION) {
                super.updateState(value, position);

            } else {
                String paramName = parameter.getName();
                // The upper bound indexes state directly, so state must already have two slots, as
                // createState provides.
                if (state[position] != null && value.length() == 0) {
                    state[position] = null;
                    saveState(state, makeRangeToRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();

                } else if (value.length() > 0 && !value.equals(state[position])) {
                    state[position] = value;
                    saveState(state, makeRangeToSaveQueryOp(paramName, value));
                    updateClearButtonVisibility();
                    rangeToEditText.setError(validate(value));
                }
            }
        }

        /**
         * Grows a shorter state to two slots; Arrays.copyOf pads the new slot with null, so a
         * single-value state keeps its lower bound.
         */
        @Override
        public void createState() {
            if (state == null) {
                state = new String[2];

            } else if (state.length < 2) {
                state = Arrays.copyOf(state, 2);
            }
        }

        @Override
        protected void initWatchers() {
            super.initWatchers();
            toTextWatcher = new InputTextWatcher(TO_POSITION);
        }

        @Override
        protected void setUpWatchers() {
            super.setUpWatchers();
            toTextWatcher.setStateHolder(this);
            rangeToEditText.addTextChangedListener(toTextWatcher);
        }

        /**
         * The upper field shows slot 1 or empty text, with an error only for non-empty text that
         * fails validation.
         */
        @Override
        protected void setUpData() {
            super.setUpData();
            String str = state != null && state.length > TO_POSITION ? state[TO_POSITION] : "";
            rangeToEditText.setText(str);
            rangeToEditText.setError(str != null && str.length() > 0 ? validate(str) : null);
        }

        @Override
        protected void onRecycle() {
            super.onRecycle();
            if (toTextWatcher != null) {
                toTextWatcher.setStateHolder(null);
                rangeToEditText.removeTextChangedListener(toTextWatcher);
            }
        }

        /**
         * Clears the upper field as well as the lower field that the base class clears.
         */
        @Override
        protected void onClear() {
            super.onClear();
            rangeToEditText.setText(null);
        }

        /**
         * From-range commands take the place of the base class's put and remove for the lower
         * bound.
         */
        @Override
        protected QueryOp makeSaveQueryOp(String paramName, String value) {
            return new QueryOp(3, paramName, value);
        }

        @Override
        protected QueryOp makeRemoveQueryOp(String paramName, String value) {
            return new QueryOp(10, paramName, value);
        }

        protected QueryOp makeRangeToSaveQueryOp(String rangeToKey, String value) {
            return new QueryOp(4, rangeToKey, value);
        }

        protected QueryOp makeRangeToRemoveQueryOp(String rangeToKey, String value) {
            return new QueryOp(11, rangeToKey, value);
        }
    }

    /**
     * New-design numeric range with its own clear button and error text under each field. It does
     * not extend InputViewHolder, so it handles both bounds itself with the same command numbers
     * as RangeInputViewHolder. Watchers are created and attached on every bind and detached in
     * onRecycle.
     */
    static class RangeInputViewHolderNewDesign extends ViewHolder<String[]> implements View.OnClickListener, StatableViewHolder {
        static final int FROM_POSITION = 0;
        static final int TO_POSITION = 1;
        static final int DEFAULT_LAYOUT_RES = 0;
        static final long SEARCH_LONG_DELAY_MILLIS = 1500;
        EditText rangeToEditText;
        EditText rangeFromEditText;
        TextView errorMessageTextViewFrom;
        TextView errorMessageTextViewTo;

        ImageButton clearBtnRangeTo;
        ImageButton clearBtnRangeFrom;

        InputTextWatcher toTextWatcher;
        InputTextWatcher fromTextWatcher;

        /**
         * Minimum length a bound restored on bind needs before it is validated, so short text
         * shows no error until it is edited.
         */
        private static final int YEAR_LENGTH = 4;
        boolean mIsMultiline;
        private SearchQueryBuilder mSearchQB;


        RangeInputViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent) {
            this(inflater.inflate(R.layout.layout_search_input_range_new_design, parent, false)
            );
            titleTextView = itemView.findViewById(R.id.layout_search_input_new_range_title);
        }

        RangeInputViewHolderNewDesign(View view) {
            super(view);
            initViews();
            setTypeAndSpacing(rangeToEditText);
            setTypeAndSpacing(rangeFromEditText);
            setClearButtonsListeners();
        }

        /**
         * Updates one bound from typed text: the upper bound is handled here, the lower one in
         * updateStatePositionFrom. The error is recomputed on every call and shown for any
         * non-empty text that fails validation.
         */
        @Override
        public void updateState(String value, int position) {
            if (position == FROM_POSITION) {
                updateStatePositionFrom(value, position);

            } else {
                String paramName = parameter.getName();
                if (state[position] != null && value.length() == 0) {
                    state[position] = null;
                    saveState(state, makeRangeToRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();

                } else if (value.length() > 0 && !value.equals(state[position])) {
                    state[position] = value;
                    saveState(state, makeRangeToSaveQueryOp(paramName, value));
                    updateClearButtonVisibility();
                }
                String errorMessage = null;
                if (value != null && value.length() > 0) {
                    errorMessage = validate(value);
                }
                if (errorMessage != null) {
                    errorMessageTextViewTo.setText(errorMessage);
                    errorMessageTextViewTo.setVisibility(View.VISIBLE);
                } else {
                    errorMessageTextViewTo.setText(null);
                    errorMessageTextViewTo.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Each bound's clear button follows its field's current text, not the saved state.
         */
        void updateClearButtonVisibility() {
            if (rangeFromEditText.getText().length() > 0) {
                clearBtnRangeFrom.setVisibility(View.VISIBLE);
            } else {
                clearBtnRangeFrom.setVisibility(View.GONE);
            }

            if (rangeToEditText.getText().length() > 0) {
                clearBtnRangeTo.setVisibility(View.VISIBLE);
            } else {
                clearBtnRangeTo.setVisibility(View.GONE);
            }
        }

        /**
         * Same sizing as RangeInputViewHolder.createState: a missing state gets two null slots, a
         * shorter one is padded.
         */
        @Override
        public void createState() {
            if (state == null) {
                state = new String[2];

            } else if (state.length < 2) {
                state = Arrays.copyOf(state, 2);
            }
        }

        /**
         * Called on every bind, creating new watcher objects each time.
         */
        @CallSuper
        protected void initWatchers() {
            toTextWatcher = new InputTextWatcher(TO_POSITION);
            fromTextWatcher = new InputTextWatcher(FROM_POSITION);
        }

        protected void setUpWatchers() {
            toTextWatcher.setStateHolder(this);
            rangeToEditText.addTextChangedListener(toTextWatcher);
            fromTextWatcher.setStateHolder(this);
            rangeFromEditText.addTextChangedListener(fromTextWatcher);
        }

        @Override
        public void onClick(View v) {
            onClear(v);
        }

        /**
         * Fills both fields from state, then sets their errors through setOrHideRangeErrorMessage.
         * Example: a saved 19 shows no error, while a saved 1850 is validated.
         */
        protected void setUpData() {
            String stateFrom = state != null && state.length > FROM_POSITION ? state[FROM_POSITION] : "";
            rangeFromEditText.setText(stateFrom);

            String strTo = state != null && state.length > TO_POSITION ? state[TO_POSITION] : "";
            rangeToEditText.setText(strTo);

            titleTextView.setText(parameter.getFormLabel());

            setOrHideRangeErrorMessage(stateFrom, errorMessageTextViewFrom);
            setOrHideRangeErrorMessage(strTo, errorMessageTextViewTo);
        }

        /**
         * Watchers are attached before the saved text is put into the fields, then the clear
         * buttons are matched to that text.
         */
        @Override
        protected void onBind() {
            initWatchers();
            setUpWatchers();
            setUpData();
            updateClearButtonVisibility();
        }

        String validate(String text) {
            return AppUtils.validate(parameter, text, itemView.getContext());
        }

        @Override
        protected void onRecycle() {
            super.onRecycle();
            if (toTextWatcher != null) {
                toTextWatcher.setStateHolder(null);
                rangeToEditText.removeTextChangedListener(toTextWatcher);
            }
            if (fromTextWatcher != null) {
                fromTextWatcher.setStateHolder(null);
                rangeFromEditText.removeTextChangedListener(fromTextWatcher);
            }
        }

        /**
         * Clears only the field whose button was tapped, matched by view id, and hides that
         * button.
         */
        protected void onClear(View view) {
            if (view.getId() == clearBtnRangeFrom.getId()) {
                rangeFromEditText.setText(null);
                clearBtnRangeFrom.setVisibility(View.GONE);
            } else if (view.getId() == clearBtnRangeTo.getId()) {
                rangeToEditText.setText(null);
                clearBtnRangeTo.setVisibility(View.GONE);
            }
        }

        /**
         * Lower bound uses the from-range commands 3 and 10, upper bound the to-range commands 4
         * and 11.
         */
        protected QueryOp makeSaveQueryOp(String paramName, String value) {
            return new QueryOp(3, paramName, value);
        }

        protected QueryOp makeRemoveQueryOp(String paramName, String value) {
            return new QueryOp(10, paramName, value);
        }

        protected QueryOp makeRangeToSaveQueryOp(String rangeToKey, String value) {
            return new QueryOp(4, rangeToKey, value);
        }

        protected QueryOp makeRangeToRemoveQueryOp(String rangeToKey, String value) {
            return new QueryOp(11, rangeToKey, value);
        }

        /**
         * The from and to fields get left and right half-rounded backgrounds.
         */
        private void initViews() {
            rangeFromEditText = itemView.findViewById(R.id.layout_search_input_new_range_et_from);
            rangeToEditText = itemView.findViewById(R.id.layout_search_input_new_range_et_to);
            clearBtnRangeFrom = itemView.findViewById(R.id.layout_search_input_range_btn_clear_from);
            clearBtnRangeTo = itemView.findViewById(R.id.layout_search_input_range_btn_clear_to);
            errorMessageTextViewFrom = itemView.findViewById(R.id.layout_search_input_new_range_error_message_from);
            errorMessageTextViewTo = itemView.findViewById(R.id.layout_search_input_new_range_error_message_to);
            rangeToEditText.setBackgroundResource(R.drawable.rounded_backgroud_new_design_right_semi);
            rangeFromEditText.setBackgroundResource(R.drawable.rounded_background_new_design_left_semi);
        }

        /**
         * Lower bound update, only when state has a slot for it: an emptied field removes the
         * lower bound, and a new value saves it with command 3 unless mIsMultiline is set.
         */
        private void updateStatePositionFrom(String value, int position) {
            String paramName = parameter.getName();
            if (state != null && state.length > position) {
                if (state[position] != null && value.length() == 0) {
                    state[position] = null;
                    saveState(state, makeRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();

                } else if (value.length() > 0 && !value.equals(state[position])) {
                    state[position] = value;
                    if (mIsMultiline) {
                        if (mSearchQB != null) {
                            mSearchQB.setSort(null);
                        }
                    } else {
                        saveState(state, makeSaveQueryOp(paramName, value));
                    }
                    updateClearButtonVisibility();
                }
                String errorMessage = null;
                if (value.length() > 0) {
                    errorMessage = validate(value);
                }

                if (errorMessage != null) {
                    errorMessageTextViewFrom.setText(errorMessage);
                    errorMessageTextViewFrom.setVisibility(View.VISIBLE);
                } else {
                    errorMessageTextViewFrom.setText(null);
                    errorMessageTextViewFrom.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Both bound fields accept decimal numbers.
         */
        private void setTypeAndSpacing(EditText rangeToEditText) {
            if (rangeToEditText != null) {
                rangeToEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }

        private void setClearButtonsListeners() {
            clearBtnRangeTo.setOnClickListener(this);
            clearBtnRangeFrom.setOnClickListener(this);
        }

        /**
         * Shows the validation message for text of at least YEAR_LENGTH characters and hides the
         * error view otherwise.
         */
        private void setOrHideRangeErrorMessage(String rangeString, TextView errorTextView) {
            String errorMessage = null;
            if (rangeString != null && rangeString.length() >= YEAR_LENGTH) {
                errorMessage = validate(rangeString);
            }
            if (errorMessage != null) {
                errorTextView.setText(errorMessage);
                errorTextView.setVisibility(View.VISIBLE);
            } else {
                errorTextView.setText(null);
                errorTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single text field row with a clear button; state is a one-element String[] holding the text
     * or null. Each new non-empty value saves state and a query, and emptying the field removes
     * both.
     */
    static class InputViewHolder extends ViewHolder<String[]>
            implements View.OnClickListener, StatableViewHolder {

        static final int DEFAULT_LAYOUT_RES = 0;
        static final long SEARCH_LONG_DELAY_MILLIS = 1500;

        final EditText inputEditText;
        final ImageButton clearBtn;
        InputTextWatcher inputWatcher;
        boolean mIsMultiline;
        private SearchQueryBuilder mSearchQB;

        InputViewHolder(View view, final int editTextId, final int clearBtnId) {
            super(view);

            // initWatchers runs from this constructor, before any subclass constructor body, so
            // overrides should only create watcher objects.
            initWatchers();

            inputEditText = itemView.findViewById(editTextId);
            clearBtn = itemView.findViewById(clearBtnId);

            // Decimal number input by default; the multi-line constructor switches it to text.
            if (inputEditText != null) {
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            if (clearBtn != null) {
                clearBtn.setOnClickListener(this);

                Drawable wrapDrawable = DrawableCompat.wrap(clearBtn.getDrawable());
                DrawableCompat.setTintList(wrapDrawable, ContextCompat.getColorStateList(view.getContext(),
                        R.color.search_clear_button_background));
                clearBtn.setImageDrawable(wrapDrawable);
            }
        }

        InputViewHolder(LayoutInflater inflater, ViewGroup parent, boolean isMultiline) {
            this(inflater.inflate(R.layout.layout_search_input, parent, false),
                    R.id.layout_search_input_edittext, R.id.layout_search_input_btn_clear);
            titleTextView = itemView.findViewById(R.id.layout_search_input_title);
            mIsMultiline = isMultiline;
            if (isMultiline) {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEditText.setSingleLine(false);
            }
        }

        /**
         * The builder given here is kept so multi-line edits can reset its sort.
         */
        InputViewHolder(LayoutInflater inflater, ViewGroup parent, boolean multiLine, SearchQueryBuilder searchQueryBuilder) {
            this(inflater, parent, multiLine);
            mSearchQB = searchQueryBuilder;
        }

        /**
         * Ignores updates when state has no slot for the position; otherwise an emptied field
         * removes the value and a different non-empty value saves it.
         */
        @Override
        public void updateState(String value, int position) {
            String paramName = parameter.getName();
            if (state != null && state.length > position) {
                if (state[position] != null && value.length() == 0) {
                    state[position] = null;
                    saveState(state, makeRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();

                } else if (value.length() > 0 && !value.equals(state[position])) {
                    state[position] = value;
                    // Multi-line text resets the builder's sort, and a value ending in a space
                    // carries delay 0 while others carry SEARCH_LONG_DELAY_MILLIS. Example: bmw
                    // followed by a space is sent with 0, bmw alone with 1500.
                    if (mIsMultiline) {
                        if (mSearchQB != null) {
                            mSearchQB.setSort(null);
                        }
                        if (value.charAt(value.length() - 1) == ' ') {
                            saveState(state, makeSaveQueryOp(paramName, value, 0L));
                        } else {
                            saveState(state, makeSaveQueryOp(paramName, value, SEARCH_LONG_DELAY_MILLIS));
                        }
                    } else {
                        saveState(state, makeSaveQueryOp(paramName, value));
                    }
                    updateClearButtonVisibility();
                    inputEditText.setError(validate(value));
                }
            }
        }

        @Override
        public void createState() {
            if (state == null) {
                state = new String[1];
            }
        }

        @Override
        public void onClick(View v) {
            onClear();
        }

        /**
         * Attaches the watcher, fills in the saved text, then updates the clear button and the
         * hint.
         */
        @Override
        protected void onBind() {
            setUpWatchers();
            setUpData();
            updateClearButtonVisibility();
            setHint();
        }

        protected void setUpData() {
            titleTextView.setText(parameter.getFormLabel());
            String str = state != null && state.length > 0 ? state[0] : "";
            inputEditText.setText(str);
            inputEditText.setError(str != null && str.length() > 0 ? validate(str) : null);
        }

        @CallSuper
        protected void initWatchers() {
            inputWatcher = new InputTextWatcher(0);
        }

        protected void setUpWatchers() {
            inputWatcher.setStateHolder(this);
            inputEditText.addTextChangedListener(inputWatcher);
        }

        @Override
        protected void onRecycle() {
            if (inputWatcher != null) {
                inputWatcher.setStateHolder(null);
                inputEditText.removeTextChangedListener(inputWatcher);
            }
        }

        protected void onClear() {
            clearBtn.setVisibility(View.GONE);
            inputEditText.setText(null);
        }

        /**
         * The default delay -1 is passed on unchanged through performQueryOperation to the
         * state-change listener.
         */
        protected QueryOp makeSaveQueryOp(String paramName, String value) {
            return makeSaveQueryOp(paramName, value, -1);
        }

        /**
         * auto.run is saved as the to end of a range with command 4, text goes to the builder's
         * extra map, and other names are put as data.
         */
        QueryOp makeSaveQueryOp(String paramName, String value, long delay) {
            int cmd;
            boolean nonDataKey = false;
            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                cmd = 4;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                cmd = 5;
                nonDataKey = true;
            } else {
                cmd = 5;
            }
            return new QueryOp(cmd, paramName, value, delay, nonDataKey);
        }

        /**
         * Removal mirrors the save: auto.run removes the to end with command 11, text is removed
         * from the extra map, and other names lose the whole key.
         */
        protected QueryOp makeRemoveQueryOp(String paramName, String value) {
            int cmd;
            boolean nonDataKey = false;

            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                cmd = 11;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                cmd = 9;
                nonDataKey = true;
            } else {
                cmd = 9;
            }
            return new QueryOp(cmd, paramName, value, -1, nonDataKey);
        }

        /**
         * Visible when any slot holds text; the view is touched only when its visibility actually
         * changes.
         */
        void updateClearButtonVisibility() {
            int visibility = View.GONE;
            int len = state != null ? state.length : 0;
            for (int i = 0; i < len; i++) {
                if (state[i] != null) {
                    visibility = View.VISIBLE;
                    break;
                }
            }
            if (clearBtn.getVisibility() != visibility) {
                clearBtn.setVisibility(visibility);
            }
        }

        String validate(String text) {
            return AppUtils.validate(parameter, text, itemView.getContext());
        }

        /**
         * The auto-run hint is set only for that parameter; other rows are left as they are.
         */
        private void setHint() {
            if (isShowAutoRunHint()) {
                inputEditText.setHint(R.string.fragment_search_parameter_auto_run_hint);
            }
        }

        private boolean isShowAutoRunHint() {
            return parameter.getName().equals(HARDCODED_PARAMETER_AUTO_RUN);
        }

    }

    /**
     * New-design single text field used for the Input type. It always shows the mileage title, has
     * no clear button, and otherwise saves and removes values like InputViewHolder.
     */
    static class InputViewHolderNewDesign extends ViewHolder<String[]> implements View.OnClickListener, StatableViewHolder {

        static final int DEFAULT_LAYOUT_RES = 0;
        static final long SEARCH_LONG_DELAY_MILLIS = 1500;

        final EditText inputEditText;
        InputTextWatcher inputWatcher;
        boolean mIsMultiline;
        private SearchQueryBuilder mSearchQB;

        InputViewHolderNewDesign(View view, final int editTextId) {
            super(view);

            initWatchers();

            inputEditText = itemView.findViewById(editTextId);

            if (inputEditText != null) {
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputEditText.setBackgroundResource(R.drawable.rounded_backgroud_new_design_input);
            }
        }

        @Override
        protected void onBind() {
            setUpWatchers();
            setUpData();
            updateClearButtonVisibility();
            setHint();
        }

        /**
         * The edit text is the layout's mileage field; the title set here is set again on every
         * bind.
         */
        InputViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent, boolean isMultiline) {
            this(inflater.inflate(R.layout.layout_search_input_new_design, parent, false),
                    R.id.layout_search_input_new_design_mileage);
            titleTextView = itemView.findViewById(R.id.layout_search_input_new_design_title);
            mIsMultiline = isMultiline;
            if (isMultiline) {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEditText.setSingleLine(false);
            }
            if (titleTextView != null) {
                titleTextView.setText(R.string.new_search_filter_title_mileage);
            }
        }

        InputViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent, boolean multiLine, SearchQueryBuilder searchQueryBuilder) {
            this(inflater, parent, multiLine);
            mSearchQB = searchQueryBuilder;
        }

        /**
         * Same flow as InputViewHolder.updateState, including the multi-line delays, without a
         * clear button to update.
         */
        @Override
        public void updateState(String value, int position) {
            String paramName = parameter.getName();
            if (state != null && state.length > position) {
                if (state[position] != null && value.length() == 0) {
                    state[position] = null;
                    saveState(state, makeRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();

                } else if (value.length() > 0 && !value.equals(state[position])) {
                    state[position] = value;
                    if (mIsMultiline) {
                        if (mSearchQB != null) {
                            mSearchQB.setSort(null);
                        }
                        if (value.charAt(value.length() - 1) == ' ') {
                            saveState(state, makeSaveQueryOp(paramName, value, 0L));
                        } else {
                            saveState(state, makeSaveQueryOp(paramName, value, SEARCH_LONG_DELAY_MILLIS));
                        }
                    } else {
                        saveState(state, makeSaveQueryOp(paramName, value));
                    }
                    updateClearButtonVisibility();
                    inputEditText.setError(validate(value));
                }
            }
        }

        @Override
        public void createState() {
            if (state == null) {
                state = new String[1];
            }
        }

        @Override
        public void onClick(View v) {
            onClear();
        }

        /**
         * The title is the fixed mileage string, not the parameter's form label.
         */
        protected void setUpData() {
            titleTextView.setText(R.string.new_search_filter_title_mileage);
            String value = state != null && state.length > 0 ? state[0] : "";
            inputEditText.setText(value);
            inputEditText.setError(value != null && value.length() > 0 ? validate(value) : null);
        }

        @CallSuper
        protected void initWatchers() {
            inputWatcher = new InputTextWatcher(0);
        }

        protected void setUpWatchers() {
            inputWatcher.setStateHolder(this);
            inputEditText.addTextChangedListener(inputWatcher);
        }

        @Override
        protected void onRecycle() {
            if (inputWatcher != null) {
                inputWatcher.setStateHolder(null);
                inputEditText.removeTextChangedListener(inputWatcher);
            }
        }

        protected void onClear() {
            inputEditText.setText(null);
        }

        protected QueryOp makeSaveQueryOp(String paramName, String value) {
            return makeSaveQueryOp(paramName, value, -1);
        }

        /**
         * Picks commands exactly as InputViewHolder does: 4 for auto.run, an extra-map put for
         * text, a data put otherwise.
         */
        QueryOp makeSaveQueryOp(String paramName, String value, long delay) {
            int cmd;
            boolean nonDataKey = false;
            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                cmd = 4;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                cmd = 5;
                nonDataKey = true;
            } else {
                cmd = 5;
            }
            return new QueryOp(cmd, paramName, value, delay, nonDataKey);
        }

        protected QueryOp makeRemoveQueryOp(String paramName, String value) {
            int cmd;
            boolean nonDataKey = false;

            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                cmd = 11;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                cmd = 9;
                nonDataKey = true;
            } else {
                cmd = 9;
            }
            return new QueryOp(cmd, paramName, value, -1, nonDataKey);
        }

        void updateClearButtonVisibility() {
            int len = state != null ? state.length : 0;
            for (int i = 0; i < len; i++) {
                if (state[i] != null) {
                    break;
                }
            }
        }

        String validate(String text) {
            return AppUtils.validate(parameter, text, itemView.getContext());
        }

        private void setHint() {
            if (isShowAutoRunHint()) {
                inputEditText.setHint(R.string.new_search_filter_hint_mileage);
            }
        }

        private boolean isShowAutoRunHint() {
            return parameter.getName().equals(HARDCODED_PARAMETER_AUTO_RUN);
        }


    }

    /**
     * Base holder: bind stores the parameter and its saved state of type T, then calls onBind. The
     * save, remove and neighbour helpers all go through the adapter's callback, so they may only
     * be used while the holder is bound.
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        TextView titleTextView;
        protected T state;
        protected Parameter parameter;
        private Callback mCallback;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setCallback(Callback callback) {
            mCallback = callback;
        }

        void bind(Parameter parameter, T state) {
            this.parameter = parameter;
            this.state = state;
            onBind();
        }

        /**
         * The base always clears and returns true; subclasses return false to stay bound, as the
         * selects do while their popup is attached.
         */
        public boolean recycle() {
            // should always make onRecycle first and then clear parameter state at the end of method
            onRecycle();
            parameter = null;
            state = null;
            mCallback = null;
            return true;
        }

        protected void onRecycle() {

        }

        protected abstract void onBind();

        /**
         * Updates the local state first, then the adapter's map under this row's parameter name.
         */
        public void saveState(T state) {
            this.state = state;
            mCallback.saveViewHolderState(this, parameter.getName(), state);
        }

        /**
         * The state is stored before the op is performed.
         */
        public void saveState(T state, QueryOp op) {
            saveState(state);
            mCallback.performQueryOperation(op);
        }

        void removeState() {
            mCallback.removeViewHolderState(this, parameter.getName());
            state = null;
        }

        /**
         * Removes the state, then performs the given op.
         */
        void removeState(QueryOp op) {
            removeState();
            performQueryOperation(op);
        }

        Object getNeighbourState(String param) {
            return mCallback.getNeighbourState(param);
        }

        /**
         * Clears another row's state without analytics, then performs the op, which callers use to
         * remove that row's query key.
         */
        void removeNeighbourState(String param, QueryOp op) {
            mCallback.removeNeighbourState(param);
            performQueryOperation(op);
        }

        Parameter getNeighbourParameter(String param) {
            return mCallback.getNeighbourParameter(param);
        }

        String getCurrentCategoryName() {
            return mCallback.getCurrentCategoryName();
        }

        void notifyNeighbourChanged(Parameter... parameter) {
            mCallback.notifyNeighbourChanged(parameter);
        }

        void performQueryOperation(QueryOp op) {
            mCallback.performQueryOperation(op);
        }

        /**
         * Builds the value tree for a descriptor and its ancestors from the neighbours' saved
         * spinner positions, recursing through desc.parent. Position p stands for HtmlValues[p-1],
         * as position 0 is never saved; a parent saved at 3 contributes its third value. A parent
         * that is not shown, has no Integer state or a position past its list makes that level
         * null.
         */
        HardcodedDescriptor.HtmlValueTree htmlValueTreeForHardcodedDescriptor(HardcodedDescriptor desc) {
            if (desc == null) {
                return null;
            }
            HardcodedDescriptor.HtmlValueTree descTree = null;

            Parameter param = getNeighbourParameter(desc.parameterName);
            if (param != null) {
                Object state = getNeighbourState(param.getName());
                if (state instanceof Integer) {
                    List<HtmlValue> list = param.getHtmlValues();
                    if (list != null && (Integer) state <= list.size()) {
                        descTree = new HardcodedDescriptor.HtmlValueTree(param.getId(), list.get((Integer) state - 1), htmlValueTreeForHardcodedDescriptor(desc.parent));
                    }
                }
            }
            return descTree;
        }

        /**
         * Operations the adapter offers to holders; one instance is shared by all of them.
         */
        interface Callback {
            void saveViewHolderState(ViewHolder holder, String param, Object state);

            void removeViewHolderState(ViewHolder holder, String param);

            Object getNeighbourState(String param);

            void removeNeighbourState(String param);

            Parameter getNeighbourParameter(String param);

            String getCurrentCategoryName();

            void notifyNeighbourChanged(Parameter... parameter);

            void performQueryOperation(QueryOp op);
        }
    }

    /**
     * Show-more row: expand inserts the parameters after it in mOriginalData into mData at its own
     * position, fold removes them again, and its Boolean state records whether it is expanded. As
     * an inner class it reads and edits the adapter's mData, mStates and RecyclerView directly.
     */
    private class ExpandableViewHolderNewDesign extends ViewHolder<Boolean> implements View.OnClickListener {
        private static final String HAS_BARGAIN_KEY = "has-bargain";
        /**
         * Tracks whether the extra rows are shown; set only by showExpandButton and
         * showFoldButton.
         */
        boolean isExpanded = false;
        final ImageView expandButton;
        final ImageView foldButton;
        final ImageView itemDecorator;
        /**
         * Automatic expansion waits until both a layout pass and a scroll have completed; each
         * callback sets its own flag and expands only if the other has fired too.
         */
        boolean isLayoutCompleted = false;
        boolean isScrollCompleted = false;
        RecyclerScrollListener scrollListener;

        ExpandableViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_expandable_new_design, parent, false));
            this.titleTextView = itemView.findViewById(R.id.layout_search_expandable_new_design_title);
            this.expandButton = itemView.findViewById(R.id.layout_search_expandable_new_design_expand_button);
            this.foldButton = itemView.findViewById(R.id.layout_search_expandable_new_design_fold_button);
            this.itemDecorator = itemView.findViewById(R.id.layout_search_expandable_new_design_item_decorator);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void onBind() {
            // The has-photo parameter is in mData only while expanded, so its presence picks which
            // button to show.
            final int photoIndex = indexOfParameterWithName(HAS_PHOTO_PARAMETER_KEY, mData);
            if (photoIndex == -1) {
                showExpandButton();

            } else {
                showFoldButton();
            }
            // The layout manager given to the adapter must be a CustomLinearLayoutManager, or this
            // cast throws.
            CustomLinearLayoutManager customLinearLayoutManager = (CustomLinearLayoutManager) mLayoutManager;
            customLinearLayoutManager.setOnLayoutCompletedCallback(() -> {
                // Expands only if the saved flag and this row's state are true, the form has no
                // has-bargain parameter, and the rows are not already shown; the stored flag must
                // be a Boolean to unbox.
                if (mStates.containsKey(EXPANDABLE_PARAMETER_KEY)) {
                    isLayoutCompleted = true;
                    boolean expandState = (boolean) mStates.get(EXPANDABLE_PARAMETER_KEY);
                    boolean hasBargain = hasSpecificParameterWithKey(HAS_BARGAIN_KEY);
                    if (expandState && state != null && state && !hasBargain && isScrollCompleted && !isExpanded) {
                        expand();
                    }
                }
                return null;
            });

            // The previous scroll listener of this holder is removed first, so rebinding does not
            // stack listeners.
            if (scrollListener != null) {
                mRecyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerScrollListener(() -> {
                if (mStates.containsKey(EXPANDABLE_PARAMETER_KEY)) {
                    isScrollCompleted = true;
                    boolean expandState = (boolean) mStates.get(EXPANDABLE_PARAMETER_KEY);
                    boolean hasBargain = hasSpecificParameterWithKey(HAS_BARGAIN_KEY);
                    if (expandState && state != null && state && !hasBargain && isLayoutCompleted && !isExpanded) {
                        expand();
                    }
                }
                return null;
            });
            mRecyclerView.addOnScrollListener(scrollListener);
        }

        /**
         * User taps toggle the extra rows and, unlike the automatic expansion, report the new
         * state to expandingListener.
         */
        @Override
        public void onClick(View view) {
            if (isExpanded) {
                fold();
                if (expandingListener != null) {
                    expandingListener.onAdditionalSearchParameterExpandingChanged(false);
                }

            } else {
                expand();
                if (expandingListener != null) {
                    expandingListener.onAdditionalSearchParameterExpandingChanged(true);
                }
            }
        }

        private boolean hasSpecificParameterWithKey(String key) {
            for (Parameter parameter : mData) {
                if (key.equals(parameter.getName())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Removes rows from has-photo up to, but not including, the last one, which is this row
         * after an expand. Example: [a, b, _sys.hasphoto, c, expandable] removes indexes 2 and 3
         * and notifies 2 rows from index 2. showExpandButton clears isExpanded first, so false is
         * saved.
         */
        private void fold() {
            int startIndex = indexOfParameterWithName(HAS_PHOTO_PARAMETER_KEY, mData);
            int endIndex = mData.size() - 1;
            List<Parameter> parametersToRemove = new ArrayList<>(mData.subList(startIndex, endIndex));
            mData.removeAll(parametersToRemove);
            notifyItemRangeRemoved(startIndex, endIndex - startIndex);
            showExpandButton();
            saveState(isExpanded);
            itemDecorator.setVisibility(View.VISIBLE);
        }

        private void expand() {
            // RecyclerView throws if notified while computing layout, as can happen when this runs
            // from the layout-completed callback, so the expansion then waits for the next frame.
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(() -> {
                    if (!isExpanded) {
                        expand();
                    }
                });
                return;
            }
            // Inserts the tail of mOriginalData after the expandable parameter at this row's
            // index, pushing this row to the end. Example: original [a, b, expandable,
            // _sys.hasphoto, c] and mData [a, b, expandable] insert [_sys.hasphoto, c] at index 2.
            // showFoldButton sets isExpanded first, so true is saved.
            final int expandableIndex = indexOfParameterWithName(EXPANDABLE_PARAMETER_KEY, mData);
            int startIndex = indexOfParameterWithName(EXPANDABLE_PARAMETER_KEY, mOriginalData) + 1;
            int endIndex = mOriginalData.size();
            int itemsSize = mOriginalData.subList(startIndex, endIndex).size();
            mData.addAll(expandableIndex, mOriginalData.subList(startIndex, endIndex));
            notifyItemRangeInserted(expandableIndex, itemsSize);
            showFoldButton();
            saveState(isExpanded);
            itemDecorator.setVisibility(View.INVISIBLE);
        }

        /**
         * Collapsed look: show-more text and the expand icon, with isExpanded false.
         */
        private void showExpandButton() {
            titleTextView.setText(R.string.new_search_filter_show_more);
            expandButton.setVisibility(View.VISIBLE);
            foldButton.setVisibility(View.GONE);
            isExpanded = false;
        }

        /**
         * Expanded look: show-less text and the fold icon, with isExpanded true.
         */
        private void showFoldButton() {
            titleTextView.setText(R.string.new_search_filter_show_less);
            expandButton.setVisibility(View.GONE);
            foldButton.setVisibility(View.VISIBLE);
            isExpanded = true;
        }
    }
}
