/*
 * A RecyclerView adapter that turns a category's list of Parameter objects into form rows for
 * posting or editing an advert. It keeps the value of each row in a state map keyed by parameter
 * name, and converts those states into the value maps that get sent. setData or clearData must run
 * before binding. setData fills the rows, resets the states and builds HardcodedDescriptor parent
 * chains, such as auto.car.mm to its dependent row or region.list to region, so a child row can
 * derive its options from the parent's selection. View holders read and write state only through
 * the shared Callback, which also resets descendant rows when a parent changes. getSelectedValues,
 * getChangedValues and getRemovedFields produce the outgoing data, and getChangedValues compares
 * it against values loaded from an original Advertisement.
 */
package uz.torvilio.post.params.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.validators.NumberMinValidator;
import kz.albevo.sdk.api.models.validators.Validator;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.database.TorvilioDatabaseManager;
import uz.torvilio.post.domain.HardcodedPostParameters;
import uz.torvilio.post.domain.model.DependentParameter;
import uz.torvilio.post.domain.model.DependentParameterKey;
import uz.torvilio.post.domain.model.DescriptionPostFormElement;
import uz.torvilio.post.domain.model.EmptyHardcodedParameter;
import uz.torvilio.post.domain.model.HeaderPostFormElement;
import uz.torvilio.post.domain.model.RentTermsDependentParameters;
import uz.torvilio.post.params.SaleTypeState;
import uz.torvilio.post.params.adapter.AdvertPostViewHolder.ViewType;
import uz.torvilio.post.params.model.HardcodedDescriptor;
import uz.torvilio.post.params.model.HtmlValueTree;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.PriceRangeValidator;
import uz.torvilio.util.PriceValidatorFactory;

