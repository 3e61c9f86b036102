/*
 * Builds and drives the RecyclerView form used to post or edit an advert. setData filters the
 * server parameters into mData, inserts each dependent child row right after its parent, and
 * registers HardcodedDescriptor chains that decide which values a select offers given its parents'
 * selections. It also seeds mStates with predefined values and, when editing, with the advert's
 * normalized original values. View holders read and write mStates through mViewHolderCallback,
 * which also clears errors and resets child rows when a parent changes. getSelectedValues and
 * getChangedValues turn mStates into the map that is sent, reshaping make/model, special, run and
 * rent-terms entries. setData or clearData must run first, because it creates mData and the maps
 * the other methods read; getItemCount stays zero until then.
 */
package uz.avtoelon.post.params.adapter;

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

import uz.avtoelon.R;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.database.AvtoelonDatabaseManager;
import uz.avtoelon.post.domain.HardcodedPostParameters;
import uz.avtoelon.post.domain.model.DependentParameter;
import uz.avtoelon.post.domain.model.DependentParameterKey;
import uz.avtoelon.post.domain.model.DescriptionPostFormElement;
import uz.avtoelon.post.domain.model.EmptyHardcodedParameter;
import uz.avtoelon.post.domain.model.HeaderPostFormElement;
import uz.avtoelon.post.domain.model.RentTermsDependentParameters;
import uz.avtoelon.post.params.SaleTypeState;
import uz.avtoelon.post.params.adapter.AdvertPostViewHolder.ViewType;
import uz.avtoelon.post.params.model.HardcodedDescriptor;
import uz.avtoelon.post.params.model.HtmlValueTree;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.PriceRangeValidator;
import uz.avtoelon.util.PriceValidatorFactory;

public class AdvertPostAdapter extends RecyclerView.Adapter<AdvertPostViewHolder> {


  private static final String TAG = Logger.makeLogTag("AdvertPostAdapter");

  /**
   * Category name whose "year" input gets its minimum validator raised to the current calendar
   * year minus two in setData.
   */
  public static final String HARDCODED_CATEGORY_NEW_CAR = "auto.newcar";

  private static final String AUTO_CAR_MM = "auto.car.mm";
  private static final String AUTO_CAT_MM = "auto.cat.mm";
  private static final String AUTO_CAR_MM_GENERATION = "auto.car.mm.multiple.generation.notidentical";
  private static final String AUTO_CAR_COMPLECTATION = "auto.car.complectation";
  private static final String REGION_LIST = "region.list";
  private static final String REGION = "region";
  private static final String SPECIAL_MAKE_M = "special.make.m";
  private static final String RENT_TERMS = "rent-terms";
  private static final String SALE_TYPE = "sale-type";
  /**
   * The run value and its unit flag are kept as separate state keys; getSelectedValues converts
   * the run value when the flag equals 1.
   */
  private static final String AUTO_RUN_STATE_KEY = "auto.run";
  private static final String AUTO_RUN_SIZE_STATE_KEY = "dimensions_state_key";
  /**
   * Rent-terms entry keys. The "-1" and "-2" variants resolve to EmptyHardcodedParameter
   * placeholders and are stripped before the values are sent.
   */
  private static final String PREPAY_KEY = "prepay";
  private static final String PREPAY_KEY_1 = "prepay-1";
  private static final String PREPAY_KEY_2 = "prepay-2";
  private static final String PAYMENT_KEY = "payment";
  private static final String PAYMENT_KEY_1 = "payment-1";
  private static final String PAYMENT_KEY_2 = "payment-2";
  private static final String PERIOD_KEY = "period";

  /**
   * Static, so every adapter instance shares it. It caches ArrayAdapter references per parameter
   * name for the holders through the callback. It is cleared on every setData or clearData, and
   * per parameter when one of that parameter's ancestors changes.
   */
  public static Map<String, Reference<ArrayAdapter<String>>> sAdapters = new WeakHashMap<>();

  /**
   * Static and shared by every instance. It is created lazily in initData and cleared in
   * clearDataFields, so setData on any instance also empties the descriptors that other instances
   * see.
   */
  private static Map<String, HardcodedDescriptor> sHardcodedDescriptors;
  private Resources mResources;
  private List<Parameter> mData;
  /**
   * Parameter name to the state object a holder saved. Hardcoded dependent parameters hold a
   * DependentParameter, and rent terms hold a list of maps.
   */
  private Map<String, Object> mStates;
  /**
   * Names of fields the user cleared, exposed through getRemovedFields. Only the keys matter; the
   * value is always "".
   */
  private Map<String, Object> mRemovedStates;
  /**
   * Kept by reference from setErrors. Entries are removed in place as soon as a non-null value is
   * saved for that name.
   */
  private Map<String, String> mErrors;
  /**
   * City values grouped by each city's getAdditional(). The city descriptor looks them up by the
   * selected region's getValue().
   */
  private Map<String, List<HtmlValue>> mRegions;
  /**
   * Normalized values of the advert being edited. getChangedValues compares against these, and
   * they are copied into mStates.
   */
  private Map<String, Object> mOriginalValues;
  private long mCatId;
  private RentTermsDependentParameters mRentTermsDependentParameters;

  private Advertisement mOriginalAdvert;
  /**
   * Set by requestFocusAt and passed to every input and rent-terms holder on bind, not just the
   * holder at that position.
   */
  private int mFocusedItemPosition;
  private PriceValidatorFactory mPriceValidatorFactory =
      KoinJavaComponent.get(PriceValidatorFactory.class);

  private PostStepCheckingEmptyParamsFieldsDelegate mPostStepCheckingEmptyParamsFieldsDelegate =
      KoinJavaComponent.<PostStepCheckingEmptyParamsFieldsDelegate>get(PostStepCheckingEmptyParamsFieldsDelegate.class);

  private PostParameterListener mDependentParameterClickListener = null;
  private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener = null;

  public AdvertPostAdapter(Resources resources) {
    mResources = resources;
  }

  public AdvertPostAdapter(Resources resources, Advertisement originalAdvert) {
    mResources = resources;
    mOriginalAdvert = originalAdvert;
  }

  /**
   * Falls back to the map stored under key 0 when the category has no entry of its own. The
   * returned map is the live one, and toggleRentTermsParameter writes into it.
   */
  private static Map<String, AdvertPostViewHolder.ViewType> getHardcodedParams(long categoryId) {
    Map<String, AdvertPostViewHolder.ViewType> forCategory = HardcodedPostParameters.sHardcodedParamsMap.get(categoryId);
    return forCategory != null ? forCategory : HardcodedPostParameters.sHardcodedParamsMap.get(0L);
  }

  /**
   * Rebinds only the rows whose names carry an error. It counts the matches and stops once the
   * count reaches the map's size: with two errors found at positions 3 and 7, scanning ends at 7.
   * If a key matches no row, the whole list is scanned.
   */
  public void setErrors(Map<String, String> errors) {
    mErrors = errors;
    if (mData != null && mErrors != null && mErrors.size() > 0) {
      int errorsProcessed = 0;
      for (int i = 0; i < mData.size(); i++) {
        Parameter p = mData.get(i);
        if (mErrors.containsKey(p.getName())) {
          errorsProcessed++;
          notifyItemChanged(i);
          if (errorsProcessed == mErrors.size()) {
            break;
          }
        }
      }
    }
  }

  /**
   * Copies the given map, then drops errors for names that now have a non-null state and refreshes
   * every row.
   */
  public void setState(Map<String, Object> state) {
    mStates = new HashMap<>(state);
    updateErrors();
  }

  /**
   * Resetting the category id to 0 makes every hardcoded lookup use the default map.
   */
  public void clearData() {
    mCatId = 0;
    initData();
    clearDataFields();
    // Editing mode re-applies the original advert values into the freshly cleared mStates.
    // setOriginalValues requires mOriginalValues to be non-null, which is why the map is created
    // here first.
    if (mOriginalAdvert != null) {
      mOriginalValues = new HashMap<>();
      mOriginalValues.clear();
      setOriginalValues(mOriginalAdvert);
    }
  }

