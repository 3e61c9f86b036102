/*
 * Extends the text input holder for a price: the field uses a phone keypad, and a spinner lists
 * the currencies of the neighbouring "price.currency" parameter. The spinner adapter is built from
 * that parameter's HTML values, labelled by locale, and shared between holders through weak
 * references kept by the callback. Every saveState also saves the selected currency key under the
 * currency parameter's name. Each price or currency change reruns an optional range check, whose
 * currency-specific message replaces the field error.
 */
package uz.avtoelon.post.params.adapter;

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

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.util.PriceRangeValidator;
import uz.avtoelon.util.PriceTextWatcher;

public class PriceInputViewHolder extends InputViewHolder implements AdapterView.OnItemSelectedListener {

    private static final String VAL_UZ = "val_uz";
    private static final String SYMBOL = "symbol";
    private static final String CURRENT_LANG_RU = "ru";

    /**
     * Resolved from the neighbouring parameter on bind and again on every saveCurrencyState.
     */
    private Parameter mCurrencyParameter;
    private final Spinner mSpinner;
    /**
     * Key of the last saved currency; it stays null until saveCurrencyState finds a selection, and
     * while null no range message is produced.
     */
    private String mCurrencyValue;
    /**
     * Last spinner position acted on; it starts at 0, so a selection callback for position 0
     * before any change is ignored.
     */
    private int mOldSelectedItemPosition;
    /**
     * Taken from the Koin container when the holder is created.
     */
    private LocaleHelper mLocalHelper = KoinJavaComponent.get(LocaleHelper.class);
    private PriceRangeValidator mPriceRangeValidator;