public class AdvertPostAdapter
        extends RecyclerView.Adapter<AdvertPostViewHolder> {

    private static final String TAG = Logger.makeLogTag("AdvertPostAdapter");

    /**
     * Source of the label strings given to rows built here, such as the car model label for a
     * dependent auto.car.mm row and the generation label for a created generation row.
     */
    private        Resources                        mResources;
    /**
     * Rows in display order, where adapter position i is mData.get(i). setData fills it, and the
     * descriptor builders below may append rows they find in TorvilioApiClient to its end, after
     * all ordinary rows.
     */
    private        List<Parameter>                  mData;
    // <ParameterName,Value> Storage
    private        Map<String, Object>              mStates;
    /**
     * Parameter names whose holder removed their value, each mapped to an empty string and
     * returned by getRemovedFields. A later save for the same name takes it out again.
     * clearDataFields does not touch this map, so entries carry over into a new setData.
     */
    private        Map<String, Object>              mRemovedStates;
    // <ParameterName,ArrayAdapter reference> cache
    public static  Map<String, Reference<ArrayAdapter<String>>>
                                                    sAdapters = new WeakHashMap<>();
    // cities grouped by the "additional" value of their region
    private        Map<String, List<HtmlValue>>     mRegions;
    // <ParameterName,HardcodedDescriptor>
    private static Map<String, HardcodedDescriptor> sHardcodedDescriptors;
    /**
     * Advert being edited. When it is set, setData and clearData rebuild mOriginalValues from it
     * and copy those values into mStates, and getChangedValues compares against them.
     */
    private        Advertisement                    mOriginalAdvert;
    // <ParameterName,originalValue>
    private        Map<String, Object>              mOriginalValues;
    // <ParameterName,ValidationError>
    private        Map<String, String>              mErrors;

    /**
     * Supplies the prepay, period and payment parameters that turn stored name-keyed rent-terms
     * maps back into Parameter-keyed maps. It must be set before setData, or an original advert's
     * rent-terms converts to an empty list. It is also handed to each RentTermsGroupViewHolder
     * when that holder is created.
     */
    private        RentTermsDependentParameters     mRentTermsDependentParameters;

    /**
     * Resolved from Koin. It gives the price range validator for the current category, which is
     * attached to PriceInputViewHolder on bind only when one exists.
     */
    private final  PriceValidatorFactory            mPriceValidatorFactory;
    /**
     * Id of the current category, set first in setData and reset to 0 by clearData. A value of 0
     * selects the 0L entries of the HardcodedPostParameters maps, which are also the fallback for
     * unknown categories.
     */
    private long                                    mCatId;

    /**
     * Consulted on every bind, but only does anything when its isAutoUsedCarCategory(mCatId)
     * returns true. It then decides which input or rent-terms row requests focus.
     */
    private final PostStepCheckingEmptyParamsFieldsDelegate
                                                    mPostStepCheckingEmptyParamsFieldsDelegate;

    /**
     * Given to SelectDependentViewHolder and SaleTypeSwitcherViewHolder on each bind and taken
     * back from them on recycle. It is null until setDependentParameterClickListener is called.
     */
    private PostParameterListener mDependentParameterClickListener;
    /**
     * Handed to input, sale-type, rent-terms and select holders on bind, but only for the category
     * accepted by the delegate's isAutoUsedCarCategory.
     */
    private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener;

    /**
     * Position last passed to requestFocusAt, starting at 0. It is given to every bound
     * InputViewHolder and RentTermsGroupViewHolder, whatever their own position.
     */
    private int mFocusedItemPosition;

    /**
     * Adapter for a new advert. With no original advert, mOriginalValues stays null and
     * getChangedValues returns every selected value. Both dependencies come from Koin, so Koin has
     * to be started before construction.
     */
    public AdvertPostAdapter(Resources resources) {
        mPriceValidatorFactory = KoinJavaComponent.get(PriceValidatorFactory.class);
        mPostStepCheckingEmptyParamsFieldsDelegate =
                KoinJavaComponent.get(PostStepCheckingEmptyParamsFieldsDelegate.class);
        mDependentParameterClickListener = null;
        mNextButtonVisibilityListener = null;

        mResources = resources;
    }

    /**
     * Adapter for editing. The advert's values are read later, in setData or clearData, once rows
     * exist to match them against.
     */
    public AdvertPostAdapter(Resources resources, Advertisement originalAdvert) {
        mPriceValidatorFactory = KoinJavaComponent.get(PriceValidatorFactory.class);
        mPostStepCheckingEmptyParamsFieldsDelegate =
                KoinJavaComponent.get(PostStepCheckingEmptyParamsFieldsDelegate.class);
        mDependentParameterClickListener = null;
        mNextButtonVisibilityListener = null;

        mResources = resources;
        mOriginalAdvert = originalAdvert;
    }

    /**
     * Row-type overrides for a category, falling back to the 0L entry when the category has none.
     * The returned map is the one held inside HardcodedPostParameters, not a copy, so
     * toggleRentTermsParameter's writes to it are seen by every later lookup that lands on the
     * same entry.
     */
    private static Map<String, AdvertPostViewHolder.ViewType> getHardcodedParams(long catId) {
        Map<String, AdvertPostViewHolder.ViewType> hardcodedParams = HardcodedPostParameters.sHardcodedParamsMap.get(catId);
        if (hardcodedParams == null) {
            hardcodedParams = HardcodedPostParameters.sHardcodedParamsMap.get(0L);
        }
        return hardcodedParams;
    }

    /**
     * Keeps the given map itself, not a copy, so later saves through the callback remove entries
     * from the caller's map. Only rows named in it are refreshed, and the loop stops once it has
     * matched as many rows as there are errors. For example, with errors for price and year, it
     * stops at the second matching row. An error for a name not in mData makes the loop run to the
     * end.
     */
    public void setErrors(Map<String, String> errors) {
        mErrors = errors;

        if (mData != null && errors != null && errors.size() > 0) {
            Parameter parameter;
            int counter = 0;
            for (int i = 0; i < mData.size(); i++) {
                parameter = mData.get(i);
                if (mErrors.containsKey(parameter.getName())) {
                    counter++;
                    notifyItemChanged(i);
                    if (counter == mErrors.size()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Live list, not a copy; changes made through it bypass the notify calls.
     */
    public List<Parameter> getData() {
        return mData;
    }

    /**
     * Live state map keyed by parameter name. Values may be plain values, maps, lists or
     * DependentParameter wrappers, depending on the holder that saved them.
     */
    public Map<String, Object> getStates() {
        return mStates;
    }

    /**
     * Replaces the states with a copy of the given map, then drops errors for keys that now have a
     * non-null value and redraws every row.
     */
    public void setState(Map<String, Object> states) {
        mStates = new HashMap<>(states);
        updateErrors();
    }

    /**
     * Resets to an empty form: category id 0, no rows, no states, and no stored descriptors or
     * cached adapters. An original advert is re-read, but with mData empty, setOriginalValues
     * matches no row, so mOriginalValues ends up empty. Nothing is notified here, so the caller
     * has to refresh the list.
     */
    public void clearData() {
        mCatId = 0;
        initData();
        clearDataFields();

        if (mOriginalAdvert != null) {
            mOriginalValues = new HashMap<>();
            mOriginalValues.clear();
            setOriginalValues(mOriginalAdvert);
        }
    }

    // init data for each category
    public void setData(List<Parameter> data, Category category) {
        // The id is stored before anything else because getHardcodedParams, the descriptor
        // builders and setPredefinedValues all read mCatId during the loop.
        mCatId = category.getId();
        initData();
        clearDataFields();

        Parameter original;
        Parameter copy;

        HardcodedDescriptor descriptor;
        for (int i = 0; i < data.size(); i++) {
            original = data.get(i);

            String paramName = original.getName();
            ViewType viewType = getHardcodedParams(mCatId).get(paramName);
            // A parameter whose override is Remove is skipped entirely: no row, no descriptor, no
            // predefined value and no original value.
            if (viewType != null && viewType == ViewType.Remove) {
                continue;
            }

            HtmlValuesDescriptor descr = original.getHtmlValuesDescriptor();
            // Only the descriptor's value type decides here: CHECKBOXGROUP and RADIO are not
            // Input, so the year rule below only reaches parameters of any other type.
            ViewType type = rightInputViewType(original, descr);
            if (type == ViewType.Input) {
                // the minimal year of a new car is two years before the current one
                if (category.getName().equals("auto.newcar")) {
                    // The validator list is copied, but setValidators is then called on the
                    // Parameter from the caller's list. The class is matched exactly, so
                    // subclasses of NumberMinValidator are left alone. If Calendar reports year Y,
                    // the minimum becomes Y - 2.
                    if (paramName.equals("year")) {
                        ArrayList<Validator> validators = new ArrayList<>(original.getValidators());
                        for (int j = 0; j < validators.size(); j++) {
                            Validator validator = validators.get(j);
                            if (validator.getClass().equals(NumberMinValidator.class)) {
                                int minValue = Calendar.getInstance().get(Calendar.YEAR) - 2;
                                validators.set(j, new NumberMinValidator(minValue));
                            }
                        }
                        original.setValidators(validators);
                    }
                }
            }

            // removes the car condition with key 87
            if ("auto.condition".equals(paramName)) {
                // Only the first value with that key is dropped, and it is dropped from a new
                // Parameter built from the original. That new object then stands in as original
                // for the rest of this iteration, including the row added below. The descr
                // variable still refers to the descriptor read before the swap.
                if (original.getHtmlValuesDescriptor().hasHtmlValues()) {
                    List<HtmlValue> htmlValues = descr.getHtmlValues();
                    for (int j = 0; j < htmlValues.size(); j++) {
                        HtmlValue htmlValue = htmlValues.get(j);
                        if ("87".equalsIgnoreCase(htmlValue.getKey())) {
                            copy = new Parameter(original);
                            copy.getHtmlValues().remove(j);
                            original = copy;
                            break;
                        }
                    }
                }
            }

            // new Parameter(original) produces a plain Parameter. Header and description elements
            // are therefore added as the same objects, which keeps getItemViewType's instanceof
            // checks working for them.
            if (original instanceof HeaderPostFormElement || original instanceof DescriptionPostFormElement) {
                mData.add(original);
            } else {
                mData.add(new Parameter(original));
            }

            // processing a dependent parameter
            if (original.hasDependents()) {
                Parameter parameter;
                List<HtmlValue> paramValues = original.getHtmlValues();
                // The dependent row is fetched for the key of the parent's first option, so it
                // starts out matching that option. A parent with no values gets no dependent row.
                if (paramValues != null && paramValues.size() > 0) {
                    parameter = TorvilioApiClient.getInstance().getDependentParameter(original.getId(), paramValues.get(0).getKey());
                } else {
                    parameter = null;
                }

                Parameter copyParameter;
                if (parameter != null) {
                    copyParameter = new Parameter(parameter);
                } else {
                    copyParameter = null;
                }

                // Dependent parameter hardcoded descriptors
                if (copyParameter != null) {
                    HardcodedDescriptor dependentDescriptor;
                    // Appended right after its parent row, which was added just above in this
                    // iteration.
                    mData.add(copyParameter);

                    // This may be a descriptor stored under this name earlier, or one found as an
                    // ancestor inside another stored chain.
                    descriptor = findHardcodedDescriptor(paramName);
                    // The dependent row inherits whether its parent is required.
                    copyParameter.setRequired(original.isRequired());
                    if ("auto.car.mm".equals(paramName)) {
                        copyParameter.setLabel(mResources.getString(R.string.hardcoded_parameter_car_model));
                        if (descriptor == null) {
                            descriptor = makeAutoCarMakeHardcodedDescriptor(original);
                        }
                        dependentDescriptor = makeDependentHardcodedDescriptor(copyParameter, descriptor);
                        // In category 60 a generation descriptor is also stored. Its parent is a
                        // fresh make descriptor, not the dependent one built above. Building it
                        // may append a generation row to the end of mData.
                        if (60 == mCatId) {
                            HardcodedDescriptor generationDescriptor = makeAutoCarGenerationHardcodedDescriptor(makeAutoCarMakeHardcodedDescriptor(original));
                            sHardcodedDescriptors.put(generationDescriptor.getParameterName(), generationDescriptor);
                        }
                    } else {
                        if (descriptor == null) {
                            // Plain descriptor with no parent and no overridden method, used only
                            // as the parent of the dependent row's descriptor.
                            descriptor = new HardcodedDescriptor(paramName, original.getHtmlValuesDescriptor(), null) {
                            };
                        }
                        dependentDescriptor = makeDependentHardcodedDescriptor(copyParameter, descriptor);
                    }
                    // Stored under the dependent row's own name. updateNeighbourDescriptor walks
                    // this map to find the rows it must reset when the parent changes.
                    sHardcodedDescriptors.put(copyParameter.getName(), dependentDescriptor);
                }
            }

            // Now the parameter's own descriptor: one already stored under this name, else an
            // ancestor found in a stored chain, else one built by name. Names that
            // makeHardcodedDescriptor does not handle end up with no descriptor.
            descriptor = sHardcodedDescriptors.get(paramName);
            if (descriptor == null) {
                descriptor = findHardcodedDescriptor(paramName);
                if (descriptor == null) {
                    descriptor = makeHardcodedDescriptor(original);
                }
                if (descriptor != null) {
                    sHardcodedDescriptors.put(paramName, descriptor);
                }
            }

            // The wrapper from initDependentParams is written after any predefined value, so a
            // name in HARDCODED_DEPENDENT_PARAMETERS always starts with an empty
            // DependentParameter.
            setPredefinedValues(original, mCatId);
            initDependentParams(original);
        }

        // Read only after the loop, because setOriginalValues walks mData. Its putAll then
        // overrides the predefined values of the same names.
        if (mOriginalAdvert != null) {
            mOriginalValues = new HashMap<>();
            mOriginalValues.clear();
            setOriginalValues(mOriginalAdvert);
        }
    }

    /**
     * Must be set before the rent-terms row is created, because onCreateViewHolder passes the
     * current value into RentTermsGroupViewHolder.
     */
    public void setRentTermsDependentParameters(RentTermsDependentParameters rentTermsDependentParameters) {
        mRentTermsDependentParameters = rentTermsDependentParameters;
    }

    public RentTermsDependentParameters getRentTermsDependentParameter() {
        return mRentTermsDependentParameters;
    }

    public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener listener) {
        mNextButtonVisibilityListener = listener;
    }

    public void setDependentParameterClickListener(PostParameterListener listener) {
        mDependentParameterClickListener = listener;
    }

    /**
     * The wrapper becomes the state for its own key. That key's error is cleared only when the
     * wrapper holds a value. Every descendant row is then reset through updateNeighbourDescriptor,
     * and every row is redrawn. mStates must already exist, so setData or clearData has to run
     * first.
     */
    public void setDependentParameterValue(DependentParameter parameterWrapper) {
        String parameterKey = parameterWrapper.getParameterKey();
        mStates.put(parameterKey, parameterWrapper);
        if (mErrors != null) {
            // lets remove error if we have parameter selected
            if (parameterWrapper.getValue() != null) {
                mErrors.remove(parameterKey);
            }
        }
        mViewHolderCallback.updateNeighbourDescriptor(parameterKey);
        notifyDataSetChanged();
    }

    /**
     * One Callback shared by all holders. It is their only way to read and change mStates, mErrors
     * and mRemovedStates, and to reach the static descriptor and adapter maps.
     */
    private AdvertPostViewHolder.Callback mViewHolderCallback = new AdvertPostViewHolder.Callback() {

        @Override
        public void saveViewHolderState(AdvertPostViewHolder viewHolder, String parameterName, Object state) {
            // Any save, even of null, cancels a pending removal of the name. The error is dropped
            // only for a non-null value, so saving null keeps the row flagged.
            mStates.put(parameterName, state);
            if (mRemovedStates.containsKey(parameterName)) {
                mRemovedStates.remove(parameterName);
            }
            if (mErrors != null && state != null && mErrors.containsKey(parameterName)) {
                mErrors.remove(parameterName);
            }
        }

        @Override
        public void removeViewHolderState(AdvertPostViewHolder viewHolder, String parameterName) {
            // The value is dropped and the name is recorded as removed, except auto.car.mm, which
            // never appears in getRemovedFields. Its error is dropped whatever it was.
            mStates.remove(parameterName);
            if (!"auto.car.mm".equals(parameterName)) {
                mRemovedStates.put(parameterName, "");
            }
            if (mErrors != null) {
                mErrors.remove(parameterName);
            }
        }

        @Override
        public Object getNeighbourState(String parameterName) {
            // Returns another row's value by parameter name, or null when that row has none.
            return mStates.get(parameterName);
        }

        @Override
        public void removeNeighbourState(String parameterName) {
            // Unlike removeViewHolderState, this does not record the name in mRemovedStates, so
            // resetting a descendant is not reported as a removal.
            mStates.remove(parameterName);
            if (mErrors != null) {
                mErrors.remove(parameterName);
            }
        }

        @Override
        public Parameter getNeighbourParameter(String parameterName) {
            Parameter parameter;
            Parameter neighbour = null;
            // Linear scan in which the first row with the name wins; null when no row has it.
            for (int i = 0; i < mData.size(); i++) {
                parameter = mData.get(i);
                if (parameter.getName().equals(parameterName)) {
                    neighbour = parameter;
                    break;
                }
            }
            return neighbour;
        }

        @Override
        public void notifyNeighbourChanged(Parameter parameter) {
            // Found by indexOf, so it relies on Parameter.equals. A parameter that is not in mData
            // refreshes nothing.
            int position = mData.indexOf(parameter);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @Override
        public HardcodedDescriptor getHardcodedDescriptor(String parameterName) {
            // The map is static, so this returns what the most recent setData on any adapter
            // stored.
            return sHardcodedDescriptors.get(parameterName);
        }

        @Override
        public Reference<ArrayAdapter<String>> getAdapterReference(String key) {
            // Cache keyed by parameter name in a static WeakHashMap. It is emptied by setData and
            // clearData, and a single entry is removed when an ancestor of that row changes.
            return sAdapters.get(key);
        }

        @Override
        public void putAdapterReference(String key, Reference<ArrayAdapter<String>> ref) {
            sAdapters.put(key, ref);
        }

        // Resets the adapter and the state of every parameter whose descriptor
        // has the given parameter among its ancestors.
        @Override
        public void updateNeighbourDescriptor(String parameterName) {
            Map.Entry<String, HardcodedDescriptor> entry;
            HardcodedDescriptor hardcodedDescriptor;
            HardcodedDescriptor parent;
            Iterator<Map.Entry<String, HardcodedDescriptor>> iterator = sHardcodedDescriptors.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                hardcodedDescriptor = entry.getValue();
                parent = hardcodedDescriptor.getParent();
                // Walks the whole ancestor chain, so deeper descendants are reset too. For a chain
                // A, B, C where C's parent is B and B's parent is A, changing A resets both B and
                // C, because C's walk reaches A through B.
                while (parent != null) {
                    if (parent.getParameterName().equals(parameterName)) {
                        Parameter neighbour = getNeighbourParameter(hardcodedDescriptor.getParameterName());
                        if (neighbour != null) {
                            // Dropping the cached adapter makes the next getAdapterReference for
                            // this row return null. The state reset and redraw follow.
                            sAdapters.remove(neighbour.getName());
                            removeNeighbourState(neighbour.getName());
                            notifyNeighbourChanged(neighbour);
                        }
                    }
                    parent = parent.getParent();
                }
            }
        }

    };

    /**
     * Containers are created once and then reused across setData calls. sHardcodedDescriptors is
     * static, so every adapter instance shares it.
     */
    private void initData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (mStates == null) {
            mStates = new HashMap<>();
        }

        if (mRemovedStates == null) {
            mRemovedStates = new HashMap<>();
        }

        if (sHardcodedDescriptors == null) {
            sHardcodedDescriptors = new WeakHashMap<>();
        }
    }

    /**
     * Clears rows, states, the region grouping and both static maps; mRemovedStates, mErrors and
     * mOriginalValues are left as they are. Because the two maps are static, clearing them also
     * empties them for any other adapter instance.
     */
    private void clearDataFields() {
        mData.clear();
        mStates.clear();
        mRegions = null;
        sHardcodedDescriptors.clear();
        sAdapters.clear();
    }

    @Override
    public AdvertPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // viewType is the ordinal returned by getItemViewType, turned back through
        // ViewType.values(). That mapping only holds while the enum's order is the same for both
        // calls.
        ViewType type = ViewType.values()[viewType];

        switch (type) {
            case Header:
                return new HeaderViewHoler(LayoutInflater.from(context), parent);
            case Select:
                return new SelectViewHolder(LayoutInflater.from(context), parent);
            case SelectDependent:
                return new SelectDependentViewHolder(LayoutInflater.from(context), parent);
            case Input:
            case InputMultiLine:
                return new InputViewHolder(LayoutInflater.from(context), parent);
            case Price:
                return new PriceInputViewHolder(LayoutInflater.from(context), parent);
            case CheckboxLeft:
                return new CheckboxViewHolder.CheckboxLeftViewHolder(LayoutInflater.from(context), parent);
            case CheckboxRight:
                return new CheckboxViewHolder.CheckboxRightViewHolder(LayoutInflater.from(context), parent);
            case CheckboxGroup:
                return new SelectMultipleViewHolder(LayoutInflater.from(context), parent);
            case AutoRun:
                return new AutoRunViewHolder(LayoutInflater.from(context), parent);
            case Switcher:
                return new SaleTypeSwitcherViewHolder(LayoutInflater.from(context), parent);
            case RentTerms:
                return new RentTermsGroupViewHolder(LayoutInflater.from(context), parent, mRentTermsDependentParameters);
            case Delivery:
                return new SelectDeliveryWithTipViewHolder(LayoutInflater.from(context), parent);
            case Description:
                return new DescriptionViewHolder(LayoutInflater.from(context), parent);
            // Hide leaves the switch quietly, while Unknown and any other unlisted type are logged
            // with wtf. Both end with the bare-View holder below, whose onBind does nothing.
            case Hide:
                break;
            default:
                Logger.wtf(TAG, "There is undefined viewType: " + viewType);
                break;
        }

        return new AdvertPostViewHolder(new View(context)) {
            @Override
            protected void onBind() {
                // do nothing
            }
        };
    }

    @Override
    public void onBindViewHolder(AdvertPostViewHolder holder, int position) {
        // The callback and the per-type collaborators are attached before onBind, so the holder
        // can already use them while it binds.
        holder.setCallback(mViewHolderCallback);

        setNextButtonStateListenerPostStep(holder);
        Parameter parameter = mData.get(position);

        // The error is looked up by parameter name and is null when there is no error map or no
        // entry for this row.
        String error = mErrors != null ? mErrors.get(parameter.getName()) : null;

        if (holder instanceof InputViewHolder) {
            ((InputViewHolder) holder).setPosition(mFocusedItemPosition);
        }

        if (holder instanceof SaleTypeSwitcherViewHolder) {
            ((SaleTypeSwitcherViewHolder) holder).setPostParameterListener(mDependentParameterClickListener);
        }

        if (holder instanceof RentTermsGroupViewHolder) {
            ((RentTermsGroupViewHolder) holder).setRentTermsPosition(mFocusedItemPosition);
        }

        if (holder instanceof PriceInputViewHolder) {
            // Only set when the factory has a validator for mCatId. Otherwise the setter is not
            // called for this bind.
            PriceRangeValidator priceValidator = mPriceValidatorFactory.getPriceValidator(mCatId);
            if (priceValidator != null) {
                ((PriceInputViewHolder) holder).setPriceRangeValidator(priceValidator);
            }
        }

        if (holder instanceof SelectDependentViewHolder) {
            ((SelectDependentViewHolder) holder).setDependentParameterClickListener(mDependentParameterClickListener);
        }

        // The state passed is whatever is stored under the row's name. It may be null, a plain
        // value, a map or list, or a DependentParameter wrapper.
        holder.onBind(parameter, mStates.get(parameter.getName()), error);

        // Runs after onBind so the holder has its current state when focus is decided.
        requestFocusPostStep(holder, parameter);
    }

    @Override
    public void onViewRecycled(AdvertPostViewHolder holder) {
        // The callback is detached only when recycle() returns true. The listeners below are
        // cleared either way.
        if (holder.recycle()) {
            holder.setCallback(null);
        }

        if (holder instanceof SelectDependentViewHolder) {
            ((SelectDependentViewHolder) holder).setDependentParameterClickListener(null);
        } else if (holder instanceof SaleTypeSwitcherViewHolder) {
            ((SaleTypeSwitcherViewHolder) holder).setPostParameterListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData or clearData creates mData.
        if (mData == null) {
            return 0;
        }
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order of resolution: a category override wins, then checkbox detection, then the
        // descriptor's element. Header and description types are used only when the element
        // reaches the default branch.
        Parameter parameter = mData.get(position);
        String parameterName = parameter.getName();

        ViewType defaultType = ViewType.Unknown;

        ViewType viewType = getHardcodedParams(mCatId).get(parameterName);
        if (viewType == null) {
            if (isParamCheckboxViewType(parameter, mCatId)) {
                // a lone checkbox is left aligned,
                // a checkbox with a checkbox neighbour is right aligned
                if (position > 0 && isParamCheckboxViewType(mData.get(position - 1), mCatId)) {
                    viewType = ViewType.CheckboxRight;
                } else if (position + 1 < mData.size() && isParamCheckboxViewType(mData.get(position + 1), mCatId)) {
                    viewType = ViewType.CheckboxRight;
                } else {
                    viewType = ViewType.CheckboxLeft;
                }
            } else {
                // These checks only take effect when the element is not INPUT, TEXT, TEXTAREA or
                // SELECT.
                if (parameter instanceof HeaderPostFormElement) {
                    defaultType = ViewType.Header;
                } else if (parameter instanceof DescriptionPostFormElement) {
                    defaultType = ViewType.Description;
                }

                HtmlValuesDescriptor descr = parameter.getHtmlValuesDescriptor();
                HtmlValuesDescriptor.ElementType element = descr.getElement();

                switch (element) {
                    case INPUT:
                        viewType = rightInputViewType(parameter, descr);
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
                        viewType = defaultType;
                        break;
                }
            }
        }

        // Sent as the ordinal, which onCreateViewHolder maps back through ViewType.values().
        return viewType.ordinal();
    }

    /**
     * Builds a fresh map from mStates and returns null before setData. The values themselves are
     * shared with mStates, not copied.
     */
    public Map<String, Object> getSelectedValues() {
        if (mStates == null) {
            return null;
        }

        Map<String, Object> values = new HashMap<>();

        String parameterName;
        Object parameterValue;
        for (Map.Entry<String, Object> entry : mStates.entrySet()) {
            parameterValue = entry.getValue();
            parameterName = entry.getKey();

            // Entries with a null name or value are never sent, so a row cleared by saving null
            // simply disappears from the output.
            if ((parameterValue == null) || (parameterName == null)) {
                continue;
            }

            // rent-terms is left out while sale-type holds the cash code, even if its state is
            // still set.
            if (parameterName.equals("rent-terms") && isSelectedSaleTypeCash()) {
                continue;
            }

            // A wrapper is expanded into one entry per selected key, and its own state name is not
            // written for it.
            if (parameterValue instanceof DependentParameter) {
                DependentParameter dependentParameter = (DependentParameter) parameterValue;
                handleDependentParameterValue(values, dependentParameter);
                continue;
            }
            values.put(parameterName, parameterValue);
        }

        // auto.run is converted to an int, passing -1 to Utils.convertToInt as its default. When
        // dimensions_state_key holds the Integer 1, the value goes through
        // AppUtils.convertLengthDimensions(value, false). This runs before the not-for-send names
        // are removed, so it can still read dimensions_state_key. On NumberFormatException the
        // error is logged and auto.run keeps its earlier value.
        try {
            Object obj = values.get("auto.run");
            if (obj != null) {
                int value = Utils.convertToInt(obj, -1);
                if (values.containsKey("dimensions_state_key") &&
                        (Integer) values.get("dimensions_state_key") == 1) {
                    value = AppUtils.convertLengthDimensions(value, false);
                }
                values.put("auto.run", value);
            }
        } catch (NumberFormatException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
        }

        // Names listed in sNotForSendStates are dropped last, after every other step has had the
        // chance to read them.
        for (String state : HardcodedPostParameters.sNotForSendStates) {
            values.remove(state);
        }

        return values;
    }

    private void handleDependentParameterValue(Map<String, Object> stateValues,
                                               DependentParameter dependentParameter) {
        // Each selected key is written under the parameter name it carries, so one wrapper can
        // fill several entries. Later keys with the same name overwrite earlier ones, and null
        // keys add nothing.
        List<DependentParameterKey> selectedKeys = dependentParameter.getSelectedKeys();
        if (selectedKeys == null) {
            return;
        }

        for (DependentParameterKey parameterKey : selectedKeys) {
            stateValues.put(
                    parameterKey.getParameterName(),
                    parameterKey.getParameterKey()
            );
        }
    }


    /**
     * Live map whose values are all empty strings; only its key set carries meaning.
     */
    public Map<String, Object> getRemovedFields() {
        return mRemovedStates;
    }

    public Map<String, Object> getChangedValues() {
        // Starts from the outgoing shape, after hardcodeSelectedValues has merged the car entries
        // and rewritten rent-terms. Any key with no original value is kept as it is.
        Map<String, Object> changedValues = hardcodeSelectedValues(getSelectedValues());
        if (mOriginalValues != null) {
            for (String key : mOriginalValues.keySet()) {
                Object changedObject = changedValues.get(key);
                Object originalObject = mOriginalValues.get(key);
                // When the current rent-terms is no longer a Parameter-keyed list, for example
                // after replaceRentTermsValues has renamed its keys, the Parameter-keyed original
                // is converted the same way so both sides compare in one shape.
                if ("rent-terms".equals(key) && !haveParameterInRentTermList(changedValues)) {
                    List<Map<Parameter, Number>> originalRentTerms = getRentTermsParametersValuesList(mOriginalValues);
                    if (originalRentTerms != null) {
                        originalObject = getRentTermsValuesList(originalRentTerms);
                    }
                }
                // Unchanged keys are dropped, and a key that had an original value but has none
                // now is sent as an empty string. For example, an original price of "100" against
                // a current "100" is removed, while an original year with no current value becomes
                // year: "".
                if (originalObject.equals(changedObject)) {
                    changedValues.remove(key);
                } else {
                    if (changedObject == null) {
                        changedValues.put(key, "");
                    }
                }
            }
        }

        return changedValues;
    }

    /**
     * Switches the rent-terms override to RentTerms or Hide and redraws that one row. The new view
     * type then makes RecyclerView use a holder of the matching kind. Any other state changes
     * nothing. The override lives in the map from getHardcodedParams, so the choice persists for
     * later lookups of that map.
     */
    public void notifyRentTermsItemChanged(SaleTypeState switchedState) {
        List<Parameter> parameterList = getData();
        for (int i = 0; i < parameterList.size(); i++) {
            if ("rent-terms".equals(parameterList.get(i).getName())) {
                if (switchedState.equals(SaleTypeState.RentTerms)) {
                    toggleRentTermsParameter(ViewType.RentTerms);
                    notifyItemChanged(i);
                    return;
                } else if (switchedState.equals(SaleTypeState.Cash)) {
                    toggleRentTermsParameter(ViewType.Hide);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Same switch from a sale-type code rather than a SaleTypeState, but no row is redrawn, which
     * leaves refreshing to the caller. A code that matches neither state changes nothing.
     */
    public void notifyInitRentTermsItemChanged(String saleType) {
        List<Parameter> parameterList = getData();
        for (int i = 0; i < parameterList.size(); i++) {
            if ("rent-terms".equals(parameterList.get(i).getName())) {
                if(saleType.equals(SaleTypeState.RentTerms.getSaleTypeCode())) {
                    toggleRentTermsParameter(ViewType.RentTerms);
                    return;
                } else if(saleType.equals(SaleTypeState.Cash.getSaleTypeCode())) {
                    toggleRentTermsParameter(ViewType.Hide);
                    return;
                }
            }
        }
    }

    /**
     * Changes and returns the given map. When both auto.car.mm and auto.cat.mm are set, they are
     * merged under auto.car.mm as [make, model], or as [make, model, generation] when a generation
     * is set. With only one of the two set, nothing is merged and a generation value stays under
     * its own name.
     */
    private Map<String, Object> hardcodeSelectedValues(Map<String, Object> values) {
        if (values == null) {
            return null;
        }

        final Object carMarkKey = values.get("auto.car.mm");
        final Object carModelKey = values.get("auto.cat.mm");
        final Object generation = values.get("auto.car.mm.multiple.generation.notidentical");
        if (carMarkKey != null && carModelKey != null) {
            values.remove("auto.car.mm");
            values.remove("auto.cat.mm");

            if (generation != null) {
                values.remove("auto.car.mm.multiple.generation.notidentical");
            }

            // The anonymous subclass's initializer fills the list at construction, and generation
            // is added only when present.
            values.put("auto.car.mm", new ArrayList<Object>() {
                {
                    add(carMarkKey);
                    add(carModelKey);
                    if (generation != null) {
                        add(generation);
                    }
                }
            });
        }

        // Wrapped two levels deep, so a value of "5" is sent as [["5"]].
        Object specialMakeM = values.get("special.make.m");
        if (specialMakeM != null) {
            values.remove("special.make.m");

            List<Object> list = new ArrayList<>();
            list.add(specialMakeM);

            List<List<Object>> listOfList = new ArrayList<>();
            listOfList.add(list);
            values.put("special.make.m", listOfList);
        }
        // rent-terms is rewritten last, after the car entries.
        replaceRentTermsValues(values);

        return values;
    }

    /**
     * Acts only when sale-type is set and not cash, and rent-terms is still a list of
     * Parameter-keyed maps. The prepay-1, prepay-2, payment-1 and payment-2 entries are stripped,
     * then the list is replaced by maps keyed by name. For example, [{prepay: 10, prepay-1: 0}]
     * becomes [{"prepay": 10}]. The stripping works on the maps themselves, which are the same
     * objects held in mStates. sale-type must be a String for the cast.
     */
    private void replaceRentTermsValues(Map<String, Object> values) {
        if (values == null) {
            return;
        }

        String saleType = (String) values.get("sale-type");
        final List<Map<Parameter, Number>> rentTermsParametersValuesList = getRentTermsParametersValuesList(values);

        if (saleType == null || rentTermsParametersValuesList == null) {
            return;
        }

        if (saleType.equals(SaleTypeState.Cash.getSaleTypeCode())) {
            return;
        }

        removeHardcodedRentTermsValues(rentTermsParametersValuesList);
        values.put("rent-terms", getRentTermsValuesList(rentTermsParametersValuesList));
    }

    /**
     * Returns the stored list itself, or null when its shape check fails. Only the first element
     * is checked before the unchecked cast.
     */
    List<Map<Parameter, Number>> getRentTermsParametersValuesList(Map<String, Object> values) {
        if(!haveParameterInRentTermList(values)) {
            return null;
        }

        return (List<Map<Parameter, Number>>) values.get("rent-terms");
    }

    /**
     * Checks only the first item and its first entry. [{prepayParam: 10}] passes, while
     * [{"prepay": 10}], an empty list, an empty first map or a non-list value all fail.
     */
    private boolean haveParameterInRentTermList(Map<String, Object> values) {
        Object value = values.get("rent-terms");

        if(!(value instanceof List)) {
            return false;
        }

        List<?> list = (List<?>) value;
        if(list.isEmpty()) {
            return false;
        }

        Object item = list.iterator().next();
        if(!(item instanceof Map)) {
            return false;
        }

        Map<?, ?> map = (Map<?, ?>) item;
        if(map.isEmpty()) {
            return false;
        }

        Map.Entry<?, ?> entry = map.entrySet().iterator().next();
        return entry.getKey() instanceof Parameter;
    }

    /**
     * Keeps the order of the terms, with one name-keyed map per Parameter-keyed map.
     */
    private List<Map<String, Number>> getRentTermsValuesList(List<Map<Parameter, Number>> rentTermsParameterValuesList) {
        List<Map<String, Number>> list = new ArrayList<>(rentTermsParameterValuesList.size());
        for (Map<Parameter, Number> parameterValues : rentTermsParameterValuesList) {
            Map<String, Number> rentTermsValues = getRentTermsValues(parameterValues);
            list.add(rentTermsValues);
        }

        return list;
    }

    /**
     * Keys come from getName(), so two Parameters with the same name collapse into one entry.
     */
    private Map<String, Number> getRentTermsValues(Map<Parameter, Number> rentTermsParameterValues) {
        Map<String, Number> rentTermsValues = new HashMap<>();
        for (Map.Entry<Parameter, Number> entry : rentTermsParameterValues.entrySet()) {
            rentTermsValues.put(entry.getKey().getName(), entry.getValue());
        }

        return rentTermsValues;
    }

    private void removeHardcodedRentTermsValues(List<Map<Parameter, Number>> rentTermsParametersValuesList) {
        for (Map<Parameter, Number> parametersValues : rentTermsParametersValuesList) {
            // Iterates over a copy of the entries so that removing from the map inside the loop
            // does not throw ConcurrentModificationException.
            Set<Map.Entry<Parameter, Number>> set = new HashSet<>(parametersValues.entrySet());
            for (Map.Entry<Parameter, Number> entry : set) {
                Parameter parameter = getRentTermsHardcodedParameter(entry.getKey());
                if (parameter == null) {
                    continue;
                }

                parametersValues.remove(parameter);
            }
        }
    }

    /**
     * Returns the parameter itself for the four names that replaceRentTermsValues strips before
     * sending, and null for every other name.
     */
    private Parameter getRentTermsHardcodedParameter(final Parameter parameter) {
        switch (parameter.getName()) {
            case "prepay-1":
            case "prepay-2":
            case "payment-1":
            case "payment-2":
                return parameter;
            default:
                return null;
        }
    }

    /**
     * True when a row whose name appears in getChangedValues is moderated. After the car merge,
     * auto.cat.mm and the generation name no longer appear on their own, so those rows only match
     * through auto.car.mm. Computing this runs getChangedValues in full, including the rent-terms
     * rewrite.
     */
    public boolean isModeratedChanged() {
        if (mData == null) {
            return false;
        }

        Map<String, Object> changedValues = getChangedValues();
        if (changedValues == null) {
            return false;
        }

        Parameter parameter;
        for (int i = 0; i < mData.size(); i++) {
            parameter = mData.get(i);
            if (changedValues.containsKey(parameter.getName())
                    && parameter.isModerated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only this row is redrawn. A previously focused row keeps its last binding until it is bound
     * again.
     */
    public void requestFocusAt(int position) {
        mFocusedItemPosition = position;
        notifyItemChanged(position);
    }

    private void setOriginalValues(Advertisement originalAdvert) {
        // Callers must create mOriginalValues before calling this.
        if (mData == null || mOriginalValues == null) {
            throw new NullPointerException("Data or originalValues have to be non null values");
        }

        Map<String, Object> rawValues = originalAdvert.getData();

        String parameterName;
        Object parameterValue;

        for (Parameter option : mData) {
            parameterName = option.getName();
            // Names in HARDCODED_DEPENDENT_PARAMETERS keep the wrapper set in setData and take no
            // original value.
            if (HardcodedPostParameters.HARDCODED_DEPENDENT_PARAMETERS.contains(parameterName)) {
                continue;
            }

            // checking if there is a value passing for this parameter name
            if (!rawValues.containsKey(parameterName)) {
                continue;
            }

            parameterValue = rawValues.get(parameterName);
            // Maps are stored as given. For lists, a checkbox group becomes a key-to-key map, so
            // ["a","b"] becomes {a: a, b: b}. special.make.m keeps its first scalar, and
            // rent-terms becomes a Parameter-keyed list. Lists matching none of these are not
            // stored.
            if (parameterValue instanceof Map) {
                mOriginalValues.put(parameterName, parameterValue);
            } else if (parameterValue instanceof List) {
                List<String> values = (List<String>) parameterValue;
                if (option.getHtmlValuesDescriptor().getType() == HtmlValuesDescriptor.ValueType.CHECKBOXGROUP) {
                    Map<String, String> checkboxGroupMap = new HashMap<>(values.size());
                    for (String key : values) {
                        checkboxGroupMap.put(key, key);
                    }
                    mOriginalValues.put(parameterName, checkboxGroupMap);
                } else if ("special.make.m".equals(parameterName)) {
                    mOriginalValues.put(parameterName, getSpecialValue(values));
                }
                if ("rent-terms".equals(parameterName)) {
                    // Needs mRentTermsDependentParameters; without it every name fails to resolve
                    // and an empty list is stored.
                    mOriginalValues.put(parameterName, getRentTermsParametersValuesList((List) parameterValue));
                }
            } else if (parameterValue instanceof Boolean) {
                // Booleans become "1" or "0". Everything else goes through String.valueOf, so 100
                // becomes "100" and a null value becomes "null".
                mOriginalValues.put(parameterName, ((Boolean) parameterValue) ? "1" : "0");
            } else {
                mOriginalValues.put(parameterName, String.valueOf(parameterValue));
            }
        }

        // putAll comes last, so originals override the predefined values of the same names.
        mStates.putAll(mOriginalValues);
    }

    /**
     * Follows first elements down nested lists, so [["7","8"]] gives "7". An empty list gives its
     * String.valueOf form.
     */
    private String getSpecialValue(List values) {
        if (values instanceof List && values.size() > 0) {
            if (values.get(0) instanceof List) {
                return getSpecialValue((List) values.get(0));
            }
            return String.valueOf(values.get(0));
        }
        return String.valueOf(values);
    }

    /**
     * All or nothing: a non-map element, or a map with no entries or an unknown name, turns the
     * whole result into an empty list.
     */
    private List<Map<Parameter, Number>> getRentTermsParametersValuesList(List<Map<String, Number>> rentTermsValuesList) {
        List<Map<Parameter, Number>> rentTermsParametersList = new ArrayList<>(rentTermsValuesList.size());
        for(Object object : rentTermsValuesList) {
            if(!(object instanceof Map)) {
                return new ArrayList<>();
            }

            Map<Parameter, Number> parameterValues = getRentTermsParametersValues((Map<String, Number>) object);

            if(parameterValues == null || parameterValues.isEmpty()) {
                return new ArrayList<>();
            }

            rentTermsParametersList.add(parameterValues);
        }
        return rentTermsParametersList;
    }

    /**
     * Returns null as soon as one name has no Parameter. For example, {"prepay": 10, "foo": 1}
     * gives null.
     */
    private Map<Parameter, Number> getRentTermsParametersValues(Map<String, Number> rentTermsValues) {
        Map<Parameter, Number> rentTermsMap = new HashMap<>();
        for(Map.Entry<String, Number> entry : rentTermsValues.entrySet()) {
            Parameter parameter = getRentTermsParameterByName(entry.getKey());

            if(parameter == null) {
                return null;
            }

            rentTermsMap.put(parameter, entry.getValue());
        }
        return rentTermsMap;
    }

    /**
     * prepay, period and payment map to the Parameters held by mRentTermsDependentParameters. The
     * four hardcoded names get a new EmptyHardcodedParameter on each call, and any other name
     * gives null. When the holder is missing or its isParametersValid is false, every name gives
     * null.
     */
    private Parameter getRentTermsParameterByName(String rentTermsParameterName) {
        Parameter parameter = null;

        if (mRentTermsDependentParameters == null || !mRentTermsDependentParameters.isParametersValid()) {
            Logger.e(TAG, "Rent terms dependent parameters is null");
            return null;
        }

        Parameter prepay = mRentTermsDependentParameters.getPrepay();
        Parameter period = mRentTermsDependentParameters.getPeriod();
        Parameter payment = mRentTermsDependentParameters.getPayment();

        switch (rentTermsParameterName) {
            case "prepay":
                parameter = prepay;
                break;
            case "period":
                parameter = period;
                break;
            case "payment":
                parameter = payment;
                break;
            case "prepay-1":
                parameter = new EmptyHardcodedParameter("prepay-1");
                break;
            case "prepay-2":
                parameter = new EmptyHardcodedParameter("prepay-2");
                break;
            case "payment-1":
                parameter = new EmptyHardcodedParameter("payment-1");
                break;
            case "payment-2":
                parameter = new EmptyHardcodedParameter("payment-2");
                break;
        }

        return parameter;
    }

    /**
     * Uses the category's predefined values, falling back to the 0L entry. Only non-null values
     * are written, so they never clear an existing state.
     */
    private void setPredefinedValues(Parameter parameter, long catId) {
        Object value;
        Map<String, Object> paramsMap = HardcodedPostParameters.sPredefinedValues.get(catId);
        if (paramsMap == null) {
            paramsMap = HardcodedPostParameters.sPredefinedValues.get(0L);
        }
        value = paramsMap.get(parameter.getName());

        if (value != null) {
            mStates.put(parameter.getName(), value);
        }
    }

    /**
     * Gives each hardcoded dependent parameter an empty DependentParameter as its first state,
     * which setDependentParameterValue later replaces.
     */
    private void initDependentParams(Parameter parameter) {
        String parameterName = parameter.getName();

        if (!HardcodedPostParameters.HARDCODED_DEPENDENT_PARAMETERS.contains(parameterName)) {
            return;
        }

        DependentParameter parameterWrapper = new DependentParameter(parameterName);
        mStates.put(parameterName, parameterWrapper);
    }


    /**
     * Tries a direct lookup by name first. Failing that, it walks each stored descriptor's parent
     * chain and returns the first ancestor with the name, so a make descriptor held only as a
     * model descriptor's parent is still found. When several chains hold it, WeakHashMap iteration
     * order picks which one. Returns null when the map is missing or empty.
     */
    private HardcodedDescriptor findHardcodedDescriptor(final String paramName) {
        if (sHardcodedDescriptors != null && sHardcodedDescriptors.size() > 0) {

            HardcodedDescriptor descriptor = sHardcodedDescriptors.get(paramName);

            if (descriptor != null) {
                return descriptor;
            }

            boolean found;
            for (Map.Entry<String, HardcodedDescriptor> entry : sHardcodedDescriptors.entrySet()) {
                found = false;

                HardcodedDescriptor hardcodedDescriptor = entry.getValue();
                while (hardcodedDescriptor != null) {
                    if (hardcodedDescriptor.getParameterName().equals(paramName)) {
                        found = true;
                        descriptor = hardcodedDescriptor;
                        break;
                    }

                    hardcodedDescriptor = hardcodedDescriptor.getParent();
                }

                if (found) {
                    break;
                }
            }

            return descriptor;
        } else {
            return null;
        }
    }

    /**
     * Only five names get a descriptor here, and every other name yields null.
     */
    HardcodedDescriptor makeHardcodedDescriptor(final Parameter parameter) {
        String parameterName = parameter.getName();
        HardcodedDescriptor descriptor = null;

        if ("auto.car.mm".equals(parameterName)) {
            descriptor = makeAutoCarMakeHardcodedDescriptor(parameter);

        } else if ("auto.cat.mm".equals(parameterName)) {
            descriptor = makeAutoCarModelHardcodedDescriptor(parameter);

        } else if ("auto.car.complectation".equals(parameterName)) {
            descriptor = makeAutoCarComplectationHardcodedDescriptor(parameter);

        } else if ("region.list".equals(parameterName)) {
            descriptor = makeRegionHardcodedDescriptor(parameter);

        } else if ("region".equals(parameterName)) {
            descriptor = makeCityHardcodedDescriptor(parameter);
        }

        return descriptor;
    }

    /**
     * Has no parent, and its getDescriptor returns getOriginalDescriptor() whatever tree it is
     * given, so the make options never depend on another selection.
     */
    HardcodedDescriptor makeAutoCarMakeHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(),
                parameter.getHtmlValuesDescriptor(),
                null) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
                return getOriginalDescriptor();
            }
        };
    }

    HardcodedDescriptor makeAutoCarModelHardcodedDescriptor(Parameter parameter) {
        // When no make descriptor is stored, a make row is looked up in mData or requested from
        // TorvilioApiClient. A requested row is appended to the end of mData. The result is null
        // when no make is found.
        HardcodedDescriptor descriptor = findHardcodedDescriptor("auto.car.mm");
        if (descriptor == null) {

            // try to find a car mark parameter inside the parameter array;
            // if it isn't found it is requested from TorvilioApiClient
            Parameter parent = null;
            boolean exists = false;
            for (int i = 0; i < mData.size(); i++) {
                Parameter aParameter = mData.get(i);
                if ("auto.car.mm".equals(aParameter.getName())) {
                    parent = aParameter;
                    exists = true;
                    break;
                }
            }

            if (parent == null) {
                parent = TorvilioApiClient.getInstance().getParameter("auto.car.mm");
            }

            if (parent != null) {
                if (!exists) {
                    mData.add(parent);
                }

                descriptor = makeAutoCarMakeHardcodedDescriptor(parent);
                sHardcodedDescriptors.put(parent.getName(), descriptor);
            }
        }

        // The model descriptor takes the make descriptor as its parent, so its options follow the
        // make's selected key.
        if (descriptor != null) {
            descriptor = makeDependentHardcodedDescriptor(parameter, descriptor);
        }

        return descriptor;
    }

    /**
     * Reuses a generation row from mData, or appends a new labelled EmptyHardcodedParameter row to
     * its end.
     */
    HardcodedDescriptor makeAutoCarGenerationHardcodedDescriptor(HardcodedDescriptor carMmParent) {
        Parameter parameter = null;

        for (int i = 0; i < mData.size(); i++) {
            Parameter parameter1 = mData.get(i);
            if ("auto.car.mm.multiple.generation.notidentical".equals(parameter1.getName())) {
                parameter = parameter1;
                break;
            }
        }

        if (parameter == null) {
            String label = mResources.getString(R.string.hardcoded_parameter_car_generation);
            parameter = new EmptyHardcodedParameter(
                    "auto.car.mm.multiple.generation.notidentical",
                    label,
                    label);
            parameter.setLabel(label);

            mData.add(parameter);
        }

        return new HardcodedDescriptor(parameter.getName(),
                parameter.getHtmlValuesDescriptor(),
                carMmParent) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
                HtmlValuesDescriptor descriptor = null;

                // Requires both the parent and grandparent tree nodes to hold values. Generations
                // are then fetched by the parent's param id and selected key. The result is null
                // when either level is unselected or the API returns no values, and element and
                // type come from the row's own descriptor.
                HtmlValueTree parent = tree.getParent();
                if (parent != null && parent.getHtmlValue() != null &&
                        parent.getParent() != null && parent.getParent().getHtmlValue() != null) {
                    long id = parent.getParamId();
                    String key = parent.getHtmlValue().getKey();

                    List<HtmlValue> values = TorvilioApiClient.getInstance().getGenerationHtmlValues(id, key);
                    if (values != null && values.size() > 0) {
                        descriptor = new HtmlValuesDescriptor(
                                getOriginalDescriptor().getElement(),
                                getOriginalDescriptor().getType(),
                                values);
                    }
                }

                return descriptor;
            }
        };
    }

    private HardcodedDescriptor makeAutoCarComplectationHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor descriptor = null;
        // A descriptor is built only when an auto.car.mm descriptor exists at entry. When none
        // exists, this call may add make and model rows and store a make descriptor, but still
        // returns null because parentDescriptor was fixed at entry.
        final HardcodedDescriptor parentDescriptor = findHardcodedDescriptor("auto.car.mm");
        if (parentDescriptor == null) {
            // try to find a car model parameter inside the parameter array;
            // if it isn't found the car mark and its model are added
            Parameter cat = null;
            for (int i = 0; i < mData.size(); i++) {
                Parameter localCat = mData.get(i);
                if ("auto.cat.mm".equals(localCat.getName())) {
                    cat = localCat;
                    break;
                }
            }

            if (cat == null) {

                // try to find a car mark parameter too
                Parameter carMark = null;
                boolean exists = false;
                for (int i = 0; i < mData.size(); i++) {
                    Parameter localCarMark = mData.get(i);
                    if ("auto.car.mm".equals(localCarMark.getName())) {
                        exists = true;
                        carMark = localCarMark;
                        break;
                    }
                }

                if (carMark == null) {
                    carMark = TorvilioApiClient.getInstance().getParameter("auto.car.mm");
                }

                if (carMark != null) {
                    // A fetched make row and its first-option model row are appended to the end of
                    // mData. A make row already in mData is not added twice.
                    if (!exists) {
                        mData.add(carMark);
                    }

                    HardcodedDescriptor carMarkDescriptor = makeAutoCarMakeHardcodedDescriptor(carMark);
                    sHardcodedDescriptors.put(carMark.getName(), carMarkDescriptor);

                    List<HtmlValue> carMarkValues = carMark.getHtmlValues();
                    if (carMarkValues != null && carMarkValues.size() > 0) {
                        Parameter carModel = TorvilioApiClient.getInstance()
                                .getDependentParameter(carMark.getId(), carMarkValues.get(0).getKey());
                        if (carModel != null) {
                            carModel.setLabel(mResources.getString(R.string.hardcoded_parameter_car_model));
                            mData.add(carModel);
                        }
                    }
                }
            }
        }

        if (parentDescriptor != null) {
            descriptor = new HardcodedDescriptor(
                    parameter.getName(),
                    parameter.getHtmlValuesDescriptor(),
                    parentDescriptor) {
                @Override
                public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
                    HtmlValuesDescriptor descriptor = null;

                    HtmlValueTree parent = tree.getParent();
                    if (parent != null && parent.getHtmlValue() != null &&
                            parent.getParent() != null && parent.getParent().getHtmlValue() != null) {
                        // The grandparent's key and the parent's key together select the
                        // complectation parameter from TorvilioDatabaseManager. The result is null
                        // when either is unselected or no parameter is found.
                        String carFK = parent.getParent().getHtmlValue().getKey();
                        String carCategory = parent.getHtmlValue().getKey();
                        Parameter parameter = TorvilioDatabaseManager.getInstance().getComplectationParameter(carFK, carCategory);
                        if (parameter != null) {
                            descriptor = parameter.getHtmlValuesDescriptor();
                        }
                    }

                    return descriptor;
                }
            };
        }

        return descriptor;
    }

    /**
     * Builds a descriptor whose options come from the parent's current selection rather than from
     * the row's own values.
     */
    private HardcodedDescriptor makeDependentHardcodedDescriptor(Parameter parameter, HardcodedDescriptor parentDescriptor) {
        return new HardcodedDescriptor(parameter.getName(),
                parameter.getHtmlValuesDescriptor(),
                parentDescriptor) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
                HtmlValuesDescriptor descr = null;

                HtmlValueTree parent = tree.getParent();
                // Null until the parent node has a selected value.
                if (parent == null || tree.getParent().getHtmlValue() == null) {
                    return descr;
                }

                long carCategoryId = tree.getParent().getParamId();
                String carCategoryName = tree.getParent().getHtmlValue().getKey();

                // Fetched by the parent node's param id and selected key. The matching row in
                // mData then takes the fetched id, so that row's id follows the current parent
                // selection.
                Parameter parameter = TorvilioApiClient.getInstance()
                        .getDependentParameter(carCategoryId, carCategoryName);
                if (parameter != null) {
                    Parameter copy = null;
                    for (Parameter option : mData) {
                        if (option.getName().equals(parameter.getName())) {
                            copy = option;
                            break;
                        }
                    }
                    if (copy != null) {
                        copy.setId(parameter.getId());
                    }

                    // In category 82, auto.cat.mm keeps only values accepted by
                    // AppUtils.isForNewCar. When none pass, the result is null rather than an
                    // empty list.
                    if ("auto.cat.mm".equals(getParameterName()) && 82 == mCatId) {
                        List<HtmlValue> values = new ArrayList<>();

                        List<HtmlValue> originalValues = parameter.getHtmlValues();
                        int size = originalValues != null ? originalValues.size() : 0;

                        for (int i = 0; i < size; i++) {
                            HtmlValue value = originalValues.get(i);
                            if (AppUtils.isForNewCar(value)) {
                                values.add(value);
                            }
                        }

                        HtmlValuesDescriptor operDescr = parameter.getHtmlValuesDescriptor();
                        if (values.size() > 0) {
                            // make new descriptor
                            descr = new HtmlValuesDescriptor(
                                    operDescr.getElement(),
                                    operDescr.getType(),
                                    values);
                        }
                    } else {
                        descr = parameter.getHtmlValuesDescriptor();
                    }
                }

                return descr;
            }
        };
    }

    /**
     * Has no parent and overrides nothing; it serves as the root that the region descriptor hangs
     * from.
     */
    HardcodedDescriptor makeRegionHardcodedDescriptor(Parameter parameter) {
        return new HardcodedDescriptor(parameter.getName(),
                parameter.getHtmlValuesDescriptor(),
                null) {
        };
    }

    /**
     * Uses the stored region.list descriptor as parent, or builds one from a region.list row in
     * mData. Only with a parent are this parameter's values grouped by getAdditional() into
     * mRegions. Without a parent, mRegions stays as clearDataFields left it, which is null, and
     * the full list is shown.
     */
    HardcodedDescriptor makeCityHardcodedDescriptor(Parameter parameter) {
        HardcodedDescriptor parent = findHardcodedDescriptor("region.list");
        if (parent == null) {
            Parameter parent1 = null;
            for (int j = 0; j < mData.size(); j++) {
                Parameter parameter1 = mData.get(j);
                if ("region.list".equals(parameter1.getName())) {
                    parent1 = parameter1;
                    break;
                }
            }
            if (parent1 != null) {
                parent = makeRegionHardcodedDescriptor(parent1);
                sHardcodedDescriptors.put(parent1.getName(), parent);
            }
        }

        if (parent != null) {
            List<HtmlValue> allRegions = parameter.getHtmlValues();
            if (allRegions != null) {
                mRegions = new HashMap<>();

                List<HtmlValue> regions;
                for (int k = 0; k < allRegions.size(); k++) {
                    HtmlValue region = allRegions.get(k);
                    String oblastId = region.getAdditional();
                    regions = mRegions.get(oblastId);
                    if (regions == null) {
                        regions = new ArrayList<>();
                        mRegions.put(oblastId, regions);
                    }
                    regions.add(region);
                }
            }
        }

        return new HardcodedDescriptor(parameter.getName(),
                parameter.getHtmlValuesDescriptor(),
                parent) {
            @Override
            public HtmlValuesDescriptor getDescriptor(HtmlValueTree tree) {
                // When no grouping was built, the full list is shown.
                if (mRegions == null) {
                    return getOriginalDescriptor();
                }

                HtmlValuesDescriptor descriptor = null;

                if (tree.getParent() != null && tree.getParent().getHtmlValue() != null) {
                    // Looks up the group by the selected region's getValue(), not its key, so
                    // cities with additional "3" appear when the chosen region's value is "3".
                    // With no region selected, the result is null.
                    List<HtmlValue> regions = mRegions.get(tree.getParent().getHtmlValue().getValue());
                    descriptor = new HtmlValuesDescriptor(
                            getOriginalDescriptor().getElement(),
                            getOriginalDescriptor().getType(),
                            regions);
                }

                return descriptor;
            }
        };
    }

    /**
     * CHECKBOXGROUP becomes CheckboxGroup and RADIO becomes Select. Every other value type stays
     * Input.
     */
    private ViewType rightInputViewType(Parameter parameter, HtmlValuesDescriptor descr) {
        ViewType type = ViewType.Input;
        HtmlValuesDescriptor.ValueType paramType = descr.getType();
        switch (paramType) {
            case CHECKBOXGROUP:
                type = ViewType.CheckboxGroup;
                break;
            case RADIO:
                type = ViewType.Select;
                break;
        }

        return type;
    }

    /**
     * A row counts as a checkbox when its override is CheckboxLeft or CheckboxRight, or when its
     * descriptor type is CHECKBOX. A missing descriptor means no.
     */
    private static boolean isParamCheckboxViewType(Parameter parameter, long categoryId) {
        Map<String, ViewType> hardcodedParams = getHardcodedParams(categoryId);
        ViewType setType = hardcodedParams.get(parameter.getName());
        if ((setType != null)
                && ((setType == ViewType.CheckboxLeft) || (setType == ViewType.CheckboxRight))) {
            return true;
        }

        HtmlValuesDescriptor description = parameter.getHtmlValuesDescriptor();
        if (description == null) {
            return false;
        }

        if (description.getType() == HtmlValuesDescriptor.ValueType.CHECKBOX) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes through Map.Entry.setValue into the shared override map. When the map has no
     * rent-terms key, nothing is added.
     */
    private void toggleRentTermsParameter(ViewType state) {
        Map<String, ViewType> categoryParameters = getHardcodedParams(mCatId);
        for (Map.Entry<String, ViewType> entry : categoryParameters.entrySet()) {
            if (entry.getKey().equals("rent-terms")) {
                entry.setValue(state);
                break;
            }
        }
    }

    /**
     * @param value1 string value for equals comparison
     * @param value2 string value for equals comparison
     * @return true if both values are null or both values are not null and value1.equals(value2)
     */
    private boolean isIdentical(String value1, String value2) {
        if (value1 == null) {
            return value2 == null;
        }

        return value1.equals(value2);
    }

    /**
     * Drops errors for names that now have a value, except the three kept by shouldDeleteError.
     * Every row is redrawn even when nothing was removed.
     */
    private void updateErrors() {
        if (mErrors == null) {
            return;
        }
        for (String key : mStates.keySet()) {
            if (shouldDeleteError(key) && mStates.get(key) != null) {
                mErrors.remove(key);
            }
        }
        notifyDataSetChanged();
    }

    private boolean shouldDeleteError(String key) {
        // Errors for these three names are not cleared by updateErrors, only through the callback
        // or setDependentParameterValue.
        return !key.equals("auto.car.mm") && !key.equals("region.list") && !key.equals("rent-terms");
    }

    /**
     * At sale-type parameter is selected Cash option
     */
    private boolean isSelectedSaleTypeCash() {
        // False when sale-type has no state or holds anything other than the cash code.
        return SaleTypeState.Cash.getSaleTypeCode().equals(mStates.get("sale-type"));
    }

    /**
     * request focus only in the used car category when the delegate allows it
     * @param holder    AdvertPostViewHolder
     * @param parameter Parameter
     */
    private void requestFocusPostStep(AdvertPostViewHolder holder, Parameter parameter) {
        if (!mPostStepCheckingEmptyParamsFieldsDelegate.isAutoUsedCarCategory(mCatId)) {
            return;
        }

        // Only input and rent-terms holders can take focus. Each check builds a fresh
        // getSelectedValues() for the delegate.
        if (holder instanceof InputViewHolder) {
            if (!mPostStepCheckingEmptyParamsFieldsDelegate.isFocus(parameter.getName(), getSelectedValues())) {
                return;
            }
            ((InputViewHolder) holder).focusPostStep();
        } else if (holder instanceof RentTermsGroupViewHolder) {
            if (!mPostStepCheckingEmptyParamsFieldsDelegate.isFocusRentTerms(getSelectedValues())) {
                return;
            }
            ((RentTermsGroupViewHolder) holder).focusPostStep();
        }
    }

    /**
     * set listeners only in the used car category
     * @param holder AdvertPostViewHolder
     */
    private void setNextButtonStateListenerPostStep(AdvertPostViewHolder holder) {
        if (!mPostStepCheckingEmptyParamsFieldsDelegate.isAutoUsedCarCategory(mCatId)) {
            return;
        }

        // The first matching instanceof branch wins, so a holder that matches several of these
        // types gets only the first listener.
        if (holder instanceof InputViewHolder) {
            ((InputViewHolder) holder).setNextButtonVisibilityListener(mNextButtonVisibilityListener);
        } else if (holder instanceof SaleTypeSwitcherViewHolder) {
            ((SaleTypeSwitcherViewHolder) holder).setPostStepNextButtonVisibilityListener(mNextButtonVisibilityListener);
        } else if(holder instanceof RentTermsGroupViewHolder) {
            ((RentTermsGroupViewHolder) holder).setPostStepNextButtonVisibilityListener(mNextButtonVisibilityListener);
        } else if (holder instanceof SelectViewHolder) {
            ((SelectViewHolder) holder).setNextButtonVisibilityListener(mNextButtonVisibilityListener);
        }
    }
}