  /**
   * For each parameter in order, this skips Remove-typed ones, adjusts validators and values,
   * appends the row plus any dependent child, registers descriptors, and seeds its state. Original
   * advert values are applied last, so they override predefined values.
   */
  public void setData(List<Parameter> data, Category category) {
    mCatId = category.getId();
    initData();
    clearDataFields();
    for (int dataCounter = 0; dataCounter < data.size(); dataCounter++) {
      Parameter param = data.get(dataCounter);
      String paramName = param.getName();

      // A hardcoded Remove view type drops the parameter from the form entirely.
      AdvertPostViewHolder.ViewType hardcodedViewType = getHardcodedParams(mCatId).get(paramName);
      if (hardcodedViewType != null && hardcodedViewType == ViewType.Remove) {
        continue;
      }

      HtmlValuesDescriptor descriptor = param.getHtmlValuesDescriptor();

      ViewType viewType = rightInputViewType(param, descriptor);

      // For the new-car category only, each NumberMinValidator on "year" is replaced with one
      // whose minimum is the current year minus two. The list is copied first, so set() does not
      // write into the list that getValidators returned.
      if (viewType == ViewType.Input
          && category.getName().equals(HARDCODED_CATEGORY_NEW_CAR)
          && paramName.equals("year")) {
        ArrayList<Validator> validators = new ArrayList<>(param.getValidators());
        for (int i = 0; i < validators.size(); i++) {
          Validator validator = validators.get(i);
          if (validator.getClass().equals(NumberMinValidator.class)) {
            int validValue = Calendar.getInstance().get(Calendar.YEAR) - 2;
            validators.set(i, new NumberMinValidator(validValue));
          }
        }
        param.setValidators(validators);
      }
      // Removes the first value keyed "87" from auto.condition. The removal is done on a new
      // Parameter built from the original.
      if ("auto.condition".equals(paramName)
          && param.getHtmlValuesDescriptor().hasHtmlValues()) {
        List<HtmlValue> htmlValues = descriptor.getHtmlValues();
        for (int valueCounter = 0; valueCounter < htmlValues.size(); valueCounter++) {
          HtmlValue val = htmlValues.get(valueCounter);
          if ("87".equalsIgnoreCase(val.getKey())) {
            param = new Parameter(param);
            param.getHtmlValues().remove(valueCounter);
            break;
          }
        }
      }
      // Header and description elements are added as the same object, so the instanceof checks in
      // getItemViewType still see their subtype. Every other parameter is added as a new plain
      // Parameter.
      if (param instanceof HeaderPostFormElement
          || param instanceof DescriptionPostFormElement) {
        mData.add(param);
      } else {
        mData.add(new Parameter(param));
      }

      // The child row is fetched for the parent's first value and inserted right after the parent.
      // If the parent has no values, or the lookup returns null, no child is added.
      if (param.hasDependents()) {
        Parameter dependent = null;
        List<HtmlValue> values = param.getHtmlValues();
        if (values != null && values.size() > 0) {
          HtmlValue htmlValue = values.get(0);
          dependent = AvtoelonApiClient.getInstance().getDependentParameter(param.getId(), htmlValue.getKey());
        }

        Parameter paramCopy = dependent != null ? new Parameter(dependent) : null;

        if (paramCopy != null) {
          mData.add(paramCopy);

          // getting descriptors
          HardcodedDescriptor paramDescriptor = findHardcodedDescriptor(paramName);
          HardcodedDescriptor dependentDescriptor;

          // The child takes the parent's required flag.
          paramCopy.setRequired(param.isRequired());

          // For the car make, the child is labelled as the model. Its descriptor is chained to the
          // make descriptor, which is reused if one is already registered.
          if (AUTO_CAR_MM.equals(paramName)) {
            paramCopy.setLabel(mResources.getString(R.string.hardcoded_parameter_car_model));
            if (paramDescriptor == null) {
              paramDescriptor = makeAutoCarMakeHardcodedDescriptor(param);
            }
            dependentDescriptor = makeDependentHardcodedDescriptor(paramCopy, paramDescriptor);

            // For category id 60, a generation descriptor is also registered. Its parent is a
            // newly built make descriptor, not paramDescriptor. This may append a generation row
            // to mData.
            if (60L == mCatId) {
              HardcodedDescriptor genMultParamClone = makeAutoCarGenerationHardcodedDescriptor(
                  makeAutoCarMakeHardcodedDescriptor(param));
              sHardcodedDescriptors.put(genMultParamClone.getParameterName(), genMultParamClone);
            }
          } else {
            // Any other parent without a registered descriptor gets a bare one with no parent and
            // no overrides, so the child still has an ancestor to match in
            // updateNeighbourDescriptor.
            if (paramDescriptor == null) {
              paramDescriptor = new HardcodedDescriptor(
                  paramName, param.getHtmlValuesDescriptor(), null) {
              };
            }
            dependentDescriptor = makeDependentHardcodedDescriptor(paramCopy, paramDescriptor);
          }

          // Registered under the child's name, so the callback can find it when the child's holder
          // asks.
          sHardcodedDescriptors.put(paramCopy.getName(), dependentDescriptor);
        }
      }

      // findHardcodedDescriptor also walks the parent chains, so a parameter that is already some
      // descriptor's ancestor reuses that object. Only the names handled by
      // makeHardcodedDescriptor get a new descriptor; all other names stay unregistered.
      if (sHardcodedDescriptors.get(paramName) == null) {
        HardcodedDescriptor descr = findHardcodedDescriptor(paramName);
        if (descr == null) {
          descr = makeHardcodedDescriptor(param);
        }
        if (descr != null) {
          sHardcodedDescriptors.put(paramName, descr);
        }
      }

      // initDependentParams runs after setPredefinedValues, so for hardcoded dependent names an
      // empty DependentParameter replaces any predefined value.
      setPredefinedValues(param, mCatId);
      initDependentParams(param);
    }
    if (mOriginalAdvert != null) {
      mOriginalValues = new HashMap<>();
      mOriginalValues.clear();
      setOriginalValues(mOriginalAdvert);
    }
  }

  /**
   * Stores the picked DependentParameter and clears its error only when it carries a value. It
   * then resets every descendant row through updateNeighbourDescriptor and refreshes the whole
   * list. mStates must already exist.
   */
  public void setDependentParameterValue(DependentParameter dependentParameter) {
    String paramName = dependentParameter.getParameterKey();
    mStates.put(paramName, dependentParameter);
    if (mErrors != null && dependentParameter.getValue() != null) {
      mErrors.remove(paramName);
    }
    mViewHolderCallback.updateNeighbourDescriptor(paramName);
    notifyDataSetChanged();
  }

