/*
 * Renders a list of search Parameters as form rows (checkboxes, spinners, text and range inputs, a
 * three-button body picker, favourite rows) and turns each user edit into changes on a
 * SearchQueryBuilder. getItemViewType picks a row kind from the hardcoded table, the parameter's
 * class or its HTML values descriptor, and onCreateViewHolder builds the matching holder. Holders
 * keep one state object per parameter name in the adapter's mStates map through the shared
 * Callback. They express query edits as QueryOp commands, which performQueryOperation routes to
 * the builder's extra, system or plain data before telling the state-change listener. Dependent
 * selects are chained through HardcodedDescriptor parents in the static descriptor map.
 */
package uz.avtoelon.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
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

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.analytics.Analytics;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.data.HardcodedDescriptor;
import uz.avtoelon.data.QueryOp;
import uz.avtoelon.search.data.SearchDataHelper;
import uz.avtoelon.search.domain.parameters.FavoriteSearchParameter;
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement;
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormVH;
import uz.avtoelon.search.presentation.model.SearchDependentParameterKeyViewData;
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData;
import uz.avtoelon.search.presentation.view.adapter.FavoriteSearchClickListener;
import uz.avtoelon.search.presentation.view.adapter.viewholders.FavoriteSearchParamViewHolder;
import uz.avtoelon.ui.widget.FilterableSpinner;
import uz.avtoelon.ui.widget.StatableViewHolder;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.InputTextWatcher;

/**
 * setData supplies the category and rows, and setStates can restore earlier states together with a
 * builder. Every query change ends in a call to OnAdapterStateChangeListener with a delay in
 * milliseconds.
 */
