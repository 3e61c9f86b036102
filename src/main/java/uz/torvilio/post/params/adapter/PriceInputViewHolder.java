/*
 * Extends the text input row into a price field with a currency spinner. The currency is a
 * separate neighbouring parameter, "price.currency", so its key is saved through the callback next
 * to the price. A spinner change re-sets the same text so the price watcher runs again. Each
 * saveState also saves the currency. When a PriceRangeValidator is set, the price is checked
 * against the range for the selected currency key, and a currency-specific error replaces the
 * text-layout error. The spinner adapter is cached in the callback through a weak reference keyed
 * by the currency parameter name.
 */
package uz.torvilio.post.params.adapter;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.LocaleHelper;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.util.PriceRangeValidator;
import uz.torvilio.util.PriceTextWatcher;

public class PriceInputViewHolder extends InputViewHolder implements AdapterView.OnItemSelectedListener {

    /**
     * VAL_UZ and SYMBOL are keys into an HtmlValue's extra map, and they choose the label shown
     * for each currency.
     */
    private static final String VAL_UZ = "val_uz";

    private static final String SYMBOL = "symbol";

    private static final String CURRENT_LANG_RU = "ru";

    private final Spinner mSpinner;

    /**
     * LocaleHelper is fetched from the Koin container when the holder is created.
     */
    private LocaleHelper mLocalHelper = KoinJavaComponent.get(LocaleHelper.class);

    /**
     * Starts at 0, so a first selection event for position 0 is ignored like a repeat.
     */
    private int mOldSelectedItemPosition;

    /**
     * Resolved lazily from the neighbouring "price.currency" parameter, and resolved again on
     * every saveCurrencyState.
     */
    private Parameter mCurrencyParameter;

    private PriceRangeValidator mPriceRangeValidator;

    /**
     * Key of the currency last saved. While it is null, the price is never checked against a
     * range.
     */
    private String mCurrencyValue;