  /**
   * Existing instances are kept rather than replaced, so collections already handed out by getData
   * or getStates stay connected to the adapter.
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
   * Clears the static descriptor and adapter caches too, not only this instance's data.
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
    final Context context = parent.getContext();
    // The int is the ordinal produced by getItemViewType, so it maps back to the same enum
    // constant.
    ViewType vt = ViewType.values()[viewType];
    switch (vt) {
      case Header: {
        return new HeaderViewHoler(LayoutInflater.from(context), parent);
      }
      case Select: {
        return new SelectViewHolder(LayoutInflater.from(context), parent);
      }
      case SelectDependent: {
        return new SelectDependentViewHolder(LayoutInflater.from(context), parent);
      }
      case Input:
      case InputMultiLine: {
        return new InputViewHolder(LayoutInflater.from(context), parent);
      }
      case Price: {
        return new PriceInputViewHolder(LayoutInflater.from(context), parent);
      }
      case CheckboxLeft: {
        return new CheckboxViewHolder.CheckboxLeftViewHolder(LayoutInflater.from(context), parent);
      }
      case CheckboxRight: {
        return new CheckboxViewHolder.CheckboxRightViewHolder(LayoutInflater.from(context), parent);
      }
      case CheckboxGroup: {
        return new SelectMultipleViewHolder(LayoutInflater.from(context), parent);
      }
      case AutoRun: {
        return new AutoRunViewHolder(LayoutInflater.from(context), parent);
      }
      case Switcher: {
        return new SaleTypeSwitcherViewHolder(LayoutInflater.from(context), parent);
      }
      // The rent-terms holder receives the dependent parameters at creation time, so
      // setRentTermsDependentParameters must be called before this row is first created.
      case RentTerms: {
        return new RentTermsGroupViewHolder(LayoutInflater.from(context), parent,
            mRentTermsDependentParameters);
      }
      case Delivery: {
        return new SelectDeliveryWithTipViewHolder(LayoutInflater.from(context), parent);
      }
      case Description: {
        return new DescriptionViewHolder(LayoutInflater.from(context), parent);
      }
      // Hide and any unmatched type both get a holder around an empty View that binds nothing.
      // Only the unmatched case is logged.
      case Hide:
      default: {
        if (vt != ViewType.Hide) {
          Logger.wtf(TAG, "There is undefined viewType: " + viewType);
        }
        return new AdvertPostViewHolder(new View(context)) {
          @Override
          protected void onBind() {
          }
        };
      }
    }
  }

  /**
   * The callback and listeners are attached before onBind so the holder can use them while
   * binding. Focus handling runs after onBind, once the row shows its state.
   */
  @Override
  public void onBindViewHolder(AdvertPostViewHolder holder, int position) {
    holder.setCallback(mViewHolderCallback);
    setNextButtonStateListenerPostStep(holder);
    Parameter param = mData.get(position);
    String error = mErrors != null ? mErrors.get(param.getName()) : null;
    if (holder instanceof InputViewHolder) {
      InputViewHolder inputViewHolder = (InputViewHolder) holder;
      inputViewHolder.setPosition(mFocusedItemPosition);
    }

    if (holder instanceof SaleTypeSwitcherViewHolder) {
      SaleTypeSwitcherViewHolder switcherViewHolder = (SaleTypeSwitcherViewHolder) holder;
      switcherViewHolder.setPostParameterListener(mDependentParameterClickListener);
    }

    if (holder instanceof RentTermsGroupViewHolder) {
      RentTermsGroupViewHolder rentTermsVH = (RentTermsGroupViewHolder) holder;
      rentTermsVH.setRentTermsPosition(mFocusedItemPosition);
    }

    // A price range validator is attached only when the factory returns one for this category.
    if (holder instanceof PriceInputViewHolder) {
      PriceRangeValidator validator = mPriceValidatorFactory.getPriceValidator(mCatId);
      if (validator != null) {
        PriceInputViewHolder priceViewHolder = (PriceInputViewHolder) holder;
        priceViewHolder.setPriceRangeValidator(validator);
      }
    }

    if (holder instanceof SelectDependentViewHolder) {
      final SelectDependentViewHolder selectVH = (SelectDependentViewHolder) holder;
      selectVH.setDependentParameterClickListener(mDependentParameterClickListener);
    }

    // The state is looked up by parameter name and may be null when nothing has been saved yet.
    holder.onBind(param, mStates.get(param.getName()), error);
    requestFocusPostStep(holder, param);
  }

  /**
   * The callback is detached only when recycle() returns true. The click and sale-type listeners
   * are always detached.
   */
  @Override
  public void onViewRecycled(AdvertPostViewHolder holder) {
    if (holder.recycle()) {
      holder.setCallback(null);
    }
    if (holder instanceof SelectDependentViewHolder) {
      SelectDependentViewHolder selectVH = (SelectDependentViewHolder) holder;
      selectVH.setDependentParameterClickListener(null);
    } else if (holder instanceof SaleTypeSwitcherViewHolder) {
      SaleTypeSwitcherViewHolder switcherViewHolder = (SaleTypeSwitcherViewHolder) holder;
      switcherViewHolder.setPostParameterListener(null);
    }
  }

  @Override
  public int getItemCount() {
    return mData == null ? 0
        : mData.size() == 0 ? 0 : mData.size();
  }

  /**
   * Priority order: hardcoded per-category type, then checkbox pairing, then the descriptor's
   * element. Tracing the checkbox branch: a lone checkbox gets CheckboxLeft, while two adjacent
   * checkboxes at 4 and 5 both get CheckboxRight, because 4 sees its next neighbour and 5 sees its
   * previous one.
   */
  @Override
  public int getItemViewType(int position) {
    Parameter p = mData.get(position);
    String paramName = p.getName();
    ViewType vt = ViewType.Unknown;
    ViewType hardcodedViewType = getHardcodedParams(mCatId).get(paramName);
    if (hardcodedViewType != null) {
      vt = hardcodedViewType;
    } else {
      if (isParamCheckboxViewType(p, mCatId)) {
        vt = ViewType.CheckboxLeft;
        if (position > 0 && isParamCheckboxViewType(mData.get(position - 1), mCatId)) {
          vt = ViewType.CheckboxRight;
        } else if (position + 1 < mData.size() && isParamCheckboxViewType(mData.get(position + 1), mCatId)) {
          vt = ViewType.CheckboxRight;
        }
      } else {
        // header and description are only a fallback when the element type gives no view type
        if (p instanceof HeaderPostFormElement) {
          vt = ViewType.Header;
        } else if (p instanceof DescriptionPostFormElement) {
          vt = ViewType.Description;
        }
        HtmlValuesDescriptor descriptor = p.getHtmlValuesDescriptor();
        switch (descriptor.getElement()) {
          case INPUT: {
            vt = rightInputViewType(p, descriptor);
            break;
          }
          case TEXT: {
            vt = ViewType.Input;
            break;
          }
          case TEXTAREA: {
            vt = ViewType.InputMultiLine;
            break;
          }
          case SELECT: {
            vt = ViewType.Select;
            break;
          }
        }
      }
    }
    return vt.ordinal();
  }

  /**
   * Returns null before any data was set. Entries with a null key or value are skipped. Rent terms
   * are dropped while the sale type is cash. A DependentParameter is expanded into one entry per
   * selected key.
   */
  public Map<String, Object> getSelectedValues() {
    if (mStates == null) {
      return null;
    }
    Map<String, Object> result = new HashMap<>();
    Iterator<Map.Entry<String, Object>> itr = mStates.entrySet().iterator();
    while (itr.hasNext()) {
      Map.Entry<String, Object> pair = itr.next();
      Object value = pair.getValue();
      String key = pair.getKey();
      if (key != null && value != null) {
        if (RENT_TERMS.equals(key) && isSelectedSaleTypeCash()) {
          continue;
        }

        if (value instanceof DependentParameter) {
          DependentParameter dp = (DependentParameter) value;
          handleDependentParameterValue(result, dp);
        } else {
          result.put(key, value);
        }
      }
    }
    try {
      // convertToInt falls back to -1. When the unit flag equals 1, the run value is converted
      // with convertLengthDimensions(value, false) before being stored back under the same key.
      Object autoRun = result.get(AUTO_RUN_STATE_KEY);
      if (autoRun != null) {
        int autoRunValue = Utils.convertToInt(autoRun, -1);
        if (result.containsKey(AUTO_RUN_SIZE_STATE_KEY)) {
          boolean isKm = (int) result.get(AUTO_RUN_SIZE_STATE_KEY) == 1;
          if (isKm) {
            autoRunValue = AppUtils.convertLengthDimensions(autoRunValue, false);
          }
        }
        result.put(AUTO_RUN_STATE_KEY, autoRunValue);
      }
    } catch (NumberFormatException ex) {
      Logger.e(TAG, ex.getLocalizedMessage(), ex);
    }

    // The not-for-send keys are removed last, after the run conversion has read the keys it needs.
    for (String key : HardcodedPostParameters.sNotForSendStates) {
      result.remove(key);
    }
    return result;
  }

