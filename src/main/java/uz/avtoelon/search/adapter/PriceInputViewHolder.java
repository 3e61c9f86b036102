/*
 * Search form row for a price range with a currency spinner. Each edit to the lower or upper field
 * goes into a two-slot state array and is written as a query operation whose name joins a fixed
 * prefix to the key of the selected currency. Currency choices come from the price.currency
 * parameter through the API client and a CurrencyResolver, and the spinner's starting position
 * comes from the currency saved in AppSettings. When the user picks another currency, the price
 * queries under every currency key are removed, the resolver and change notifier are told, and
 * both stored prices are saved again.
 */
package uz.avtoelon.search.adapter;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.currency.CurrencyChangeNotifier;
import uz.avtoelon.currency.CurrencyResolver;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.QueryOp;
import uz.avtoelon.util.PriceTextWatcher;

class PriceInputViewHolder extends SearchDataAdapter.RangeInputViewHolder implements AdapterView.OnItemSelectedListener {
    /**
     * One state slot per end of the range: index 0 holds the lower price and index 1 the upper.
     */
    private static final int PRICE_INPUT_STATE_SIZE = 2;
    private static final int FROM_PRICE_STATE_POSITION = 0;
    private static final int TO_PRICE_STATE_POSITION = 1;
    /**
     * Prefix of every price query name; makeParameterName and removePriceQuery add a currency key
     * to it.
     */
    private static final String SYS_PRICE_KEY = "_sys.price-";

    private CurrencyResolver mCurrencyResolver = (CurrencyResolver) KoinJavaComponent.get(CurrencyResolver.class);
    private AvtoelonApiClient mAvtoelonApiClient = (AvtoelonApiClient) KoinJavaComponent.get(AvtoelonApiClient.class);
    private CurrencyChangeNotifier mCurrencyChangeNotifier =
        (CurrencyChangeNotifier) KoinJavaComponent.get(CurrencyChangeNotifier.class);

    private Spinner mCurrencySpinner;

    /**
     * Last applied spinner position; because onBind and onClear set it before the spinner reports
     * back, the callback from their own setSelection sees no change and rewrites nothing.
     */
    private int mPreviousCurrencyPosition;

    PriceInputViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.layout_search_input_price, container, false),
            R.id.layout_search_input_price_et_from, R.id.layout_search_input_price_et_to,
            0, R.id.layout_search_input_price_et_from_lay, R.id.layout_search_input_price_et_to_lay);

        titleTextView = (TextView) itemView.findViewById(R.id.layout_search_input_price_tv_title);
        mCurrencySpinner = (Spinner) itemView.findViewById(R.id.layout_search_input_price_currency_spinner);
        mCurrencySpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();

        // The adapter is built once per holder; later binds reuse it and only set the selection
        // again.
        if (mCurrencySpinner.getAdapter() == null) {
            SpinnerAdapter adapter = createCurrencyAdapter();
            mCurrencySpinner.setAdapter(adapter);
        }

        // The selection follows the currency in AppSettings on every bind, not the spinner's
        // previous state.
        int position = getSelectedCurrencyPosition();
        mCurrencySpinner.setSelection(position);
        mPreviousCurrencyPosition = position;
    }

    @Override
    public void updateState(String string, int position) {
        // The value is stored and its query written first; validateText then sets the field error.
        setPriceState(string, position);
        updateClearButtonVisibility();
        validateText(string, position);
    }

    @Override
    public void createState() {
        // State is sized to exactly two slots; a shorter array is grown with Arrays.copyOf, which
        // keeps its entries and fills the new slots with null.
        if (state == null) {
            state = new String[PRICE_INPUT_STATE_SIZE];
        } else if (state.length < PRICE_INPUT_STATE_SIZE) {
            state = Arrays.copyOf(state, PRICE_INPUT_STATE_SIZE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // On a currency change, move the price queries to the newly selected currency
        if (position != mPreviousCurrencyPosition && state != null) {
            // The codes 10 and 11 match those in makeRemoveQueryOp and makeRangeToRemoveQueryOp;
            // removePriceQuery applies them under every currency key, so no price query under the
            // old currency remains.
            removePriceQuery(10);
            removePriceQuery(11);
            setPriceCurrency(position);
            mPreviousCurrencyPosition = position;
        }
    }

    @Override
    protected void onClear() {
        // mPreviousCurrencyPosition is set to 0 before setSelection(0), so the onItemSelected call
        // that follows sees no change.
        inputEditText.setText(null);
        rangeToEditText.setText(null);
        mPreviousCurrencyPosition = 0;
        mCurrencySpinner.setSelection(0);
    }

    @Override
    protected void initWatchers() {
        // Each watcher is given the state slot it writes to.
        inputWatcher = new PriceTextWatcher(FROM_PRICE_STATE_POSITION);
        toTextWatcher = new PriceTextWatcher(TO_PRICE_STATE_POSITION);
    }

    @Override
    protected void setUpData() {
        // The phone input type brings up a digit keypad for both price fields.
        inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        rangeToEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        super.setUpData();
    }

    @Override
    protected QueryOp makeSaveQueryOp(String paramName, String value) {
        // paramName is ignored and the name always comes from makeParameterName, so the query
        // follows the selected currency; null becomes an empty string, while the remove variants
        // pass the value through unchanged.
        String name = value == null ? "" : value;
        return new QueryOp(3, makeParameterName(), name);
    }

    @Override
    protected QueryOp makeRemoveQueryOp(String paramName, String value) {
        return new QueryOp(10, makeParameterName(), value);
    }

    @Override
    protected QueryOp makeRangeToSaveQueryOp(String paramName, String value) {
        String name = value == null ? "" : value;
        return new QueryOp(4, makeParameterName(), name);
    }

    @Override
    protected QueryOp makeRangeToRemoveQueryOp(String paramName, String value) {
        return new QueryOp(11, makeParameterName(), value);
    }

    private String makeParameterName() {
        Parameter parameter = getPriceCurrencyParameter();
        int position = getSelectedCurrencyPosition();
        // For example, a currency key k gives the name "_sys.price-k".
        return SYS_PRICE_KEY + mCurrencyResolver.getCurrencyKey(parameter, position);
    }

    private void setPriceState(String string, int position) {
        // With no state, or a position past the array's end, nothing is written.
        if (state != null && state.length > position) {
            String parameterName = parameter.getName();
            boolean isFromPrice = position == FROM_PRICE_STATE_POSITION;
            boolean isCurrentItemNotNull = state[position] != null;

            // Clearing a field that held a value removes that end's queries under every currency,
            // sets its slot to null and saves an empty-string query; any other input, including an
            // empty string over a slot that is already null, removes the same queries and stores
            // the text as it is.
            if (isCurrentItemNotNull && string.isEmpty()) {
                removePriceQuery(isFromPrice ? 10 : 11);
                state[position] = null;

                QueryOp op = isFromPrice ? makeSaveQueryOp(parameterName, null) : makeRangeToSaveQueryOp(parameterName, null);

                saveState(state, op);
                updateClearButtonVisibility();
            } else {
                removePriceQuery(isFromPrice ? 10 : 11);
                state[position] = string;

                QueryOp op = isFromPrice ? makeSaveQueryOp(parameterName, string) : makeRangeToSaveQueryOp(parameterName, string);

                saveState(state, op);
            }
        }
    }

    @Override
    void updateClearButtonVisibility() {

    }

    private void validateText(String string, int position) {
        // Empty input clears that field's error instead of calling validate, so an empty end of
        // the range is never flagged.
        if (string.isEmpty()) {
            if (position == FROM_PRICE_STATE_POSITION) {
                inputEditText.setError(null);
            } else {
                rangeToEditText.setError(null);
            }
            return;
        }
        if (position == FROM_PRICE_STATE_POSITION) {
            inputEditText.setError(validate(string));
        } else {
            rangeToEditText.setError(validate(string));
        }
    }

    private SpinnerAdapter createCurrencyAdapter() {
        Parameter parameter = getPriceCurrencyParameter();
        // The order of these values sets the spinner positions that the resolver's position
        // lookups and setSelectedCurrency refer to.
        List<String> values = mCurrencyResolver.getCurrencyValues(parameter);
        ArrayAdapter<String> adapter =
            new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private int getSelectedCurrencyPosition() {
        Parameter parameter = getPriceCurrencyParameter();
        // The position comes from the currency string saved in AppSettings, not from the spinner,
        // and makeParameterName relies on it.
        String currencyString = AppSettings.getCurrency();
        return mCurrencyResolver.getSelectedCurrencyPosition(parameter, currencyString);
    }

    private void setPriceCurrency(int position) {
        setCurrencyState(position);

        // Both ends are saved again from their current slots; a null slot becomes an empty-string
        // query through the save ops.
        String currencyString = parameter.getName();
        saveState(state, makeSaveQueryOp(currencyString, state[FROM_PRICE_STATE_POSITION]));
        saveState(state, makeRangeToSaveQueryOp(currencyString, state[TO_PRICE_STATE_POSITION]));
    }

    private void removePriceQuery(int op) {
        List<HtmlValue> values = getPriceCurrencyParameter().getHtmlValues();
        // When the parameter has no html values nothing is removed; otherwise one op with a null
        // value is written for each value's key.
        if (values != null) {
            for (HtmlValue value : values) {
                String parameterName = SYS_PRICE_KEY + value.getKey();
                saveState(state, new QueryOp(op, parameterName, null));
            }
        }
    }

    private Parameter getPriceCurrencyParameter() {
        return mAvtoelonApiClient.getParameter("price.currency");
    }

    private void setCurrencyState(int position) {
        // The resolver is updated before the notifier fires.
        mCurrencyResolver.setSelectedCurrency(position);
        mCurrencyChangeNotifier.onCurrencyChanged();
    }
}