public class SearchDataAdapter extends RecyclerView.Adapter<SearchDataAdapter.ViewHolder>
        implements FavoriteSearchClickListener {
    public static final String HARDCODED_CATEGORY_NEW_CAR = "auto.newcar";
    public static final String HARDCODED_PARAMETER_CAR_CHECKED_STATE = "auto-car-checked_state";
    public static final String HARDCODED_PARAMETER_CAR_CHECKED_STATE_FLOAT = "auto-car-checked_state_float";
    public static final String HARDCODED_PARAMETER_KASPI_STATE_CHECKED = "auto.car.kaspi_state";
    /**
     * Delay handed to the state-change listener after bulk changes such as setData, clear and
     * wipe.
     */
    public static final long SEARCH_DEFAULT_DELAY_MILLIS = 800;
    static final String HARDCODED_PARAMETER_TEXT = "text";
    static final String HARDCODED_PARAMETER_AUTO_RUN = "auto.run";
    static final String HARDCODED_PARAMETER_REGION_CITY = "region";
    static final String HARDCODED_PARAMETER_REGION_REGION = "region.list";
    /**
     * Static, so every adapter instance shares it; keyed by parameter name and read by the view
     * holders to find a parameter's parent chain and its query mapping. The constructor replaces
     * it and clear empties it.
     */
    public static Map<String, HardcodedDescriptor> sHardcodedDescriptors = new ConcurrentHashMap<>();
    private static final String TAG = Logger.makeLogTag("SearchFilterAdapter");
    /**
     * Key in an HtmlValue's extra map whose value is put in front of the spinner label, with each
     * NBSP entity turned into the real non-breaking space below.
     */
    private static final String INVISIBLE_PREFIX_KEY = "invisible-prefix";
    private static final String NON_BREAKABLE_SPACE = "\u00A0";
    private static final String NBSP = "&nbsp;";
    /**
     * Key in an HtmlValue's extra map; when the selected value carries it, the select row clears
     * the parameter and adds each listed element instead of one key.
     */
    private static final String MANY_KEY = "many";
    /**
     * Spinner adapters cached per parameter name, with the adapter held through a WeakReference;
     * when the reference has been cleared, SelectViewHolder.onBind rebuilds the list. setData
     * empties the cache, and wipe and parent-selection changes drop single entries so that child
     * lists are rebuilt.
     */
    private static Map<String, Reference<ArrayAdapter<String>>> sAdapters = new WeakHashMap<>();
    /**
     * Rows in display order; adapter positions are indices into this list.
     */
    private List<Parameter> mData;
    /**
     * Per-row state keyed by parameter name: Boolean for checkboxes, Integer for spinner positions
     * and body buttons, String[] for inputs, and SearchDependentParameterViewData for dependent
     * parameters.
     */
    private Map<String, Object> mStates;
    /**
     * Receives every QueryOp; clear and setStates replace it with another instance.
     */
    private SearchQueryBuilder mSearchQB;
    private Category mCategory;
    private SavedFavoritesSearchFormVH.OnFavoritesCounterListener mOnFavoritesCounterListener;
    private OnAdapterStateChangeListener mStateChangeListener;
    private SearchParamClickListener mDependentParameterListener = null;
    private SearchRegionParameterListener mRegionParameterListener = null;
    /**
     * One callback shared by all holders; onBindViewHolder attaches it and onViewRecycled detaches
     * it, so holders reach adapter state only while bound.
     */
    private ViewHolder.Callback mViewHolderCallback = new ViewHolder.Callback() {
        @Override
        public void saveViewHolderState(ViewHolder viewHolder, String paramName, Object state) {
            // The analytics event is sent on every save, so each spinner pick or checkbox tick
            // counts once.
            mStates.put(paramName, state);

            Analytics.getInstance().sendEvent(Measure.Event.SearchParamSelected.setAction(paramName));
        }

        @Override
        public void removeViewHolderState(ViewHolder viewHolder, String paramName) {
            mStates.remove(paramName);

            Analytics.getInstance().sendEvent(Measure.Event.SearchParamDeleted.setAction(paramName));
        }

        @Override
        public Object getNeighbourState(String paramName) {
            return mStates.get(paramName);
        }

        @Override
        public void removeNeighbourState(String paramName) {
            mStates.remove(paramName);
        }

        @Override
        public Parameter getNeighbourParameter(String paramName) {
            // Iterates over a copy of the rows, so a change to the list during the search cannot
            // break the loop; returns the first row with that name, or null.
            for (Parameter param : new ArrayList<>(mData)) {
                if (param.getName().equals(paramName)) {
                    return param;
                }
            }

            return null;
        }

        @Override
        public void notifyNeighbourChanged(Parameter... params) {
            for (Parameter param : params) {
                // Rows are found with equals; a parameter that is not in the list, or a null
                // element, gives -1 and is skipped.
                final int pos = mData.indexOf(param);
                if (pos >= 0) {
                    notifyItemChanged(pos);
                }
            }
        }

        @Override
        public String getCurrentCategoryName() {
            return mCategory.getName();
        }

        @Override
        public void performQueryOperation(QueryOp op) {
            // A null op changes nothing and does not notify the listener.
            if (op == null) return;

            // Three routes: nonDataKey ops go to the builder's extra map, keys beginning with
            // "_sys" go to system data, and all others go to plain data. nonDataKey is checked
            // first, so it wins even for a "_sys" key.
            final boolean sys = op.key.startsWith("_sys");
            if (op.nonDataKey) {
                // The extra route handles only commands 5 (put) and 9 (remove); any other command
                // is dropped silently, yet the listener is still notified below.
                switch (op.cmd) {
                    case 5:
                        mSearchQB.putToExtra(op.key, op.value);
                        break;
                    case 9:
                        mSearchQB.removeFromExtra(op.key);
                        break;
                }
            } else if (sys) {
                switch (op.cmd) {
                    case 1:
                        // An array value is added one element at a time; for example, {"a","b"}
                        // becomes two addToSystemData calls for the same key.
                        if (op.value instanceof Object[]) {
                            for (Object item : (Object[]) op.value)
                                mSearchQB.addToSystemData(op.key, item);
                        } else
                            mSearchQB.addToSystemData(op.key, op.value);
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
                        // With a value, only that value is removed from the key; with null, the
                        // whole key is removed.
                        if (op.value != null)
                            mSearchQB.removeParameterFromSystemData(op.key, op.value);
                        else
                            mSearchQB.removeParameterFromSystemData(op.key);
                        break;
                    case 10:
                        mSearchQB.removeRangeFromParameterFromSystemData(op.key);
                        break;
                    case 11:
                        mSearchQB.removeRangeToParameterFromSystemData(op.key);
                        break;

                    // Unknown commands are only logged, and the listener is still called below.
                    default:
                        Logger.w(TAG, "Unsupported QueryOp command");
                }
            } else {
                switch (op.cmd) {
                    case 1:
                        // Same as the system route: an Object[] value becomes one addToData call
                        // per element.
                        if (op.value instanceof Object[]) {
                            for (Object item : (Object[]) op.value)
                                mSearchQB.addToData(op.key, item);
                        } else
                            mSearchQB.addToData(op.key, op.value);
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
                        // Non-null value removes that single value; null removes the parameter
                        // entirely.
                        if (op.value != null)
                            mSearchQB.removeParameterFromData(op.key, op.value);
                        else
                            mSearchQB.removeParameterFromData(op.key);
                        break;
                    case 10:
                        mSearchQB.removeRangeFromParameterFromData(op.key);
                        break;
                    case 11:
                        mSearchQB.removeRangeToParameterFromData(op.key);
                        break;

                    default:
                        Logger.w(TAG, "Unsupported QueryOp command");
                }
            }

            // Each handled op fires the listener once with its own delay, so a loop over several
            // ops fires it several times.
            dispatchStateChange(op.delay);
        }
    };
    private FavoriteSearchClickListener mFavoriteListener;

    /**
     * The static descriptor map is replaced here, so descriptors put in before this adapter was
     * built are dropped. Unlike clear, this builder gets no storage id.
     */
    public SearchDataAdapter(SavedFavoritesSearchFormVH.OnFavoritesCounterListener onFavoritesCounterListener) {
        mData = new ArrayList<>();
        mStates = new HashMap<>();
        sHardcodedDescriptors = new ConcurrentHashMap<>();
        mOnFavoritesCounterListener = onFavoritesCounterListener;
        mSearchQB = new SearchQueryBuilder();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        try {
            // The int comes from getItemViewType as a ViewType ordinal. Hide, Remove and Unknown
            // have no case and fall to the empty holder below; an out-of-range index throws and is
            // caught.
            switch (ViewType.values()[viewType]) {
                case GrBody:
                    return new GrBodyViewHolder(LayoutInflater.from(context), parent);
                case Select:
                    return new SelectViewHolder(LayoutInflater.from(context), parent);
                case SelectDependent:
                    return new SearchSelectDependentViewHolder(LayoutInflater.from(context), parent,
                            mDependentParameterListener,
                            mRegionParameterListener);
                case Input:
                    // Single-line input gets no builder; only the multi-line variant below
                    // receives one, so that it can reset the sort while the user types.
                    return new InputViewHolder(LayoutInflater.from(context), parent, false);
                case InputMultiLine:
                    return new InputViewHolder(LayoutInflater.from(context), parent, true, mSearchQB);
                case Range:
                    return new RangeInputViewHolder(LayoutInflater.from(context), parent);
                case Price:
                    return new PriceInputViewHolder(LayoutInflater.from(context), parent);
                case CheckboxLeft:
                    return new CheckboxLeftViewHolder(LayoutInflater.from(context), parent);
                case CheckboxRight:
                    return new CheckboxRightViewHolder(LayoutInflater.from(context), parent);
                case FavoriteSearch:
                    return new FavoriteSearchParamViewHolder(LayoutInflater.from(context), parent);
                case SavedFavorites:
                    return new SavedFavoritesSearchFormVH(mOnFavoritesCounterListener, LayoutInflater.from(context), parent);
            }
        } catch (Exception e) {
            Logger.w(TAG, "an exception raised while creating a view type", e);
        }

        // Fallback row: a bare View with nothing to bind, used for unknown or failed view types.
        return new ViewHolder(new View(context)) {
            @Override
            protected void onBind() {

            }
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The callback must be in place before bind, because binding a select row reads neighbour
        // parameters and states through it.
        holder.setCallback(mViewHolderCallback);

        final Parameter param = mData.get(position);
        // A missing entry gives null state, which every holder treats as "nothing chosen".
        holder.bind(param, mStates.get(param.getName()));

        if (holder instanceof FavoriteSearchParamViewHolder) {
            ((FavoriteSearchParamViewHolder) holder).setFavoriteSearchClickListener(this);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // A holder may refuse recycling (a select row with its filter popup open); it then keeps
        // its callback and data.
        if (holder.recycle()) {
            holder.setCallback(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        final Parameter param = mData.get(position);
        final String paramName = param.getName();
        ViewType viewType = ViewType.Unknown;

        // The hardcoded table wins, except for Remove, which is treated as absent so that the
        // checks below run; Hide passes through and yields the empty holder.
        final ViewType hardViewType = SearchDataHelper.sHardcodedParams.get(paramName);
        if (hardViewType != null && hardViewType != ViewType.Remove) {
            viewType = hardViewType;
        } else {
            // A checkbox becomes CheckboxRight when the row before or after it is also a checkbox:
            // rows 3 and 4 both checkboxes give Right for both, while a lone checkbox at row 7
            // stays Left.
            if (isParamCheckboxViewType(param)) {
                viewType = ViewType.CheckboxLeft;
                if (isRightParamCheckboxViewType(position)) {
                    viewType = ViewType.CheckboxRight;
                }
                return viewType.ordinal();
            } else if (param instanceof FavoriteSearchParameter) {
                viewType = ViewType.FavoriteSearch;
                return viewType.ordinal();
            } else if (param instanceof SavedFavoritesSearchFormElement) {
                viewType = ViewType.SavedFavorites;
                return viewType.ordinal();
            } else {
                // Rows reaching here with a null descriptor, or with an element not handled below,
                // stay Unknown and get the empty holder.
                final HtmlValuesDescriptor desc = param.getHtmlValuesDescriptor();
                if (desc != null) {
                    final HtmlValuesDescriptor.ElementType elem = desc.getElement();
                    switch (elem) {
                        case INPUT:
                            // INPUT elements of type RADIO or CHECKBOXGROUP become spinners; every
                            // other INPUT becomes a from/to range.
                            viewType = (desc.getType() != HtmlValuesDescriptor.ValueType.RADIO && desc.getType() != HtmlValuesDescriptor.ValueType.CHECKBOXGROUP
                                    ? ViewType.Range
                                    : ViewType.Select);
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
                    }
                }
            }
        }

        return viewType.ordinal();
    }

    public void setFavoriteSearchListener(FavoriteSearchClickListener l) {
        mFavoriteListener = l;
    }

    @Override
    public void onFavoriteSearchClicked() {
        if (mFavoriteListener == null) {
            return;
        }
        mFavoriteListener.onFavoriteSearchClicked();
    }

    public SearchQueryBuilder getSearchQB() {
        return mSearchQB;
    }

    public List<Parameter> getData() {
        return mData;
    }

    /**
     * SavedState keeps this very map, not a copy, so later edits to the form show through in it.
     */
    public SavedState getState() {
        return new SavedState(mStates);
    }

    /**
     * Resets to an empty form with a fresh LIVE-storage builder and notifies the listener. The
     * spinner cache is left as is; setData empties it.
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
     * category must be non-null, since its id is read. Existing states are kept and stay keyed by
     * parameter name, so rows with the same names show their old values.
     */
    public void setData(final Category category, final List<Parameter> params) {

        mCategory = category;
        sAdapters.clear();
        mData.clear();

        // An existing builder is kept, so query values survive a category change; only its
        // category id is overwritten.
        if (mSearchQB == null) {
            mSearchQB = new SearchQueryBuilder();
            mSearchQB.setStorageId(Storage.LIVE);
        }
        // The long id is narrowed to int for the builder.
        mSearchQB.setCatId((int) category.getId());

        // The rows are copied, so later changes to the caller's list do not alter the adapter.
        mData = new ArrayList<>(params);

        dispatchChanges();
    }

    /**
     * Builds the row list through SearchDataHelper without touching this adapter's state.
     */
    public List<Parameter> makeSearchDataParams(Category category, List<Parameter> searchParams) {
        SearchDataHelper helper = new SearchDataHelper(category, searchParams);

        return helper.getSearchDataParams();
    }

    /**
     * Returns true when any state is stored under key.
     */
    public boolean hasHardcodedParam(String key) {
        return mStates.containsKey(key);
    }

    public void setStates(final Map<String, Object> states, final SearchQueryBuilder qb) {
        // The input is copied before clearing, so passing this adapter's own map (for example from
        // getState) does not empty it before putAll. The builder is taken as given, and no refresh
        // or listener call follows.
        final HashMap<String, Object> copy = new HashMap<>(states);
        mStates.clear();
        mStates.putAll(copy);
        mSearchQB = qb;
    }

    public void setOnChangeListener(OnAdapterStateChangeListener l) {
        mStateChangeListener = l;
    }

    public void setDependentParameterListeners(final SearchParamClickListener dependentParameterClickListener,
                                               final SearchRegionParameterListener regionParameterListener) {
        this.mDependentParameterListener = dependentParameterClickListener;
        this.mRegionParameterListener = regionParameterListener;
    }

    /**
     * Order matters: query ops first, then the stored state, then the row refresh that rebinds
     * with that state.
     */
    public void setDependentParameterValue(SearchDependentParameterViewData viewData) {
        performQueryDependentParameterValue(viewData);
        saveStateDependentParameterValue(viewData);
        notifyDependentParameterValueChanged(viewData);
    }

    /**
     * Same as setDependentParameterValue but leaves the builder untouched, for restoring what is
     * shown.
     */
    public void setDependentParameterValueNotQuery(SearchDependentParameterViewData
                                                           dependentParamViewData) {
        saveStateDependentParameterValue(dependentParamViewData);
        notifyDependentParameterValueChanged(dependentParamViewData);
    }

    /**
     * Null keys change nothing. An empty key list removes the keys stored in the current state for
     * that parameter key; otherwise the given keys are removed.
     */
    public void removeDependentParameterValue(final SearchDependentParameterViewData dependentParameterViewData) {
        final List<SearchDependentParameterKeyViewData> keyViewDataList = dependentParameterViewData.getSelectedKeys();
        if (keyViewDataList == null) {
            return;
        }

        final Object inStateParameter = mStates.get(dependentParameterViewData.getParameterKey());

        if (keyViewDataList.isEmpty() && inStateParameter instanceof SearchDependentParameterViewData) {
            final List<SearchDependentParameterKeyViewData> keyViewDataListForRemove =
                    ((SearchDependentParameterViewData) inStateParameter).getSelectedKeys();
            if (keyViewDataListForRemove == null) {
                return;
            }

            removeDependentParameterValue(keyViewDataListForRemove);
        } else {
            removeDependentParameterValue(keyViewDataList);
        }

    }

    /**
     * For each key: remove the whole parameter from query data, drop its state, and clear the
     * saved region or city preference when the key is one of those two names. Each removal
     * notifies the listener.
     */
    private void removeDependentParameterValue(final List<SearchDependentParameterKeyViewData> removeSelectedKeys) {
        for (SearchDependentParameterKeyViewData removeKeyViewData : removeSelectedKeys) {
            mViewHolderCallback.performQueryOperation(new QueryOp(9, removeKeyViewData.getParameterName(), null));
            mViewHolderCallback.removeNeighbourState(removeKeyViewData.getParameterName());

            if (HARDCODED_PARAMETER_REGION_REGION.equals(removeKeyViewData.getParameterName())
                    || HARDCODED_PARAMETER_REGION_CITY.equals(removeKeyViewData.getParameterName())) {
                saveRegionCity(removeKeyViewData.getParameterName(), null, false);
            }
        }
    }

    /**
     * Full row refresh followed by one listener call with the default delay.
     */
    private void dispatchChanges() {
        notifyDataSetChanged();
        dispatchStateChange(SEARCH_DEFAULT_DELAY_MILLIS);
    }

    private void dispatchStateChange(long delay) {
        // The listener is read once into a local before the null check and call.
        final OnAdapterStateChangeListener l = mStateChangeListener;
        if (l != null) {
            l.onAdapterStateChange(delay);
        }
    }

    /**
     * Clears all row states, drops cached spinner adapters for every descriptor and each of its
     * parents, erases the four saved region/city preferences and removes all builder parameters.
     * Rows and descriptors are kept. With notify false the caller must refresh the rows.
     */
    public void wipe(boolean notify) {
        if (mStates != null)
            mStates.clear();

        if (mData != null && sHardcodedDescriptors != null) {
            Iterator it = sHardcodedDescriptors.entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<String, HardcodedDescriptor> pair = (Map.Entry) it.next();

                HardcodedDescriptor origDesc = pair.getValue();
                do {
                    sAdapters.remove(origDesc.parameterName);
                    origDesc = origDesc.parent;
                } while (origDesc != null);
            }
        }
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
     * A hardcoded CheckboxLeft/Right type decides first; otherwise the descriptor type must be
     * CHECKBOX, and a missing descriptor means false.
     */
    private static boolean isParamCheckboxViewType(final Parameter param) {
        boolean res = false;
        final ViewType viewType = SearchDataHelper.sHardcodedParams.get(param.getName());
        if (viewType == ViewType.CheckboxLeft || viewType == ViewType.CheckboxRight) {
            res = true;
        } else {
            final HtmlValuesDescriptor descr = param.getHtmlValuesDescriptor();
            if (descr == null) {
                return false;
            }
            res = descr.getType() == HtmlValuesDescriptor.ValueType.CHECKBOX;
        }
        return res;
    }

    /**
     * Checks only the direct neighbours; row 0 has no previous row and the last row has no next
     * row, so each of those looks at one side only.
     */
    private boolean isRightParamCheckboxViewType(final int position) {
        boolean res = false;
        final int prevIndex = position - 1;
        res = prevIndex >= 0 && isParamCheckboxViewType(mData.get(prevIndex));

        final int next = position + 1;
        res = res || (next < mData.size() && isParamCheckboxViewType(mData.get(next)));

        return res;
    }

    /**
     * Processes the selected keys in order, and each key's tree is chained onto the previous one.
     * Keys with no key value or no matching row are skipped. Without a descriptor, the matching
     * HTML value key is put directly. With one, the value is looked up (a missing key leaves it
     * null), a tree is built, and the descriptor's ops or a plain put are sent.
     */
    private void performQueryDependentParameterValue(final SearchDependentParameterViewData
                                                             viewData) {
        final List<SearchDependentParameterKeyViewData> keyViewDataList = viewData.getSelectedKeys();
        if (keyViewDataList == null) {
            return;
        }

        HardcodedDescriptor.HtmlValueTree result = null;

        for (SearchDependentParameterKeyViewData keyViewData : keyViewDataList) {
            final String paramName = keyViewData.getParameterName();
            final String key = keyViewData.getParameterKey();
            if (key == null) continue;
            final Parameter param = mViewHolderCallback.getNeighbourParameter(paramName);
            if (param == null) continue;
            final HardcodedDescriptor origDesc = sHardcodedDescriptors.get(paramName);

            if (origDesc == null) {
                final HtmlValuesDescriptor valuesDescriptor = param.getHtmlValuesDescriptor();
                // Only values whose key equals the selected key are put, and the loop stops at the
                // first match.
                final List<HtmlValue> htmlValues = valuesDescriptor.getHtmlValues();
                if (htmlValues == null) continue;
                for (HtmlValue htmlValue : htmlValues) {
                    if (htmlValue.getKey().equals(keyViewData.getParameterKey())) {
                        mViewHolderCallback.performQueryOperation(new QueryOp(5, paramName, htmlValue.getKey()));
                        break;
                    }
                }
            } else {
                HtmlValue foundValue = null;

                try {
                    foundValue = param.getHtmlValuesDescriptor().getHtmlValueForKey(key);
                } catch (HtmlValueNotFoundException e) {
                    e.printStackTrace();

                }

                // The node links this key's value to the tree built from earlier keys.
                final HardcodedDescriptor.HtmlValueTree currentTree = new HardcodedDescriptor.HtmlValueTree(param.getId(), foundValue, result);
                // For the second and later keys, the descriptor is first narrowed by the chain so
                // far, and the key is looked up again in that narrowed list before the node is
                // rebuilt.
                if (result != null) {
                    final HtmlValuesDescriptor descr = origDesc.getDescriptor(currentTree);
                    try {
                        foundValue = descr.getHtmlValueForKey(key);
                    } catch (HtmlValueNotFoundException e) {
                        e.printStackTrace();
                    }
                    result = new HardcodedDescriptor.HtmlValueTree(param.getId(), foundValue, result);
                } else {
                    result = currentTree;
                }

                try {
                    // Descriptor ops are requested in save mode; when there are none, the found
                    // key (or null) is put directly.
                    final QueryOp[] ops = origDesc.getQueryOps(result, true);
                    if (ops != null && ops.length > 0) {
                        for (QueryOp op : ops)
                            mViewHolderCallback.performQueryOperation(op);
                    } else
                        mViewHolderCallback.performQueryOperation(new QueryOp(5, paramName, foundValue != null ? foundValue.getKey() : null));

                    if (HARDCODED_PARAMETER_REGION_REGION.equals(keyViewData.getParameterName())
                            || HARDCODED_PARAMETER_REGION_CITY.equals(keyViewData.getParameterName())) {
                        saveRegionCity(paramName, foundValue, true);
                    }
                } catch (Exception e) {
                    String message = "Parameter id: " + keyViewData.getParameterId() + " Parameter key: " + keyViewData.getParameterKey();
                    Logger.e(TAG, message, e);
                    // The exception is logged with the parameter id and key, then rethrown, so the
                    // rest of the keys are not processed.
                    throw e;
                }
            }

        }
    }

    /**
     * hasValue false clears both the name and the id; hasValue true with a null value stores the
     * name but clears the id.
     */
    private void saveRegionCity(String paramName, HtmlValue value, boolean hasValue) {
        if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)) {
            AppSettings.getEditor()
                    .putString("last_region_param_name", hasValue ? paramName : null);
            AppSettings.getEditor()
                    .putString("last_region_id", hasValue && value != null ? value.getKey() : null);

        } else if (HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {
            AppSettings.getEditor()
                    .putString("last_city_param_name", hasValue ? paramName : null);
            AppSettings.getEditor()
                    .putString("last_city_id", hasValue && value != null ? value.getKey() : null);
        }
    }

    private void saveStateDependentParameterValue(final SearchDependentParameterViewData
                                                          viewData) {
        // Stored under the view data's parameter key, the same string used to find the row to
        // refresh below.
        final String paramName = viewData.getParameterKey();
        mStates.put(paramName, viewData);
    }

    private void notifyDependentParameterValueChanged(final SearchDependentParameterViewData viewData) {
        // When no row has that name, a null parameter is passed and notifyNeighbourChanged skips
        // it.
        final Parameter selectedParameter = mViewHolderCallback.getNeighbourParameter(viewData.getParameterKey());
        mViewHolderCallback.notifyNeighbourChanged(selectedParameter);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Called with a delay in milliseconds: the default after bulk changes, or the QueryOp's own
     * delay after an edit.
     */
    public interface OnAdapterStateChangeListener {
        void onAdapterStateChange(long delay);
    }

    /**
     * Ordinals are the view type ints, decoded with values() in onCreateViewHolder. Hide, Remove
     * and Unknown have no holder of their own.
     */
    public enum ViewType {
        SavedFavorites,
        GrBody,
        Price,
        Input,
        InputMultiLine,
        Select,
        SelectDependent,
        Range,
        CheckboxLeft,
        CheckboxRight,
        FavoriteSearch,

        Hide,
        Remove,
        Unknown
    }

    /**
     * CheckedTextView does not toggle by itself, so the click handler flips it and runs the shared
     * checkbox logic.
     */
    private static class CheckboxRightViewHolder extends CheckboxViewHolder implements View.OnClickListener {
        final CheckedTextView checkBox = (CheckedTextView) itemView.findViewById(R.id.layout_search_checkbox_right_checkbox);

        CheckboxRightViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_right, parent, false));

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
     * CheckBox toggles itself; the change listener forwards the new value to the shared checkbox
     * logic.
     */
    private static class CheckboxLeftViewHolder extends CheckboxViewHolder implements CompoundButton.OnCheckedChangeListener {
        final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.layout_search_checkbox_left_checkbox);

        CheckboxLeftViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_checkbox_left, parent, false));

            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        protected void onBind() {
            checkBox.setText(parameter.getFormLabel());
            super.onBind(checkBox);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            setChecked(compoundButton, checked);
        }
    }

    /**
     * State is Boolean; a non-null state means checked, and only true is ever saved.
     */
    public abstract static class CheckboxViewHolder extends ViewHolder<Boolean> {

        CheckboxViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binding sets the view, which can fire the change listener; setChecked then finds state
         * and view in agreement and sends no query.
         */
        protected void onBind(Checkable view) {
            // restore state
            view.setChecked(state != null);
        }

        /**
         * Only two cases send a query. Stored state but now unchecked: the state is removed and
         * the query runs in remove mode. No state but now checked: true is saved and the query
         * runs in save mode. The other cases only update the view.
         */
        void setChecked(Checkable view, boolean checked) {
            view.setChecked(checked);

            final String paramName = parameter.getName();
            boolean performQuery = false;
            boolean isSave;

            if (state != null) {
                isSave = true;
                if (!checked) {
                    isSave = false;
                    performQuery = true;
                    removeState();
                }
            } else {
                isSave = true;
                if (checked) {
                    performQuery = true;

                    // save state
                    saveState(true);
                }
            }

            if (performQuery) {
                final boolean save = isSave;

                final List<HtmlValue> values = parameter.getHtmlValues();
                final HardcodedDescriptor origDesc = sHardcodedDescriptors.get(paramName);
                final QueryOp[] ops;
                // With a descriptor, each HTML value gets its own tree node linked to the parent
                // selections, and their ops are joined. For example, two values giving one op each
                // make an array of length two.
                if (origDesc != null) {
                    if (values != null && values.size() > 0) {
                        QueryOp[] temp = null;
                        for (HtmlValue val : values) {
                            final HardcodedDescriptor.HtmlValueTree currentTree = new HardcodedDescriptor.HtmlValueTree(parameter.getId(), val, htmlValueTreeForHardcodedDescriptor(origDesc.parent));

                            final QueryOp[] qops = origDesc.getQueryOps(currentTree, save);
                            if (qops == null || qops.length <= 0) continue;

                            // temp starts as null so that "no descriptor ops" stays distinct from
                            // an empty array; it is created at the first value that yields ops.
                            temp = temp == null ? new QueryOp[0] : temp;
                            final int prevLen = temp.length;
                            temp = Arrays.copyOf(temp, prevLen + qops.length);
                            System.arraycopy(qops, 0, temp, prevLen, qops.length);
                        }
                        ops = temp;
                    } else
                        ops = origDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), null, htmlValueTreeForHardcodedDescriptor(origDesc.parent)), save);
                } else {
                    ops = null;
                }

                // Fallback without descriptor ops: in remove mode the whole parameter is removed.
                // In save mode a single value puts its key; several values put the one whose label
                // matches the "yes" string, ignoring case, and otherwise add every key. With no
                // values nothing is sent.
                if (ops != null && ops.length > 0) {
                    for (QueryOp op : ops)
                        performQueryOperation(op);
                } else if (!save)
                    performQueryOperation(new QueryOp(9, parameter.getName(), (String) null));
                else {
                    if (values != null && values.size() > 0) {
                        if (values.size() == 1) {
                            performQueryOperation(new QueryOp(5, parameter.getName(), values.get(0).getKey()));
                        } else {
                            boolean performedSave = false;
                            for (HtmlValue val : values) {
                                if (itemView.getResources().getString(R.string.hardcoded_parameter_yes)
                                        .equalsIgnoreCase(val.getValue())) {
                                    performedSave = true;
                                    performQueryOperation(new QueryOp(5, parameter.getName(), val.getKey()));
                                    break;
                                }
                            }
                            // no "yes" value among several: add all keys
                            if (!performedSave) {
                                final String[] keys = new String[values.size()];
                                for (int i = 0; i < keys.length; i++) {
                                    keys[i] = values.get(i).getKey();
                                }
                                performQueryOperation(new QueryOp(1, parameter.getName(), (Object[]) keys));
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * State is the index (0 to 2) of the chosen button, used directly as an index into the
     * parameter's HTML values.
     */
    private static class GrBodyViewHolder extends ViewHolder<Integer> implements View.OnClickListener {
        final ImageButton[] grBodies;
        /**
         * Which button this view currently shows as selected, tracked apart from state because the
         * view is reused across binds.
         */
        int selectedIdx = -1;

        GrBodyViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_grbody, parent, false));

            titleTextView = (TextView) itemView.findViewById(R.id.layout_search_title);

            grBodies = new ImageButton[3];
            grBodies[0] = (ImageButton) itemView.findViewById(R.id.layout_search_grbody_1);
            grBodies[1] = (ImageButton) itemView.findViewById(R.id.layout_search_grbody_2);
            grBodies[2] = (ImageButton) itemView.findViewById(R.id.layout_search_grbody_3);

            // Despite its name, this is the tint list applied to every button image.
            final ColorStateList listener = ContextCompat.getColorStateList(parent.getContext(), R.color.search_grbody_background);
            for (int i = 0; i < grBodies.length; i++) {
                final ImageButton btn = grBodies[i];
                Drawable wrappedDrawable = DrawableCompat.wrap(btn.getDrawable());
                DrawableCompat.setTintList(wrappedDrawable, listener);
                btn.setImageDrawable(wrappedDrawable);

                btn.setOnClickListener(this);
                // The tag holds the button's index, read back on click.
                btn.setTag(i);
            }
        }

        @Override
        protected void onBind() {
            titleTextView.setText(parameter.getFormLabel());

            // Clears the previous bind's highlight before showing the new state, since the holder
            // may have shown another row.
            if (selectedIdx >= 0 && selectedIdx < grBodies.length) {
                grBodies[selectedIdx].setSelected(false);
                selectedIdx = -1;
            }

            if (state != null) {
                grBodies[state].setSelected(true);
                selectedIdx = state;
            }
        }

        @Override
        public void onClick(View view) {
            // The clicked button is toggled first. Clicking the already selected button deselects
            // it, removes the state and the whole parameter. Clicking another one deselects the
            // old button and saves the new index with a put of values[index], so the parameter
            // needs at least three values.
            view.setSelected(!view.isSelected());

            if (selectedIdx >= 0 && selectedIdx < grBodies.length) {
                final ImageButton btn = grBodies[selectedIdx];
                btn.setSelected(false);
                if (btn == view) {
                    removeState(new QueryOp(9, parameter.getName(), (String) null));
                    selectedIdx = -1;

                    return;
                }
            }

            selectedIdx = (int) view.getTag();

            final List<HtmlValue> values = parameter.getHtmlValues();
            saveState(selectedIdx, new QueryOp(5, parameter.getName(), values.get(selectedIdx).getKey()));
        }
    }

    /**
     * State is the spinner position, where 0 is the "all" entry, so HTML value index = position −
     * 1.
     */
    private static class SelectViewHolder extends ViewHolder<Integer> implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        final FilterableSpinner spinner;
        final ImageButton clearBtn;

        SelectViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.layout_search_select, parent, false));

            titleTextView = (TextView) itemView.findViewById(R.id.layout_search_select_title);
            spinner = (FilterableSpinner) itemView.findViewById(R.id.layout_search_select_spinner);
            clearBtn = (ImageButton) itemView.findViewById(R.id.layout_search_select_btn_clear);

            spinner.setOnItemSelectedListener(this);
            clearBtn.setOnClickListener(this);

            Drawable wrappedDrawable = DrawableCompat.wrap(clearBtn.getDrawable());
            DrawableCompat.setTintList(wrappedDrawable,
                    ContextCompat.getColorStateList(parent.getContext(), R.color.search_clear_button_background));
            clearBtn.setImageDrawable(wrappedDrawable);
        }

        @Override
        protected void onBind() {
            titleTextView.setText(parameter.getFormLabel());

            final String paramName = parameter.getName();

            final Reference<ArrayAdapter<String>> ref = sAdapters.get(paramName);
            ArrayAdapter<String> adapter = (ref != null) ? ref.get() : null;
            // Builds the list only when nothing usable is cached for this name.
            if (adapter == null) {
                final List<String> values = parameter.getHtmlValuesDescriptor().getValues();

                final HardcodedDescriptor origDesc = sHardcodedDescriptors.get(paramName);
                // With a descriptor, the values are narrowed by the parent selections read from
                // neighbour states.
                if (origDesc != null) {
                    HtmlValuesDescriptor valuesDescriptor = origDesc.getDescriptor(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), null, htmlValueTreeForHardcodedDescriptor(origDesc.parent)));
                    final List<String> filtered;
                    if (valuesDescriptor != null && valuesDescriptor.getValues() != null) {
                        final List<HtmlValue> filteredHtmlValues = valuesDescriptor.getHtmlValues();
                        filtered = transformHtmlValues(filteredHtmlValues);
                    } else {
                        filtered = new ArrayList<>();
                    }

                    // An empty result shows one placeholder (the descriptor's empty text or "not
                    // found") and leaves the parameter unchanged. Otherwise "all" goes first and
                    // the parameter takes the narrowed descriptor, so later positions map into the
                    // narrowed values.
                    if (filtered.size() == 0) {
                        filtered.add(origDesc.emptyText != null ? origDesc.emptyText : itemView.getResources().getString(R.string.hardcoded_parameter_not_found));
                    } else {
                        filtered.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                        parameter.setHtmlValuesDescriptor(valuesDescriptor);
                    }

                    adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.layout_search_select_spinner_item, filtered);
                } else if (values == null) {
                    adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.layout_search_select_spinner_item,
                            new String[]{itemView.getResources().getString(R.string.hardcoded_parameter_not_found)});
                } else {
                    final List<String> copy = transformHtmlValues(parameter.getHtmlValuesDescriptor().getHtmlValues());
                    copy.add(0, itemView.getResources().getString(R.string.hardcoded_parameter_all));
                    adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.layout_search_select_spinner_item, copy);
                }
                adapter.setDropDownViewResource(R.layout.layout_select_dialog_singlechoice);
                final WeakReference<ArrayAdapter<String>> newRef = new WeakReference<>(adapter);
                sAdapters.put(paramName, newRef);
            }

            spinner.setAdapter(adapter);

            // A stored position is restored only while the list is long enough: state 3 needs at
            // least four items.
            if (state != null && adapter.getCount() > state) {
                spinner.setSelection(state);
            } else if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)
                    || HARDCODED_PARAMETER_REGION_CITY.equals(paramName)) {
                final List<HtmlValue> values = parameter.getHtmlValues();
                if (values != null) {
                    String regionId = null;
                    String regionName = null;
                    String lastSavedId = null;
                    if (HARDCODED_PARAMETER_REGION_REGION.equals(paramName)) {
                        lastSavedId = AppSettings.getEditor().getString("last_region_id", regionId);
                    } else {
                        lastSavedId = AppSettings.getEditor().getString("last_city_id", lastSavedId);
                    }
                    if (lastSavedId != null) {
                        int i = 0;
                        for (i = 0; i < values.size(); i++) {
                            final HtmlValue htmlValue = values.get(i);
                            if (lastSavedId.equals(htmlValue.getKey())) {
                                regionName = htmlValue.getValue();
                                break;
                            }
                        }

                        if (regionName != null && adapter.getCount() > i + 1 && regionName.equals(adapter.getItem(i + 1))) {
                            spinner.setSelection(i + 1);
                        }
                    }
                }
            }

            // One item (only "all" or a placeholder) leaves nothing to pick, so the spinner is
            // disabled; the clear button shows for any pick other than "all".
            spinner.setEnabled(adapter.getCount() > 1);
            clearBtn.setVisibility(spinner.getSelectedItemPosition() > 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Labels in value order, each with its optional invisible prefix: a prefix of two NBSP
         * entities puts two non-breaking spaces before the label.
         */
        private List<String> transformHtmlValues(final List<HtmlValue> values) {
            final List<String> copy = new ArrayList<>(values.size());
            for (int i = 0; i < values.size(); i++) {
                final HtmlValue value = values.get(i);
                String text = value.getValue();

                if (value.hasExtra()) {
                    final Map extra = value.getExtra();
                    Object invp = extra.get(INVISIBLE_PREFIX_KEY);
                    if (invp != null) {
                        final String invisiblePrefix = String.valueOf(invp);
                        text = invisiblePrefix.replaceAll(NBSP, NON_BREAKABLE_SPACE) + text;
                    }
                }

                copy.add(text);
            }
            return copy;
        }

        @Override
        public void onClick(View view) {
            // Selecting "all" without animation lets onItemSelected perform the removal.
            spinner.setSelection(0, false);
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int itemViewPosition, long id) {
            // Position 0 with a stored state removes it and runs the query in remove mode with no
            // value. A position above 0 that differs from the state and lies within the values
            // saves it. Anything else (same position again, or 0 with no state) does nothing.
            boolean performQuery = false;
            boolean isSave = false;
            HtmlValue value = null;
            final String paramName = parameter.getName();

            if (state != null && itemViewPosition == 0) {
                clearBtn.setVisibility(View.GONE);
                performQuery = true;
                removeState();
            } else if (itemViewPosition > 0 && (state == null || state != itemViewPosition)) {
                final HtmlValuesDescriptor desc = parameter.getHtmlValuesDescriptor();
                // Position p needs at least p values, because the "all" entry shifts the indices
                // by one.
                if (desc.hasHtmlValues() && parameter.getHtmlValues().size() > itemViewPosition - 1) {
                    clearBtn.setVisibility(View.VISIBLE);
                    performQuery = true;
                    isSave = true;

                    // save state
                    saveState(itemViewPosition);

                    value = parameter.getHtmlValues().get(itemViewPosition - 1);
                }
            }

            if (performQuery) {

                final HardcodedDescriptor origDesc = sHardcodedDescriptors.get(paramName);
                final QueryOp[] ops;
                if (origDesc != null) {
                    ops = origDesc.getQueryOps(new HardcodedDescriptor.HtmlValueTree(parameter.getId(), value, htmlValueTreeForHardcodedDescriptor(origDesc.parent)), isSave);
                } else {
                    ops = null;
                }

                if (ops != null && ops.length > 0) {
                    for (QueryOp op : ops)
                        performQueryOperation(op);
                } else {
                    final int opType;
                    final Object opValue;
                    final Object data;
                    // A value whose extra carries a list replaces the parameter with one add per
                    // element; a non-list extra puts the key.
                    if (value != null && value.hasExtra() && (data = value.getExtra().get(MANY_KEY)) != null) {
                        performQueryOperation(new QueryOp(9, paramName, (String) null));
                        if (data instanceof List) {
                            for (int i = 0; i < ((List) data).size(); ++i) {
                                performQueryOperation(new QueryOp(1, paramName, ((List) data).get(i)));
                            }
                        } else {
                            performQueryOperation(new QueryOp(5, paramName, value.getKey()));
                        }
                    } else {
                        // Otherwise the key is put in save mode; in remove mode command 9 with a
                        // null value removes the whole parameter.
                        opType = (isSave) ? 5 : 9;
                        opValue = value != null ? value.getKey() : null;
                        performQueryOperation(new QueryOp(opType, paramName, opValue));
                    }
                }

                // Any descriptor whose parent chain includes this parameter is a child: its cached
                // list, state and query value are dropped and its row is refreshed, so it rebuilds
                // a list for the new parent choice. A copy of the map is iterated.
                for (Map.Entry<String, HardcodedDescriptor> pair : new HashMap<>(sHardcodedDescriptors).entrySet()) {
                    HardcodedDescriptor origDesc1 = pair.getValue();
                    HardcodedDescriptor desc = origDesc1.parent;
                    while (desc != null) {
                        if (desc.parameterName.equals(paramName)) {
                            final Parameter param = getNeighbourParameter(origDesc1.parameterName);
                            if (param != null) {
                                sAdapters.remove(param.getName());
                                removeNeighbourState(param.getName(), new QueryOp(9, param.getName(), (String) null));
                                notifyNeighbourChanged(param);
                            } else {
                                Logger.e(TAG, "Error loading child parameter. originDesc name " + origDesc1.parameterName + " paramName " + paramName + " Category " + getCurrentCategoryName());
                                Analytics.getInstance().sendException("Error loading child parameter. originDesc name " + origDesc1.parameterName + " paramName " + paramName + " Category " + getCurrentCategoryName());
                            }
                        }
                        desc = desc.parent;
                    }
                }

            }
        }

        @Override
        public boolean recycle() {
            // While the filter popup is attached, recycling is refused; the && skips
            // super.recycle, so the fields stay set.
            return !spinner.isFilterablePopupAdded() && super.recycle();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * T is the row's state type. bind sets parameter and state, and recycle clears them together
     * with the callback. The save, remove and neighbour helpers all go through the callback, so
     * they work only while the adapter has the holder bound.
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        protected Parameter parameter;
        protected T state;

        TextView titleTextView;

        private Callback mCallback;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setCallback(Callback callback) {
            this.mCallback = callback;
        }

        /**
         * Fields are set before onBind, which reads both.
         */
        void bind(Parameter parameter, T state) {
            this.parameter = parameter;
            this.state = state;
            onBind();
        }

        /**
         * Returning true lets the adapter detach the callback; subclasses may return false to keep
         * the holder as it is.
         */
        public boolean recycle() {
            onRecycle();

            this.parameter = null;
            this.state = null;
            this.mCallback = null;
            return true;
        }

        protected void onRecycle() {
        }

        protected abstract void onBind();

        /**
         * The local state is set first, then stored in the adapter map under the parameter name.
         */
        public void saveState(T state) {
            this.state = state;
            mCallback.saveViewHolderState(this, parameter.getName(), state);
        }

        /**
         * The state is stored before the query runs, so the listener already sees the new state.
         */
        public void saveState(T state, QueryOp searchOp) {
            saveState(state);
            mCallback.performQueryOperation(searchOp);
        }

        void removeState() {
            mCallback.removeViewHolderState(this, parameter.getName());
            this.state = null;
        }

        /**
         * The adapter state is dropped before the removal query, matching the order in saveState.
         */
        void removeState(QueryOp removeQuery) {
            removeState();
            performQueryOperation(removeQuery);
        }

        Object getNeighbourState(String paramName) {
            return mCallback.getNeighbourState(paramName);
        }

        /**
         * Clears another row's state and sends its query removal; refreshing that row is left to
         * the caller.
         */
        void removeNeighbourState(String paramName, final QueryOp removeQuery) {
            mCallback.removeNeighbourState(paramName);
            performQueryOperation(removeQuery);
        }

        Parameter getNeighbourParameter(String paramName) {
            return mCallback.getNeighbourParameter(paramName);
        }

        String getCurrentCategoryName() {
            return mCallback.getCurrentCategoryName();
        }

        void notifyNeighbourChanged(Parameter... params) {
            mCallback.notifyNeighbourChanged(params);
        }

        void performQueryOperation(QueryOp op) {
            mCallback.performQueryOperation(op);
        }

        /**
         * Walks the descriptor's parent chain. For each ancestor row it reads the Integer spinner
         * position, turns it into a value index (position 2 gives values[1]) and links a node to
         * the ancestor's own tree. A missing row, a non-Integer state or an index past the end
         * gives null, so that ancestor and everything above it are left out.
         */
        HardcodedDescriptor.HtmlValueTree htmlValueTreeForHardcodedDescriptor(final HardcodedDescriptor origDesc) {
            if (origDesc == null)
                return null;
            HardcodedDescriptor.HtmlValueTree parentResult = null;
            final Parameter param = getNeighbourParameter(origDesc.parameterName);
            if (param != null) {
                final Object state = getNeighbourState(param.getName());
                if (state instanceof Integer) {
                    final List<HtmlValue> values = param.getHtmlValues();
                    final int selectedPosition = ((Integer) state) - 1; //on itemViewPosition 0 is "ALL" value
                    if (values != null && selectedPosition < values.size()) {
                        final HtmlValue value = values.get(selectedPosition);
                        parentResult = new HardcodedDescriptor.HtmlValueTree(param.getId(), value, htmlValueTreeForHardcodedDescriptor(origDesc.parent));
                    }
                }
            }
            return parentResult;
        }

        /**
         * The only route from a holder to adapter data; the adapter's single implementation is
         * attached on bind.
         */
        interface Callback {
            void saveViewHolderState(ViewHolder viewHolder, String paramName, Object state);

            void removeViewHolderState(ViewHolder viewHolder, String paramName);

            Object getNeighbourState(String paramName);

            void removeNeighbourState(String paramName);

            Parameter getNeighbourParameter(String paramName);

            void notifyNeighbourChanged(Parameter... params);

            String getCurrentCategoryName();

            void performQueryOperation(QueryOp searchOp);
        }
    }

    /**
     * Wraps the state map for saving with an Android Parcel or Java serialization. Parcel writes
     * it with writeMap and reads it back with this class's loader, so every value must be a type
     * Parcel can write.
     */
    public static class SavedState implements Parcelable, Serializable {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        Map<String, Object> mMap;

        /**
         * Stores the given map itself, without copying.
         */
        public SavedState(final Map<String, Object> map) {
            mMap = map;
        }

        SavedState(Parcel src) {
            mMap = src.readHashMap(getClass().getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeMap(mMap);
        }

        public Map<String, Object> getState() {
            return mMap;
        }
    }

    /**
     * Text row with a String[] state of one slot (two for ranges). Text edits arrive through
     * updateState with a slot position and become save or remove queries; watchers are attached on
     * bind and detached on recycle.
     */
    static class InputViewHolder extends SearchDataAdapter.ViewHolder<String[]> implements View.OnClickListener, StatableViewHolder {
        /**
         * Zero here means the built-in layout is inflated.
         */
        static final int DEFAULT_LAYOUT_RES = 0;

        /**
         * Delay for multi-line text whose last typed character is not a space.
         */
        static final long SEARCH_LONG_DELAY_MILLIS = 1500;

        final EditText inputEditText;
        final ImageButton clearBtn;

        InputTextWatcher inputWatcher;
        boolean mIsMultiline;
        private SearchQueryBuilder mSearchQB;

        InputViewHolder(View itemView, final int inpResId, final int clearResId) {
            super(itemView);

            // Runs before the view lookups and before subclass constructors. Watcher fields
            // therefore must have no initializer in a subclass, or Java would reset them after
            // this call.
            initWatchers();

            inputEditText = (EditText) itemView.findViewById(inpResId);
            clearBtn = (ImageButton) itemView.findViewById(clearResId);

            if (inputEditText != null) {
                // Numeric decimal input by default; the multi-line constructor switches to plain
                // multi-line text.
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            if (clearBtn != null) {
                clearBtn.setOnClickListener(this);

                Drawable wrappedDrawable = DrawableCompat.wrap(clearBtn.getDrawable());
                DrawableCompat.setTintList(wrappedDrawable,
                        ContextCompat.getColorStateList(itemView.getContext(), R.color.search_clear_button_background));
                clearBtn.setImageDrawable(wrappedDrawable);
            }
        }

        InputViewHolder(LayoutInflater inflater, ViewGroup parent, boolean isMultiline) {
            this(inflater.inflate(DEFAULT_LAYOUT_RES != 0 ? DEFAULT_LAYOUT_RES : R.layout.layout_search_input, parent, false),
                    R.id.layout_search_input_edittext, R.id.layout_search_input_btn_clear);

            titleTextView = (TextView) itemView.findViewById(R.id.layout_search_input_title);
            mIsMultiline = isMultiline;
            if (mIsMultiline) {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEditText.setSingleLine(false);
            }
        }

        /**
         * Only this variant keeps the builder, used to clear the sort while the user types
         * multi-line text.
         */
        InputViewHolder(LayoutInflater inflater, ViewGroup parent, boolean isMultiline, SearchQueryBuilder mSearchQB) {
            this(inflater, parent, isMultiline);
            this.mSearchQB = mSearchQB;
        }

        @Override
        public void updateState(String state, int position) {
            final String paramName = parameter.getName();

            // Nothing happens unless a state array with that slot exists; createState is what
            // allocates it.
            if (this.state != null && this.state.length > position) {
                // Clearing a filled slot saves the state with the slot set to null and sends the
                // remove query.
                if (this.state[position] != null && state.length() == 0) {
                    this.state[position] = null;

                    saveState(this.state, makeRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();
                } else if (state.length() > 0) {
                    if (!state.equals(this.state[position])) {
                        this.state[position] = state;

                        // Multi-line text clears the sort, then searches at once (delay 0) after a
                        // trailing space and otherwise after 1500 ms; single-line text uses the
                        // factory's delay of −1.
                        if (mIsMultiline) {
                            if (mSearchQB != null) {
                                mSearchQB.setSort(null);
                            }
                            if (state.charAt(state.length() - 1) == ' ') {
                                saveState(this.state, makeSaveQueryOp(paramName, state, 0));
                            } else {
                                saveState(this.state, makeSaveQueryOp(paramName, state, SEARCH_LONG_DELAY_MILLIS));
                            }
                        } else {
                            saveState(this.state, makeSaveQueryOp(paramName, state));
                        }

                        updateClearButtonVisibility();
                        // Errors are shown only for changed non-empty text; an unchanged value
                        // sends nothing.
                        final String error = validate(state);
                        showError(error);
                    }
                }
            }
        }

        @Override
        public void createState() {
            // Allocates one slot only when there is no state yet; existing arrays are kept.
            if (state == null)
                state = new String[1];
        }

        @Override
        public void onClick(View view) {
            onClear();
        }

        /**
         * Watchers are attached before setUpData writes the restored text, so that write reaches
         * them; updateState ignores text equal to the stored slot.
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

            // Missing state shows empty text; a null slot is passed to setText and shows empty
            // too.
            final String val = state != null && state.length > 0 ? state[0] : "";
            inputEditText.setText(val);
            final String error = val != null && val.length() > 0 ? validate(val) : null;
            showError(error);
        }

        protected void initWatchers() {
            inputWatcher = new InputTextWatcher(0);
        }

        protected void setUpWatchers() {
            inputWatcher.setStateHolder(this);
            inputEditText.addTextChangedListener(inputWatcher);
        }

        /**
         * Detaching the watcher keeps typing in a recycled view from reaching the old holder.
         */
        @Override
        protected void onRecycle() {
            if (inputWatcher != null) {
                inputWatcher.setStateHolder(null);

                inputEditText.removeTextChangedListener(inputWatcher);
            }
        }

        /**
         * Clearing the text goes through the watcher, which produces the removal query.
         */
        protected void onClear() {
            clearBtn.setVisibility(View.GONE);
            inputEditText.setText(null);
        }

        protected QueryOp makeSaveQueryOp(final String paramName, String value) {
            return makeSaveQueryOp(paramName, value, -1);
        }

        /**
         * Default command 9 removes the whole parameter when value is null; "auto.run" uses 11
         * (remove the upper range bound) and "text" goes to the extra map. Subclasses override
         * this two-argument form.
         */
        protected QueryOp makeRemoveQueryOp(final String paramName, String value) {
            int op = 9;

            boolean isExtra = false;

            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                op = 11;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                isExtra = true;
            }

            return new QueryOp(op, paramName, value, -1, isExtra);
        }

        protected void showError(String error) {
            inputEditText.setError(error);
        }

        /**
         * Default command 5 puts the value; "auto.run" uses 4 (set the upper range bound) and
         * "text" puts into the extra map. For example, multi-line "text" ending in a space gives
         * an extra put with delay 0.
         */
        QueryOp makeSaveQueryOp(final String paramName, String value, long delay) {
            int op = 5;

            boolean isExtra = false;

            if (HARDCODED_PARAMETER_AUTO_RUN.equals(paramName)) {
                op = 4;
            } else if (HARDCODED_PARAMETER_TEXT.equals(paramName)) {
                isExtra = true;
            }

            return new QueryOp(op, paramName, value, delay, isExtra);
        }

        /**
         * Shown when any slot is filled; the loop stops at the first one. {null, "100"} shows it
         * and {null, null} hides it.
         */
        void updateClearButtonVisibility() {
            int visibility = View.GONE;
            final int len = state != null ? state.length : 0;
            String item;
            boolean notNull;
            for (int i = 0; i < len && visibility != View.VISIBLE; i++) {
                item = state[i];
                notNull = item != null;

                visibility = notNull ? View.VISIBLE : View.GONE;
            }

            // The visibility is set only when it differs from the current one.
            if (clearBtn.getVisibility() != visibility) {
                clearBtn.setVisibility(visibility);
            }
        }

        String validate(String value) {
            return AppUtils.validate(parameter, value, itemView.getContext());
        }

        private void setHint() {
            // Only the "auto.run" row gets this hint; other rows keep the hint from the layout.
            if (isShowAutoRunHint()) {
                inputEditText.setHint(R.string.fragment_search_parameter_auto_run_hint);
            }
        }

        private boolean isShowAutoRunHint() {
            return parameter.getName().equals(HARDCODED_PARAMETER_AUTO_RUN);
        }
    }

    /**
     * Two slots: FROM (0) goes through the inherited path with overridden factories sending
     * commands 3 and 10, and TO (1) uses commands 4 and 11.
     */
    static class RangeInputViewHolder extends InputViewHolder {
        static final int DEFAULT_LAYOUT_RES = 0;

        static final int FROM_POSITION = 0;
        static final int TO_POSITION = 1;

        final EditText rangeToEditText;
        final TextInputLayout rangeFromLayout;
        final TextInputLayout rangeToLayout;

        InputTextWatcher toTextWatcher;

        RangeInputViewHolder(View itemView, final int fromInpResId, final int toInpResId, final int clearResId, final int fromTilResId, final int toTilResId) {
            // The base constructor already ran initWatchers, so both watchers exist before the
            // "to" field is looked up.
            super(itemView, fromInpResId, clearResId);

            rangeToEditText = (EditText) itemView.findViewById(toInpResId);
            if (rangeToEditText != null) {
                rangeToEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            rangeFromLayout = (TextInputLayout) itemView.findViewById(fromTilResId);
            rangeToLayout = (TextInputLayout) itemView.findViewById(toTilResId);
        }

        RangeInputViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Zero layout id means the built-in range layout is inflated.
            this(inflater.inflate(DEFAULT_LAYOUT_RES != 0 ? DEFAULT_LAYOUT_RES : R.layout.layout_search_input_range, parent, false),
                    R.id.layout_search_input_range_et_from, R.id.layout_search_input_range_et_to, R.id.layout_search_input_range_btn_clear,
                    R.id.layout_search_input_range_et_from_lay, R.id.layout_search_input_range_et_to_lay);

            titleTextView = (TextView) itemView.findViewById(R.id.layout_search_input_range_tv_title);
        }

        @Override
        public void createState() {
            // A one-slot array, for example from a plain input row with the same name, is grown to
            // two with slot 0 kept.
            if (state == null) {
                state = new String[2];
            } else if (state.length < 2) {
                state = Arrays.copyOf(state, 2);
            }
        }

        @Override
        public void updateState(String state, int position) {
            // Each side clears its own error once emptied, then stores the text; the FROM side
            // reuses the base logic, so its sends go through the overrides below.
            if (position == FROM_POSITION) {
                if (TextUtils.isEmpty(state)) {
                    showError(null);
                }

                super.updateState(state, FROM_POSITION);
            } else {
                if (TextUtils.isEmpty(state)) {
                    showToError(null);
                }
                final String paramName = parameter.getName();
                // Mirrors the base logic for slot 1: emptying a filled slot removes the upper
                // bound, and new non-empty text sets it and is validated.
                if (this.state[TO_POSITION] != null && state.length() == 0) {
                    this.state[TO_POSITION] = null;
                    saveState(this.state, makeRangeToRemoveQueryOp(paramName, null));
                    updateClearButtonVisibility();
                } else if (state.length() > 0 && !state.equals(this.state[TO_POSITION])) {
                    this.state[TO_POSITION] = state;
                    saveState(this.state, makeRangeToSaveQueryOp(paramName, state));
                    updateClearButtonVisibility();
                    final String error = validate(state);
                    showToError(error);
                }
            }
        }

        /**
         * Overrides the base two-argument factory, so the FROM slot adds a lower bound (command 3)
         * and never uses the multi-line delays.
         */
        protected QueryOp makeSaveQueryOp(String paramName, String value) {
            return new QueryOp(3, paramName, value);
        }

        /**
         * Removes only the lower bound (command 10), leaving any upper bound in place.
         */
        protected QueryOp makeRemoveQueryOp(String paramName, String value) {
            return new QueryOp(10, paramName, value);
        }

        protected QueryOp makeRangeToSaveQueryOp(String paramName, String value) {
            return new QueryOp(4, paramName, value);
        }

        protected QueryOp makeRangeToRemoveQueryOp(String paramName, String value) {
            return new QueryOp(11, paramName, value);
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

        @Override
        protected void showError(String error) {
            rangeFromLayout.setError(error);
            if (TextUtils.isEmpty(error)) {
                rangeFromLayout.setErrorEnabled(false);
            }
        }

        private void showToError(String error) {
            rangeToLayout.setError(error);
            if (TextUtils.isEmpty(error)) {
                rangeToLayout.setErrorEnabled(false);
            }
        }

        @Override
        protected void setUpData() {
            super.setUpData();

            // The TO slot is restored only when the state has two slots; otherwise the field is
            // empty.
            final String val = state != null && state.length > TO_POSITION ? state[TO_POSITION] : "";
            rangeToEditText.setText(val);
            final String error = val != null && val.length() > 0 ? validate(val) : null;
            showToError(error);
        }

        @Override
        protected void onRecycle() {
            // Both watchers are detached, so neither field sends edits to this holder after
            // recycling.
            super.onRecycle();

            if (toTextWatcher != null) {
                toTextWatcher.setStateHolder(null);

                rangeToEditText.removeTextChangedListener(toTextWatcher);
            }
        }

        @Override
        protected void onClear() {
            // Both fields are emptied, and each emptied field goes through its own watcher.
            super.onClear();

            rangeToEditText.setText(null);
        }

    }

}