  /**
   * Each selected key becomes its own entry, parameterName to parameterKey. The
   * DependentParameter's own name is not added, and a null key list adds nothing.
   */
  private void handleDependentParameterValue(Map<String, Object> result, DependentParameter dp) {
    List<DependentParameterKey> keys = dp.getSelectedKeys();
    if (keys == null) {
      return;
    }
    for (DependentParameterKey key : keys) {
      result.put(key.getParameterName(), key.getParameterKey());
    }
  }

  /**
   * Starts from the reshaped selected values and removes every entry equal to its original. A key
   * that had an original value but no current value is sent as "". Keys with no original value are
   * always kept.
   */
  public Map<String, Object> getChangedValues() {
    Map<String, Object> changedValues = hardcodeSelectedValues(getSelectedValues());
    if (mOriginalValues != null) {
      Iterator<String> itr = mOriginalValues.keySet().iterator();
      while (itr.hasNext()) {
        String key = itr.next();

        Object selectedValue = changedValues.get(key);
        Object originalValue = mOriginalValues.get(key);
        // By now hardcodeSelectedValues has usually turned the current rent terms into name-keyed
        // maps. When that happened, the Parameter-keyed original is converted the same way so the
        // two are comparable.
        if (RENT_TERMS.equals(key) && !haveParameterInRentTermList(changedValues)) {
          List<Map<Parameter, Number>> originalRentTerms = getRentTermsParametersValuesList(mOriginalValues);
          if (originalRentTerms != null) {
            originalValue = getRentTermsValuesList(originalRentTerms);
          }
        }
        if (originalValue.equals(selectedValue)) {
          changedValues.remove(key);
        } else if (selectedValue == null) {
          changedValues.put(key, "");
        }
      }
    }
    return changedValues;
  }

  /**
   * Switches the rent-terms row between its visible type and Hide by rewriting the hardcoded
   * view-type map, then rebinds that row. Only the first rent-terms row is handled, and other sale
   * types change nothing.
   */
  public void notifyRentTermsItemChanged(SaleTypeState currentSelectedSaleType) {
    List<Parameter> data = getData();
    for (int i = 0; i < data.size(); i++) {
      Parameter param = data.get(i);
      if (RENT_TERMS.equals(param.getName())) {
        if (currentSelectedSaleType.equals(SaleTypeState.RentTerms)) {
          toggleRentTermsParameter(ViewType.RentTerms);
          notifyItemChanged(i);
          return;
        } else if (currentSelectedSaleType.equals(SaleTypeState.Cash)) {
          toggleRentTermsParameter(ViewType.Hide);
          notifyItemChanged(i);
          return;
        }
      }
    }
  }

  /**
   * Same switch as notifyRentTermsItemChanged, but without notifying, for use before rows are
   * bound.
   */
  public void notifyInitRentTermsItemChanged(String saleTypeCode) {
    List<Parameter> data = getData();
    for (int i = 0; i < data.size(); i++) {
      Parameter param = data.get(i);
      if (RENT_TERMS.equals(param.getName())) {
        if (saleTypeCode.equals(SaleTypeState.RentTerms.getSaleTypeCode())) {
          toggleRentTermsParameter(ViewType.RentTerms);
          return;
        } else if (saleTypeCode.equals(SaleTypeState.Cash.getSaleTypeCode())) {
          toggleRentTermsParameter(ViewType.Hide);
          return;
        }
      }
    }
  }

  /**
   * Mutates and returns the given map. If both make and model are present, they are merged into
   * one list under the make key, for example make a, model b, generation c become auto.car.mm =
   * [a, b, c]. A special value v becomes [[v]].
   */
  private Map<String, Object> hardcodeSelectedValues(final Map<String, Object> selectedValues) {
    if (selectedValues == null) {
      return null;
    }
    final Object autoRun = selectedValues.get(AUTO_CAR_MM);
    final Object autoCat = selectedValues.get(AUTO_CAT_MM);
    final Object autoGen = selectedValues.get(AUTO_CAR_MM_GENERATION);

    if (autoRun != null && autoCat != null) {
      selectedValues.remove(AUTO_CAR_MM);
      selectedValues.remove(AUTO_CAT_MM);
      if (autoGen != null) {
        selectedValues.remove(AUTO_CAR_MM_GENERATION);
      }
      selectedValues.put(AUTO_CAR_MM, new ArrayList() {
        {
          add(autoRun);
          add(autoCat);
          if (autoGen != null) {
            add(autoGen);
          }
        }
      });
    }

    Object special = selectedValues.get(SPECIAL_MAKE_M);
    if (special != null) {
      selectedValues.remove(SPECIAL_MAKE_M);
      List<Object> innerSpecial = new ArrayList<>();
      innerSpecial.add(special);
      List<List<Object>> complexSpecial = new ArrayList<>();
      complexSpecial.add(innerSpecial);
      selectedValues.put(SPECIAL_MAKE_M, complexSpecial);
    }

    replaceRentTermsValues(selectedValues);

    return selectedValues;
  }

  /**
   * Runs only when the sale type is present and not cash, and the rent terms hold Parameter-keyed
   * maps. The placeholder entries are stripped and each map is re-keyed by parameter name.
   */
  private void replaceRentTermsValues(Map<String, Object> selectedValues) {
    if (selectedValues == null) {
      return;
    }
    String saleType = (String) selectedValues.get(SALE_TYPE);
    List<Map<Parameter, Number>> rentTerms = getRentTermsParametersValuesList(selectedValues);
    if (saleType == null || rentTerms == null) {
      return;
    } else if (saleType.equals(SaleTypeState.Cash.getSaleTypeCode())) {
      return;
    }

    removeHardcodedRentTermsValues(rentTerms);

    selectedValues.put(RENT_TERMS, getRentTermsValuesList(rentTerms));
  }

  /**
   * Returns null unless the stored value is a list of Parameter-keyed maps.
   */
  List<Map<Parameter, Number>> getRentTermsParametersValuesList(Map<String, Object> selectedValues) {
    if (!haveParameterInRentTermList(selectedValues)) {
      return null;
    }
    return (List<Map<Parameter, Number>>) selectedValues.get(RENT_TERMS);
  }