    public PriceInputViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.layout_advert_post_input_price, parent, false),
                R.id.layout_advert_post_input_price_text_input_layout,
                R.id.layout_advert_post_input_price_edit_text,
                R.id.layout_advert_post_input_price_btn_clear);
        titleTextView = itemView.findViewById(R.id.layout_advert_post_input_price_tv_title);
        mSpinner = itemView.findViewById(R.id.layout_advert_post_input_price_spinner);
        mSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void setInputType() {
        // The phone keyboard applies to every price parameter, whatever the parameter type.
        inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A repeated event for the same position does nothing, so nothing is saved again.
        if (position == mOldSelectedItemPosition) {
            return;
        }
        // Set the same text again so the text watcher runs for the new currency
        inputEditText.setText(inputEditText.getText());
        mOldSelectedItemPosition = position;
        // saveState is overridden, so this call also stores the newly selected currency key and
        // runs the price validation again.
        saveState(state);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void updateState(String newState, int viewHolderPosition) {
        super.updateState(newState, viewHolderPosition);
        // Runs after the base validation, so when range checking applies its error replaces the
        // one set by validate.
        checkForPriceValidation();
    }

    @Override
    public void onBind(Parameter parameter, String state, String errorString) {
        // The currency parameter and the spinner selection are set before the base binding, so the
        // currency is already in place when the price text is bound. Without an adapter the
        // spinner is rebuilt, otherwise only the saved currency is selected again.
        if (mCurrencyParameter == null) {
            setCurrencyParameter();
        }
        if (mSpinner.getAdapter() == null) {
            setAdapter();
        } else {
            restoreCurrencyState();
        }

        super.onBind(parameter, state, errorString);
        // The fixed price title is set after the base binding, replacing the parameter label.
        titleTextView.setText(R.string.layout_advert_post_input_price_title);
        checkForRequired();
    }

    public void setPriceRangeValidator(PriceRangeValidator priceRangeValidator) {
        this.mPriceRangeValidator = priceRangeValidator;
    }

    @Override
    protected void initWatcher() {
        textWatcher = new PriceTextWatcher(0);
    }

    /**
     * If no adapter can be built, the spinner stays without one and the next bind tries again. The
     * selection falls back from the saved neighbour state to AppSettings.getCurrency().
     */
    private void setAdapter() {
        ArrayAdapter<String> adapter = createAdapter();
        if (adapter != null) {
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(adapter);
        }
        String selection = (String) getNeighbourState("price.currency");
        if (selection == null) {
            selection = AppSettings.getCurrency();
        }
        setSelection(selection);
    }

    @Override
    public void saveState(String newState) {
        super.saveState(newState);
        saveCurrencyState();
    }

    private ArrayAdapter<String> createAdapter() {
        if (mCurrencyParameter == null) {
            return null;
        }
        // The callback cache is keyed by the currency parameter name. A weak reference whose
        // adapter has been collected is treated like a missing one and a new adapter is built.
        Reference<ArrayAdapter<String>> adapterRef = mCallback.getAdapterReference(mCurrencyParameter.getName());
        ArrayAdapter<String> adapter;
        HtmlValuesDescriptor descriptor = mCurrencyParameter.getHtmlValuesDescriptor();

        if (adapterRef != null) {
            adapter = adapterRef.get();
            if (adapter != null) {
                return adapter;
            }
        }
        // With no html values there is nothing to show, and null tells setAdapter to leave the
        // spinner empty.
        List<HtmlValue> values = descriptor.getHtmlValues();
        if (values == null) {
            return null;
        }
        List<String> adapterValues = getValues(values);

        adapter = new ArrayAdapter<>(mSpinner.getContext(), android.R.layout.simple_spinner_item, adapterValues);
        Reference<ArrayAdapter<String>> reference = new WeakReference<>(adapter);

        mCallback.putAdapterReference(mCurrencyParameter.getName(), reference);

        return adapter;
    }

    /**
     * Spinner positions are matched by index against getKeys() and getHtmlValues(). Entries
     * without a label get an empty one, so the labels that follow them stay aligned.
     */
    private List<String> getValues(List<HtmlValue> values) {
        List<String> valueList = new ArrayList<>(values.size());
        for (int i = 0; i < values.size(); i++) {
            HtmlValue value = values.get(i);
            if (value == null) {
                valueList.add("");
                continue;
            }
            if (!value.hasExtra()) {
                valueList.add("");
                continue;
            }
            // Russian shows the "symbol" extra, and any other language shows the "val_uz" extra. A
            // missing extra adds null to the list.
            boolean isRussian = mLocalHelper.getLocale().getLanguage().equals(CURRENT_LANG_RU);
            if (isRussian) {

                valueList.add((String) value.getExtra().get(SYMBOL));
            } else {
                valueList.add((String) value.getExtra().get(VAL_UZ));
            }
        }
        return valueList;
    }

    private void restoreCurrencyState() {
        Object currencyState = getNeighbourState("price.currency");
        // A saved currency state that is missing or not a String leaves the spinner selection
        // unchanged.
        if (!(currencyState instanceof String)) {
            return;
        }
        setSelection((String) currencyState);
    }

    private void setSelection(String value) {
        if (mCurrencyParameter == null) {
            return;
        }
        HtmlValuesDescriptor descriptor = mCurrencyParameter.getHtmlValuesDescriptor();
        List<String> keys = descriptor.getKeys();
        if (keys == null) {
            return;
        }
        // The value is a currency key. A key not in the descriptor's key list leaves the current
        // selection as it is.
        int index = keys.indexOf(value);
        if (index < 0) {
            return;
        }
        mSpinner.setSelection(index);
    }

    private void saveCurrencyState() {
        setCurrencyParameter();
        if (mCurrencyParameter == null || mCurrencyParameter.getHtmlValues() == null) {
            return;
        }
        List<HtmlValue> htmlValues = mCurrencyParameter.getHtmlValues();
        // getSelectedItemPosition is negative when nothing is selected. A position beyond the html
        // value list is ignored too, so nothing is saved in either case.
        int selectedItemIndex = mSpinner.getSelectedItemPosition();

        if (selectedItemIndex < 0 || selectedItemIndex >= htmlValues.size()) {
            return;
        }
        HtmlValue value = htmlValues.get(selectedItemIndex);
        // The currency is saved as its key, taken from the html value at the spinner position,
        // under the currency parameter's own name.
        mCallback.saveViewHolderState(this, mCurrencyParameter.getName(), value.getKey());
        mCurrencyValue = value.getKey();
        checkForPriceValidation();
    }

    private void setCurrencyParameter() {
        mCurrencyParameter = getNeighbourParameter("price.currency");
    }

    private void checkForPriceValidation() {
        // Range checking needs a non-empty price and a validator. Otherwise the current error is
        // left as it is.
        if (!isNeedPriceValidation()) {
            return;
        }
        CharSequence presentError = mTextInputLayout.getError();
        String priceErrorText = getPriceErrorValidationText();
        if (presentError == null) {
            mTextInputLayout.setError(priceErrorText);
            return;
        }
        // An identical error is not set again. A null price error clears the field error.
        if (presentError.toString().equals(priceErrorText)) {
            return;
        }
        mTextInputLayout.setError(priceErrorText);
    }

    private String getPriceErrorValidationText() {
        // For a price the validator accepts, the result is null, which checkForPriceValidation
        // uses to clear the error.
        if (isValidPrice()) {
            return null;
        }

        if (mCurrencyValue == null) {
            return null;
        }

        // Currency keys: "1" is USD, "2" is UZS
        if (mCurrencyValue.equals("1")) {
            return itemView
                    .getContext()
                    .getString(R.string.fragment_adverts_post_price_validation_error_usd);
        } else if (mCurrencyValue.equals("2")) {
            return itemView
                    .getContext()
                    .getString(R.string.fragment_adverts_post_price_validation_error_uzs);
        }
        // Currency keys other than the two handled above produce no price error.
        return null;
    }

    private boolean isValidPrice() {
        if (mCurrencyValue == null) {
            return false;
        }
        // The validator is non-null here, because the only path to this call passes
        // isNeedPriceValidation first.
        return mPriceRangeValidator.isValid(state, mCurrencyValue);
    }

    private boolean isNeedPriceValidation() {
        return state != null && state.length() > 0 && mPriceRangeValidator != null;
    }
}