    public PriceInputViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_advert_post_input_price,
            container, false),
            R.id.layout_advert_post_input_price_text_input_layout,
            R.id.layout_advert_post_input_price_edit_text,
            R.id.layout_advert_post_input_price_btn_clear);
        titleTextView = itemView.findViewById(R.id.layout_advert_post_input_price_tv_title);

        mSpinner = itemView.findViewById(R.id.layout_advert_post_input_price_spinner);
        mSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void setInputType() {
        // A phone-style keypad replaces the parameter-driven type chosen in the base class.
        inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void updateState(String newState, int state) {
        super.updateState(newState, state);
        // Runs after the base update so it sees the new state and can overwrite the error that
        // base validation set.
        checkForPriceValidation();
    }

    @Override
    public void onBind(Parameter parameter, String state, String error) {
        // The currency parameter and adapter are resolved before the base binding; a holder that
        // already has an adapter only restores the saved currency selection.
        if(mCurrencyParameter == null) {
            setCurrencyParameter();
        }

        if(mSpinner.getAdapter() == null) setAdapter();
        else restoreCurrencyState();

        super.onBind(parameter, state, error);
        titleTextView.setText(R.string.layout_advert_post_input_price_title);
        checkForRequired();

    }

    @Override
    protected void initWatcher() {
        textWatcher = new PriceTextWatcher(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Callbacks for the position already handled do nothing.
        if(position == mOldSelectedItemPosition) return;
        // Re-apply the current text after the currency changes
        inputEditText.setText(inputEditText.getText());

        // Recording the position and then calling saveState also stores the new currency key
        // through saveCurrencyState, which reruns the range check.
        mOldSelectedItemPosition = position;
        saveState(state);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setPriceRangeValidator(PriceRangeValidator validator) {
        mPriceRangeValidator = validator;
    }


    private void setAdapter() {
        // If there is no currency parameter the adapter is null, and setSelection then returns
        // early as well.
        ArrayAdapter<String> spinnerArrayAdapter = createAdapter();
        if(spinnerArrayAdapter != null) {
            spinnerArrayAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(spinnerArrayAdapter);
        }
        String currency = (String) getNeighbourState("price.currency");
        // With no currency saved for the neighbour, the app-wide currency is used; setSelection
        // ignores keys that are not in the parameter's key list.
        if(currency == null) currency = AppSettings.getCurrency();
        setSelection(currency);
    }

    @Override
    public void saveState(String newState) {
        // The price is saved first and the currency second, so each price save carries the current
        // spinner choice.
        super.saveState(newState);
        saveCurrencyState();
    }

    private ArrayAdapter<String> createAdapter() {
        if(mCurrencyParameter == null) {
            return null;
        }
        ArrayAdapter<String> adapter = null;
        // Adapters are cached by the callback per currency parameter name as weak references, so
        // holders share one while it is reachable. Once the reference is cleared, a rebuilt
        // adapter replaces it.
        Reference<ArrayAdapter<String>> arrayAdapterRef =
            mCallback.getAdapterReference(mCurrencyParameter.getName());

        HtmlValuesDescriptor descriptor = mCurrencyParameter.getHtmlValuesDescriptor();

        if(arrayAdapterRef != null) {
            adapter = arrayAdapterRef.get();
            if(adapter != null) {
                return adapter;
            }
        }
        // No HTML values means no adapter, so the spinner stays empty.
        List<HtmlValue> values = descriptor.getHtmlValues();
        if(values == null) {
            return null;
        }
        List<String> valuesList = getValues(values);
        adapter = new ArrayAdapter<>(
            mSpinner.getContext(),
            android.R.layout.simple_spinner_item,
            valuesList);

        Reference<ArrayAdapter<String>> newRef = new WeakReference<>(adapter);
        mCallback.putAdapterReference(mCurrencyParameter.getName(), newRef);
        return adapter;
    }

    private List<String> getValues(List<HtmlValue> values) {
        List<String> res = new ArrayList<>(values.size());
        for(int i = 0; i < values.size(); i++) {
            HtmlValue htmlValue = values.get(i);
            // Null entries and entries without extras get an empty label, so positions stay
            // aligned with the keys and values.
            if(htmlValue == null || !htmlValue.hasExtra()) {
                res.add("");
                continue;
            }

            // The Russian locale shows the "symbol" extra, and every other language shows the
            // "val_uz" extra.
            if(mLocalHelper.getLocale().getLanguage().equals(CURRENT_LANG_RU)) {
                res.add((String) htmlValue.getExtra().get(SYMBOL));
            } else {
                res.add((String) htmlValue.getExtra().get(VAL_UZ));
            }
        }
        return res;
    }

    private void restoreCurrencyState() {
        Object objCurrency = getNeighbourState("price.currency");
        // A missing or non-String neighbour state leaves the current selection as it is.
        if(!(objCurrency instanceof String)) {
            return;
        }
        String currencyState = (String) objCurrency;
        setSelection(currencyState);
    }

    private void setSelection(String currencyState) {
        if(mCurrencyParameter == null) {
            return;
        }
        List<String> keys = mCurrencyParameter.getHtmlValuesDescriptor().getKeys();
        if(keys == null) {
            return;
        }
        // Spinner positions follow the descriptor's key order, so a key's index is its item
        // position; an unknown key gives -1 and the selection is kept.
        int position  = keys.indexOf(currencyState);
        if(position >= 0) {
            mSpinner.setSelection(position);
        }
    }

    private void saveCurrencyState() {
        setCurrencyParameter();
        if(mCurrencyParameter != null
            && mCurrencyParameter.getHtmlValues() != null) {
            List<HtmlValue> values = mCurrencyParameter.getHtmlValues();
            int selected = mSpinner.getSelectedItemPosition();
            // A negative position (nothing selected) or one past the end of the value list saves
            // nothing and leaves mCurrencyValue unchanged.
            if(!(selected < 0) && selected < values.size()) {
                HtmlValue htmlValue = values.get(selected);
                mCallback.saveViewHolderState(this, mCurrencyParameter.getName(), htmlValue.getKey());
                mCurrencyValue = htmlValue.getKey();
                checkForPriceValidation();
            }
        }
    }

    private void setCurrencyParameter() {
        mCurrencyParameter = getNeighbourParameter("price.currency");
    }

    private void checkForPriceValidation() {
        if(!isNeedPriceValidation()) {
            return;
        }
        CharSequence error = mTextInputLayout.getError();
        String priceErrorValidationText = getPriceErrorValidationText();
        // Any existing error, including the base validation message, is replaced by the range
        // result. An in-range price yields null, which clears the error, and an identical message
        // is not set again.
        if(error == null) {
            mTextInputLayout.setError(priceErrorValidationText);
            return;
        }
        if(error.toString().equals(priceErrorValidationText)) {
            return;
        }
        mTextInputLayout.setError(priceErrorValidationText);
    }

    private String getPriceErrorValidationText() {
        if(isValidPrice()) {
            return null;
        }

        // Without a known currency no message is given.
        if(mCurrencyValue == null) return null;

        // An out-of-range price with currency key "1" or "2" gets the matching resource message;
        // any other key gives none.
        if(mCurrencyValue.equals("1")) {
            return itemView.getContext().getString(
                    R.string.fragment_adverts_post_price_validation_error_usd);
        } else if(mCurrencyValue.equals("2")) {
            return itemView.getContext().getString(
                    R.string.fragment_adverts_post_price_validation_error_uzs);
        }
        return null;
    }

    private boolean isValidPrice() {
        // An unknown currency counts as invalid, but getPriceErrorValidationText returns null in
        // that case before using the result.
        if (mCurrencyValue == null) return false;
        return mPriceRangeValidator.isValid(state, mCurrencyValue);
    }

    private boolean isNeedPriceValidation() {
        // Range checks run only for non-empty text, and only when a validator has been set.
        return state != null
                && state.length() > 0
                && mPriceRangeValidator != null;
    }
}