  /**
   * Only the first list element and the first key of that map are checked. An empty list or empty
   * first map counts as absent.
   */
  private boolean haveParameterInRentTermList(Map<String, Object> selectedValues) {
    Object rentTerms = selectedValues.get(RENT_TERMS);
    if (rentTerms instanceof List) {
      List rentTermsList = (List) rentTerms;
      if (rentTermsList.isEmpty()) {
        return false;
      }
      Object entry = rentTermsList.iterator().next();
      if (entry instanceof Map) {
        Map entryMap = (Map) entry;
        if (entryMap.isEmpty()) {
          return false;
        }
        Map.Entry firstValue = (Map.Entry) entryMap.entrySet().iterator().next();
        if (firstValue.getKey() instanceof Parameter) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Keeps the list order and converts each map by parameter name.
   */
  private List<Map<String, Number>> getRentTermsValuesList(List<Map<Parameter, Number>> rentTermsValuesMaps) {
    List<Map<String, Number>> rentTermsValuesList = new ArrayList<>(rentTermsValuesMaps.size());
    for (Map<Parameter, Number> rentTermsValuesMap : rentTermsValuesMaps) {
      Map<String, Number> values = getRentTermsValues(rentTermsValuesMap);
      rentTermsValuesList.add(values);
    }

    return rentTermsValuesList;
  }

  private Map<String, Number> getRentTermsValues(Map<Parameter, Number> rentTermsValuesMap) {
    Map<String, Number> rentTermsValues = new HashMap<>();
    for (Map.Entry<Parameter, Number> rentTermsValue : rentTermsValuesMap.entrySet()) {
      rentTermsValues.put(rentTermsValue.getKey().getName(), rentTermsValue.getValue());
    }
    return rentTermsValues;
  }

  /**
   * Iterates over a copy of each map's entries so removing from the map during the loop does not
   * fail.
   */
  private void removeHardcodedRentTermsValues(List<Map<Parameter, Number>> rentTermsValues) {
    for (Map<Parameter, Number> listValue : rentTermsValues) {
      Set<Map.Entry<Parameter, Number>> tempValuesSet = new HashSet<>(listValue.entrySet());
      for (Map.Entry<Parameter, Number> values : tempValuesSet) {
        Parameter hardcodedParameter = getRentTermsHardcodedParameter(values.getKey());
        if (hardcodedParameter == null) {
          continue;
        }
        listValue.remove(hardcodedParameter);
      }
    }
  }

  /**
   * Returns the parameter itself for the four numbered prepay and payment placeholder names, and
   * null for any other name.
   */
  private Parameter getRentTermsHardcodedParameter(Parameter parameter) {
    String parameterName = parameter.getName();
    switch (parameterName) {
      case PREPAY_KEY_1:
          return parameter;
      case PREPAY_KEY_2:
          return parameter;
      case PAYMENT_KEY_1:
          return parameter;
      case PAYMENT_KEY_2:
          return parameter;
      default:
          return null;
    }
  }

  /**
   * True when any changed key belongs to a row in mData that is marked moderated.
   */
  public boolean isModeratedChanged() {
    if (mData == null) {
      return false;
    }

    Map<String, Object> changedFields = getChangedValues();

    for (Parameter p : mData) {
      if (changedFields != null
          && changedFields.containsKey(p.getName())
          && p.isModerated()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Remembers the position and rebinds that row. Every later bind also receives this position.
   */
  public void requestFocusAt(int i) {
    mFocusedItemPosition = i;
    notifyItemChanged(i);
  }

  /**
   * Normalizes the advert's values into comparable forms. Maps are kept as they are. A
   * checkbox-group list becomes a value-to-value map. A special list is reduced to its first
   * scalar. Rent terms become Parameter-keyed maps. Booleans become "1" or "0", and anything else
   * becomes its string form. Any other list is stored nothing. Hardcoded dependent parameters are
   * skipped.
   */
  private void setOriginalValues(Advertisement advert) {
    if (mData == null || mOriginalValues == null) {
      throw new NullPointerException("Data or originalValues have to be non null values");
    }

    Map<String, Object> originalValues = advert.getData();
    for (Parameter parameter : mData) {
      String paramName = parameter.getName();

      if (HardcodedPostParameters.HARDCODED_DEPENDENT_PARAMETERS.contains(paramName)) {
        continue;
      }

      if (originalValues.containsKey(paramName)) {
        Object paramValue = originalValues.get(paramName);
        if (paramValue instanceof Map) {
          Map<String, String> paramValueMap = (Map<String, String>) paramValue;
          mOriginalValues.put(paramName, paramValueMap);
        } else if (paramValue instanceof List) {
          HtmlValuesDescriptor descriptor = parameter.getHtmlValuesDescriptor();
          if (descriptor.getType() == HtmlValuesDescriptor.ValueType.CHECKBOXGROUP) {
            List<String> checkboxGroupValues = (List<String>) paramValue;
            Map<String, String> checkedValues = new HashMap<>(checkboxGroupValues.size());
            for (String checkedValue : checkboxGroupValues) {
              checkedValues.put(checkedValue, checkedValue);
            }
            mOriginalValues.put(paramName, checkedValues);
          } else if (SPECIAL_MAKE_M.equals(paramName)) {
            List<List<Object>> spec = (List<List<Object>>) paramValue;
            String special = getSpecialValue(spec);
            mOriginalValues.put(paramName, special);
          }
          // Checked separately from the branches above, so rent terms are handled whatever
          // descriptor type the row has.
          if (RENT_TERMS.equals(paramName)) {
            List<Map<String, Number>> rentTermsValues = (List<Map<String, Number>>) paramValue;
            List<Map<Parameter, Number>> tempRentTermsValues =
                getRentTermsParametersValuesList(rentTermsValues);
            mOriginalValues.put(paramName, tempRentTermsValues);
          }
        } else if (paramValue instanceof Boolean) {
          mOriginalValues.put(paramName, ((Boolean) paramValue) ? "1" : "0");
        } else {
          mOriginalValues.put(paramName, String.valueOf(paramValue));
        }
      }
    }
    // Copies the originals into mStates, overriding any predefined values for the same names.
    mStates.putAll(mOriginalValues);
  }

  /**
   * Follows the first element down nested lists: [[7, 8]] gives "7". An empty list gives its
   * string form "[]".
   */
  private String getSpecialValue(List special) {
    if (special instanceof List
        && special.size() > 0) {
      if (special.get(0) instanceof List) {
        return getSpecialValue((List) special.get(0));
      } else {
        return String.valueOf(special.get(0));
      }
    } else {
      return String.valueOf(special);
    }
  }

  /**
   * All or nothing: if any element is not a map or has an unresolved key, the result is an empty
   * list.
   */
  private List<Map<Parameter, Number>> getRentTermsParametersValuesList(List<Map<String, Number>> rentTermsValues) {
    List<Map<Parameter, Number>> tempRentTermsValues = new ArrayList<>(rentTermsValues.size());
    for (Object rentTermsValue : rentTermsValues) {
      if (!(rentTermsValue instanceof Map)) {
        return new ArrayList<>();
      }
      Map<Parameter, Number> rentTermsValueTemp =
          getRentTermsParametersValues((Map<String, Number>) rentTermsValue);
      if (rentTermsValueTemp == null || rentTermsValueTemp.isEmpty()) {
        return new ArrayList<>();
      }
      tempRentTermsValues.add(rentTermsValueTemp);
    }
    return tempRentTermsValues;
  }

  /**
   * Returns null as soon as any key has no matching rent-terms parameter.
   */
  private Map<Parameter, Number> getRentTermsParametersValues(Map<String, Number> rentTermsValue) {
    Map<Parameter, Number> rentTermsParameterValue = new HashMap<>();
    for (Map.Entry<String, Number> entry : rentTermsValue.entrySet()) {
      Parameter param = getRentTermsParameterByName(entry.getKey());
      if (param == null) {
        return null;
      }
      rentTermsParameterValue.put(param, entry.getValue());
    }
    return rentTermsParameterValue;
  }

  /**
   * Maps a rent-terms key to its parameter. Placeholder keys get a new EmptyHardcodedParameter on
   * every call. Returns null while the dependent parameters are missing or not valid.
   */
  private Parameter getRentTermsParameterByName(String parameterName) {
    if (mRentTermsDependentParameters == null || !mRentTermsDependentParameters.isParametersValid()) {
      Logger.e(TAG, "Rent terms dependent parameters is null");
      return null;
    }

    Parameter prepayDependentParameter = mRentTermsDependentParameters.getPrepay();
    Parameter periodDependentParameter = mRentTermsDependentParameters.getPeriod();
    Parameter paymentDependentParameter = mRentTermsDependentParameters.getPayment();

    switch (parameterName) {
      case PREPAY_KEY:
          return prepayDependentParameter;
      case PAYMENT_KEY:
          return paymentDependentParameter;
      case PREPAY_KEY_1:
          return new EmptyHardcodedParameter(PREPAY_KEY_1);
      case PREPAY_KEY_2:
          return new EmptyHardcodedParameter(PREPAY_KEY_2);
      case PAYMENT_KEY_1:
          return new EmptyHardcodedParameter(PAYMENT_KEY_1);
      case PAYMENT_KEY_2:
          return new EmptyHardcodedParameter(PAYMENT_KEY_2);
      case PERIOD_KEY:
          return periodDependentParameter;
      default:
        return null;
    }
  }

  /**
   * Uses the category's predefined values, or the category-0 set when the category has none, and
   * stores a value only when one is defined for this name.
   */
  private void setPredefinedValues(Parameter param, long catId) {
    Map<String, Object> values = HardcodedPostParameters.sPredefinedValues.get(catId);
    if (values == null) {
      values = HardcodedPostParameters.sPredefinedValues.get(0L/*for all except specified*/);
    }
    Object value = values.get(param.getName());
    if (value != null) {
      mStates.put(param.getName(), value);
    }
  }

  /**
   * Hardcoded dependent parameters start with an empty DependentParameter, so getSelectedValues
   * and the holders always find that state type.
   */
  private void initDependentParams(Parameter param) {
    String paramName = param.getName();
    if (!HardcodedPostParameters.HARDCODED_DEPENDENT_PARAMETERS.contains(paramName)) {
      return;
    }

    DependentParameter dp = new DependentParameter(paramName);
    mStates.put(paramName, dp);
  }

  /**
   * Tries a direct lookup first. Otherwise it walks every registered descriptor's parent chain and
   * returns the ancestor object whose name matches. Returns null when nothing is registered.
   */
  private HardcodedDescriptor findHardcodedDescriptor(String parameterName) {
    HardcodedDescriptor descr = null;
    if (sHardcodedDescriptors == null || sHardcodedDescriptors.size() == 0) {
      return null;
    }

    descr = sHardcodedDescriptors.get(parameterName);
    if (descr != null) {
      return descr;
    }

    for (Map.Entry<String, HardcodedDescriptor> item : sHardcodedDescriptors.entrySet()) {
      HardcodedDescriptor parent = item.getValue();
      boolean found = false;
      while (parent != null) {
        if (parent.getParameterName().equals(parameterName)) {
          found = true;
          break;
        }
        parent = parent.getParent();
      }
      if (found) {
        descr = parent;
        break;
      }
    }

    return descr;
  }

  /**
   * Only the make, model, complectation, region list and region names get a descriptor; any other
   * name returns null.
   */
  HardcodedDescriptor makeHardcodedDescriptor(Parameter param) {
    HardcodedDescriptor descriptor = null;
    String paramName = param.getName();
    if (AUTO_CAR_MM.equals(paramName)) {
      descriptor = makeAutoCarMakeHardcodedDescriptor(param);
    } else if (AUTO_CAT_MM.equals(paramName)) {
      descriptor = makeAutoCarModelHardcodedDescriptor(param);
    } else if (AUTO_CAR_COMPLECTATION.equals(paramName)) {
      descriptor = makeAutoCarComplectationHardcodedDescriptor(param);
    } else if (REGION_LIST.equals(paramName)) {
      descriptor = makeRegionHardcodedDescriptor(param);
    } else if (REGION.equals(paramName)) {
      descriptor = makeCityHardcodedDescriptor(param);
    }
    return descriptor;
  }

  /**
   * The make list is fixed: getDescriptor ignores parent selections and always returns the
   * server's descriptor.
   */
  HardcodedDescriptor makeAutoCarMakeHardcodedDescriptor(Parameter param) {
    return new HardcodedDescriptor(param.getName(), param.getHtmlValuesDescriptor(), null) {
      @Override
      public HtmlValuesDescriptor getDescriptor(HtmlValueTree valueParents) {
        return getOriginalDescriptor();
      }
    };
  }

  /**
   * A model descriptor needs a make descriptor as its parent. If none is registered, the make row
   * is taken from mData, or else fetched from the API client, appended to mData and registered. If
   * no make parameter can be found, this returns null.
   */
  HardcodedDescriptor makeAutoCarModelHardcodedDescriptor(Parameter param) {
    HardcodedDescriptor autoCarMake = findHardcodedDescriptor(AUTO_CAR_MM);
    if (autoCarMake == null) {
      Parameter autoCarMakeParam = null;
      boolean existsAsParam = false;
      for (Parameter p : mData) {
        if (AUTO_CAR_MM.equals(p.getName())) {
          existsAsParam = true;
          autoCarMakeParam = p;
          break;
        }
      }
      if (autoCarMakeParam == null) {
        autoCarMakeParam = AvtoelonApiClient.getInstance().getParameter(AUTO_CAR_MM);
      }
      if (autoCarMakeParam != null) {
        if (!existsAsParam) {
          mData.add(autoCarMakeParam);
        }
        autoCarMake = makeAutoCarMakeHardcodedDescriptor(autoCarMakeParam);
        sHardcodedDescriptors.put(autoCarMakeParam.getName(), autoCarMake);
      }
    }

    if (autoCarMake != null) {
      return makeDependentHardcodedDescriptor(param, autoCarMake);
    } else {
      return null;
    }
  }

  /**
   * Reuses an existing generation row or appends a placeholder row with a localized label. Its
   * getDescriptor needs both model and make selected: valueParents.getParent() is the model node
   * and its parent is the make node. Values are fetched per model parameter id and model value
   * key, and null is returned when there are none.
   */
  HardcodedDescriptor makeAutoCarGenerationHardcodedDescriptor(HardcodedDescriptor parentDescriptor) {
    Parameter generationParameter = null;
    for (Parameter p : mData) {
      if (AUTO_CAR_MM_GENERATION.equals(p.getName())) {
        generationParameter = p;
        break;
      }
    }
    if (generationParameter == null) {
      String generationParameterLabel =
          mResources.getString(R.string.hardcoded_parameter_car_generation);
      generationParameter = new EmptyHardcodedParameter(AUTO_CAR_MM_GENERATION,
          generationParameterLabel,
          generationParameterLabel);
      generationParameter.setLabel(generationParameterLabel);
      mData.add(generationParameter);
    }

    final Parameter finalGenerationParameter = generationParameter;
    HardcodedDescriptor descriptor =
        new HardcodedDescriptor(finalGenerationParameter.getName(),
            finalGenerationParameter.getHtmlValuesDescriptor(), parentDescriptor) {
          @Override
          public HtmlValuesDescriptor getDescriptor(HtmlValueTree valueParents) {
            HtmlValuesDescriptor descriptor = null;
            HtmlValueTree modelsValues = valueParents.getParent();
            if (modelsValues == null
                || modelsValues.getHtmlValue() == null
                || modelsValues.getParent() == null
                || modelsValues.getParent().getHtmlValue() == null) {
              return descriptor;
            }
            long carModelId = modelsValues.getParamId();
            String modelValueKey = modelsValues.getHtmlValue().getKey();
            List<HtmlValue> genMultValues = AvtoelonApiClient.getInstance().getGenerationHtmlValues(carModelId, modelValueKey);
            if (genMultValues != null && genMultValues.size() > 0) {
              descriptor = new HtmlValuesDescriptor(
                  getOriginalDescriptor().getElement(),
                  getOriginalDescriptor().getType(),
                  genMultValues);
            }
            return descriptor;
          }
        };
    return descriptor;
  }

  /**
   * When no make descriptor exists and no model row is present, the make row is added or
   * registered, and the models for the first make value are appended with the model label.
   */
  private HardcodedDescriptor makeAutoCarComplectationHardcodedDescriptor(Parameter param) {
    HardcodedDescriptor autoCarMake = findHardcodedDescriptor(AUTO_CAR_MM);
    if (autoCarMake == null) {
      Parameter autoCarModel = null;
      for (Parameter p : mData) {
        if (AUTO_CAT_MM.equals(p.getName())) {
          autoCarModel = p;
          break;
        }
      }

      if (autoCarModel == null) {
        Parameter autoCarMakeParam = null;
        boolean existsAsParam = false;
        for (Parameter p : mData) {
          if (AUTO_CAR_MM.equals(p.getName())) {
            existsAsParam = true;
            autoCarMakeParam = p;
            break;
          }
        }
        if (autoCarMakeParam == null) {
          autoCarMakeParam = AvtoelonApiClient.getInstance().getParameter(AUTO_CAR_MM);
        }
        if (autoCarMakeParam != null) {
          if (!existsAsParam) {
            mData.add(autoCarMakeParam);
          }
          HardcodedDescriptor autoCarMakeDescriptor = makeAutoCarMakeHardcodedDescriptor(autoCarMakeParam);
          sHardcodedDescriptors.put(autoCarMakeParam.getName(), autoCarMakeDescriptor);
          List<HtmlValue> values = autoCarMakeParam.getHtmlValues();
          if (values != null && values.size() > 0) {
            HtmlValue firstMake = values.get(0);
            Parameter models =
                AvtoelonApiClient.getInstance().getDependentParameter(autoCarMakeParam.getId(), firstMake.getKey());
            if (models != null) {
              models.setLabel(mResources.getString(R.string.hardcoded_parameter_car_model));
              mData.add(models);
              // added Models Auto car
            }
          }
        }
      }
    }

    if (autoCarMake != null) {
      // Complectation values are read from the database manager using the selected make key and
      // model key. null is returned until both are selected or when nothing is stored for the
      // pair.
      return new HardcodedDescriptor(param.getName(), param.getHtmlValuesDescriptor(), autoCarMake) {
        @Override
        public HtmlValuesDescriptor getDescriptor(HtmlValueTree valueParents) {
          HtmlValuesDescriptor descriptor = null;
          HtmlValueTree modelsValues = valueParents.getParent();
          if (modelsValues == null
              || modelsValues.getHtmlValue() == null
              || modelsValues.getParent() == null
              || modelsValues.getParent().getHtmlValue() == null) {
            return descriptor;
          }
          String mark = modelsValues.getParent().getHtmlValue().getKey();
          String model = modelsValues.getHtmlValue().getKey();
          Parameter complectationParameter =
              AvtoelonDatabaseManager.getInstance().getComplectationParameter(mark, model);
          if (complectationParameter != null) {
            descriptor = complectationParameter.getHtmlValuesDescriptor();
          }
          return descriptor;
        }
      };
    } else {
      return null;
    }
  }

  /**
   * Fetches the child's values on each call, using the parent's parameter id and selected value
   * key. It also copies the fetched parameter's id onto the matching row in mData. For the model
   * under category id 82, the list is filtered to new-car models, and null is returned when none
   * remain.
   */
  private HardcodedDescriptor makeDependentHardcodedDescriptor(Parameter param,
                                                               HardcodedDescriptor parent) {
    return new HardcodedDescriptor(param.getName(), param.getHtmlValuesDescriptor(), parent) {
      @Override
      public HtmlValuesDescriptor getDescriptor(HtmlValueTree valueParents) {
        HtmlValuesDescriptor descriptor = null;
        if (valueParents.getParent() == null
            || valueParents.getParent().getHtmlValue() == null) {
          return descriptor;
        }
        long parentId = valueParents.getParent().getParamId();
        String parentValue = valueParents.getParent().getHtmlValue().getKey();
        Parameter dependentParameter =
            AvtoelonApiClient.getInstance().getDependentParameter(parentId, parentValue);
        if (dependentParameter != null) {
          Parameter paramInList = null;
          for (Parameter p : mData) {
            if (p.getName().equals(dependentParameter.getName())) {
              paramInList = p;
              break;
            }
          }

          if (paramInList != null) {
            paramInList.setId(dependentParameter.getId());
          }

          if (AUTO_CAT_MM.equals(getParameterName())
              && 82L == mCatId) {
            List<HtmlValue> newModels = new ArrayList<>();
            List<HtmlValue> models = dependentParameter.getHtmlValues();
            for (int i = 0, count = models != null ? models.size() : 0; i < count; i++) {
              HtmlValue modelValue = models.get(i);
              if (AppUtils.isForNewCar(modelValue)) {
                newModels.add(modelValue);
              }
            }
            HtmlValuesDescriptor originDescriptor = dependentParameter.getHtmlValuesDescriptor();
            descriptor = newModels.size() > 0 ? new HtmlValuesDescriptor(originDescriptor.getElement(),
                originDescriptor.getType(), newModels) : descriptor;
          } else {
            descriptor = dependentParameter.getHtmlValuesDescriptor();
          }
        }
        return descriptor;
      }
    };
  }

  /**
   * Region list descriptor with no parent and no overrides.
   */
  HardcodedDescriptor makeRegionHardcodedDescriptor(Parameter param) {
    return new HardcodedDescriptor(param.getName(),
        param.getHtmlValuesDescriptor(), null) {
    };
  }

  /**
   * Groups all cities by their region key once, when the descriptor is built. When grouping never
   * ran, the full city list is offered. Otherwise no list is offered until a region is picked, and
   * then only the cities stored under that region's getValue().
   */
  HardcodedDescriptor makeCityHardcodedDescriptor(Parameter param) {
    HardcodedDescriptor regionDescr = findHardcodedDescriptor(REGION_LIST);
    if (regionDescr == null) {
      Parameter region = null;
      for (Parameter p : mData) {
        if (REGION_LIST.equals(p.getName())) {
          region = p;
          break;
        }
      }
      if (region != null) {
        regionDescr = makeRegionHardcodedDescriptor(region);
        sHardcodedDescriptors.put(region.getName(), regionDescr);
      }
    }

    if (regionDescr != null) {
      List<HtmlValue> cities = param.getHtmlValues();
      if (cities != null) {
        mRegions = new HashMap<>();
        for (HtmlValue city : cities) {
          String parentKey = city.getAdditional();
          List<HtmlValue> regionCities = mRegions.get(parentKey);
          if (regionCities == null) {
            regionCities = new ArrayList<>();
            mRegions.put(parentKey, regionCities);
          }
          regionCities.add(city);
        }
      }
    }

    return new HardcodedDescriptor(param.getName(), param.getHtmlValuesDescriptor(),
        regionDescr) {
      @Override
      public HtmlValuesDescriptor getDescriptor(HtmlValueTree valueParents) {
        if (mRegions == null) {
          return getOriginalDescriptor();
        }
        HtmlValuesDescriptor descriptor = null;

        if (valueParents.getParent() == null
            || valueParents.getParent().getHtmlValue() == null) {
          return descriptor;
        }

        HtmlValue region = valueParents.getParent().getHtmlValue();
        descriptor = new HtmlValuesDescriptor(
            getOriginalDescriptor().getElement(),
            getOriginalDescriptor().getType(), mRegions.get(region.getValue()));
        return descriptor;
      }
    };
  }

  /**
   * RADIO maps to Select and CHECKBOXGROUP to CheckboxGroup; every other value type, including a
   * plain checkbox, maps to Input.
   */
  private ViewType rightInputViewType(Parameter param, HtmlValuesDescriptor descr) {
    ViewType vt;
    HtmlValuesDescriptor.ValueType vType = descr.getType();
    switch (vType) {
      case RADIO: {
        vt = ViewType.Select;
        break;
      }
      case CHECKBOXGROUP: {
        vt = ViewType.CheckboxGroup;
        break;
      }
      default: {
        vt = ViewType.Input;
      }
    }
    return vt;
  }

  /**
   * A parameter counts as a checkbox if the hardcoded map gives it either checkbox type or its
   * descriptor's value type is CHECKBOX. A null descriptor counts as not a checkbox.
   */
  private static boolean isParamCheckboxViewType(Parameter p, long catId) {
    ViewType hardcodedViewType = getHardcodedParams(catId).get(p.getName());
    if (hardcodedViewType != null
        && (hardcodedViewType == ViewType.CheckboxLeft || hardcodedViewType == ViewType.CheckboxRight)) {
      return true;
    }

    HtmlValuesDescriptor descriptor = p.getHtmlValuesDescriptor();
    if (descriptor == null) {
      return false;
    }

    if (descriptor.getType() == HtmlValuesDescriptor.ValueType.CHECKBOX) {
      return true;
    }
    return false;
  }

  /**
   * Writes into the static map from HardcodedPostParameters, so the change lasts beyond this
   * adapter and applies to every category that falls back to the same map. Nothing changes if the
   * map has no rent-terms key.
   */
  private void toggleRentTermsParameter(ViewType type) {
    Map<String, ViewType> hardcodedMap = getHardcodedParams(mCatId);
    Iterator<Map.Entry<String, ViewType>> it = hardcodedMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, ViewType> entry = it.next();
      if (entry.getKey().equals(RENT_TERMS)) {
        entry.setValue(type);
        break;
      }
    }
  }

  private boolean isIdentical(String str1, String str2) {
    return str1 != null ? str1.equals(str2) : str2 == null;
  }

  /**
   * The single bridge holders use to read and write state, find sibling rows, and share
   * descriptors and cached adapters.
   */
  private AdvertPostViewHolder.Callback mViewHolderCallback =
      new AdvertPostViewHolder.Callback() {
        @Override
        public void saveViewHolderState(AdvertPostViewHolder holder,
                                        String parameterName,
                                        Object state) {
          // Saving a value cancels an earlier removal mark, and clears the error when the value is
          // non-null.
          mStates.put(parameterName, state);
          if (mRemovedStates.containsKey(parameterName)) {
            mRemovedStates.remove(parameterName);
          }
          if (mErrors != null && state != null) {
            mErrors.remove(parameterName);
          }
        }

        @Override
        public void removeViewHolderState(AdvertPostViewHolder holder,
                                          String parameterName) {
          mStates.remove(parameterName);
          // Clearing the car make is never recorded in mRemovedStates.
          if (!AUTO_CAR_MM.equals(parameterName)) {
            mRemovedStates.put(parameterName, "");// just put any value to mark this field
          }
          if (mErrors != null) {
            mErrors.remove(parameterName);
          }
        }

        @Override
        public Object getNeighbourState(String parameterName) {
          return mStates.get(parameterName);
        }

        // Unlike removeViewHolderState, this leaves no removal mark.
        @Override
        public void removeNeighbourState(String parameterName) {
          mStates.remove(parameterName);
          if (mErrors != null) {
            mErrors.remove(parameterName);
          }
        }

        @Override
        public Parameter getNeighbourParameter(String parameterName) {
          Parameter result = null;
          for (Parameter p : mData) {
            if (p.getName().equals(parameterName)) {
              result = p;
              break;
            }
          }
          return result;
        }

        // indexOf depends on Parameter equality. The row is rebound only when it is found.
        @Override
        public void notifyNeighbourChanged(Parameter parameter) {
          int i = mData.indexOf(parameter);
          if (i >= 0) {
            notifyItemChanged(i);
          }
        }

        @Override
        public HardcodedDescriptor getHardcodedDescriptor(String parameterName) {
          return sHardcodedDescriptors.get(parameterName);
        }

        @Override
        public Reference<ArrayAdapter<String>> getAdapterReference(String parameterName) {
          return sAdapters.get(parameterName);
        }

        @Override
        public void putAdapterReference(String parameterName, Reference<ArrayAdapter<String>> reference) {
          sAdapters.put(parameterName, reference);
        }

        // Every registered descriptor that has the changed parameter anywhere in its ancestor
        // chain gets its cached adapter dropped, its state cleared and its row rebound. For
        // example, changing the make resets every row whose chain passes through the make
        // descriptor.
        @Override
        public void updateNeighbourDescriptor(String parameterName) {
          for (Map.Entry<String, HardcodedDescriptor> item : sHardcodedDescriptors.entrySet()) {
            HardcodedDescriptor d = item.getValue();
            HardcodedDescriptor parent = d.getParent();
            while (parent != null) {
              if (parent.getParameterName().equals(parameterName)) {
                Parameter param = getNeighbourParameter(d.getParameterName());
                if (param != null) {
                  sAdapters.remove(param.getName());
                  removeNeighbourState(param.getName());
                  notifyNeighbourChanged(param);
                }
              }
              parent = parent.getParent();
            }
          }
        }
      };

  /**
   * Drops errors for names that have a non-null state, except make, region list and rent terms,
   * whose errors stay until the value is saved through the callback. Then every row is rebound.
   */
  private void updateErrors() {
    if (mErrors == null)
      return;
    Set<String> keys = mStates.keySet();
    for (String key : keys) {
      if (shouldDeleteError(key) && mStates.get(key) != null)
        mErrors.remove(key);
    }
    notifyDataSetChanged();
  }

  private boolean shouldDeleteError(String key) {
    return !(key.equals(AUTO_CAR_MM)
        || key.equals(REGION_LIST)
        || key.equals(RENT_TERMS));
  }

  /**
   * Compares the stored sale-type state with the cash code. A missing state counts as not cash.
   */
  private boolean isSelectedSaleTypeCash() {
    return SaleTypeState.Cash.getSaleTypeCode().equals(mStates.get(SALE_TYPE));
  }

  /**
   * Runs only for categories the delegate accepts. The delegate decides from freshly computed
   * selected values, so each bind rebuilds that map.
   */
  private void requestFocusPostStep(AdvertPostViewHolder holder, Parameter param) {
    if (!mPostStepCheckingEmptyParamsFieldsDelegate.isAutoUsedCarCategory(mCatId)) {
      return;
    }
    boolean isFocus = false;
    if (holder instanceof InputViewHolder) {
      isFocus =
          mPostStepCheckingEmptyParamsFieldsDelegate.isFocus(param.getName(), getSelectedValues());
      if (!isFocus) {
        return;
      }
      InputViewHolder inputHolder = (InputViewHolder) holder;
      inputHolder.focusPostStep();
    } else if (holder instanceof RentTermsGroupViewHolder) {
      isFocus =
          mPostStepCheckingEmptyParamsFieldsDelegate.isFocusRentTerms(getSelectedValues());
      if (!isFocus) {
        return;
      }
      RentTermsGroupViewHolder rentTerms = (RentTermsGroupViewHolder) holder;
      rentTerms.focusPostStep();
    }
  }

  /**
   * Attached only for categories the delegate accepts. The first matching holder type wins, so a
   * holder is never given the listener twice.
   */
  private void setNextButtonStateListenerPostStep(AdvertPostViewHolder holder) {
    if (!mPostStepCheckingEmptyParamsFieldsDelegate.isAutoUsedCarCategory(mCatId)) {
      return;
    }
    if (holder instanceof InputViewHolder) {
      InputViewHolder inputHolder = (InputViewHolder) holder;
      inputHolder.setNextButtonVisibilityListener(mNextButtonVisibilityListener);
    } else if (holder instanceof SaleTypeSwitcherViewHolder) {
      SaleTypeSwitcherViewHolder switcher = (SaleTypeSwitcherViewHolder) holder;
      switcher.setPostStepNextButtonVisibilityListener(mNextButtonVisibilityListener);
    } else if (holder instanceof RentTermsGroupViewHolder) {
      RentTermsGroupViewHolder rentTerms = (RentTermsGroupViewHolder) holder;
      rentTerms.setPostStepNextButtonVisibilityListener(mNextButtonVisibilityListener);
    } else if (holder instanceof SelectViewHolder) {
      SelectViewHolder selectHolder = (SelectViewHolder) holder;
      selectHolder.setNextButtonVisibilityListener(mNextButtonVisibilityListener);
    }
  }

  /**
   * Returns the live list, so changes made by callers change the adapter's rows.
   */
  public List<Parameter> getData() {
    return mData;
  }

  public Map<String, Object> getRemovedFields() {
    return mRemovedStates;
  }

  public RentTermsDependentParameters getRentTermsDependentParameter() {
    return mRentTermsDependentParameters;
  }

  /**
   * Returns the live map that the holders write through the callback.
   */
  public Map<String, Object> getStates() {
    return mStates;
  }

  public void setDependentParameterClickListener(PostParameterListener listener) {
    mDependentParameterClickListener = listener;
  }

  public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener listener) {
    mNextButtonVisibilityListener = listener;
  }

  /**
   * Must be set before rent-terms rows are created and before original rent-terms values are
   * resolved. Otherwise parameter lookup returns null and the original rent terms come out as an
   * empty list.
   */
  public void setRentTermsDependentParameters(
      RentTermsDependentParameters dependentParameters) {
    mRentTermsDependentParameters = dependentParameters;
  }
}
