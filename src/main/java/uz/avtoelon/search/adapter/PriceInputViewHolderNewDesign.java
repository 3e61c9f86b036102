/*
 * Drives one row of a search form where the user types a price range (a lower and an upper bound)
 * and picks a currency from a segment control. The holder's two-slot state array keeps both bound
 * texts. The text watchers get this holder as their state holder, and its updateState takes a text
 * and a field position. Each update first clears the price queries for every currency and then
 * saves one query named by the prefix plus the selected currency key. Binding creates, attaches
 * and fills in that order, and onRecycle detaches the watchers again.
 */
package uz.avtoelon.search.adapter;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kz.albevo.kolesadesign.segment.OnSegmentSelectListener;
import kz.albevo.kolesadesign.segment.SegmentView;
import kz.albevo.kolesadesign.segment.model.SegmentViewData;
import kz.albevo.kolesadesign.segment.model.SegmentViewItemData;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.currency.CurrencyChangeNotifier;
import uz.avtoelon.currency.CurrencyResolver;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.QueryOp;
import uz.avtoelon.ui.widget.StatableViewHolder;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.InputTextWatcher;
import uz.avtoelon.util.PriceTextWatcher;

/**
 * view holder содержащий входные параметры для парметров типа Range числового типа
 */

class PriceInputViewHolderNewDesign extends SearchDataAdapterNewDesign.ViewHolder<String[]> implements View.OnClickListener,StatableViewHolder {
    private static final String TAG = Logger.makeLogTag("PriceInputViewHolderNewDesign");

    private static final int DEFAULT_LAYOUT_RES = 0;

    /**
     * Prefix of the saved query name; the selected currency key is appended, so a key "k" gives
     * "_sys.price-k".
     */
    private static final String SYS_PRICE_KEY = "_sys.price-";

    /**
     * Index into the two-slot state array and the position handed to each PriceTextWatcher: 0 is
     * the lower bound field, 1 the upper.
     */
    private static final int FROM_POSITION = 0;
    private static final int TO_POSITION = 1;

    private InputTextWatcher toTextWatcher;
    private InputTextWatcher fromTextWatcher;
    /**
     * Written only by the segment listener.
     */
    private int selectedCurrencyPosition;
    /**
     * One listener instance lives as long as the holder and is reattached on every bind.
     */
    private SimpleSegmentSelectListener mSimpleSegmentSelectListener = new SimpleSegmentSelectListener();

    private CurrencyChangeNotifier mCurrencyChangeNotifier;
    private CurrencyResolver mCurrencyResolver;
    private AvtoelonApiClient mAvtoelonApiClient;

    private EditText rangeFromEditText;
    private EditText rangeToEditText;

    private ImageButton clearBtnRangeFrom;
    private ImageButton clearBtnRangeTo;

    private SegmentView segmentView;


    PriceInputViewHolderNewDesign(View view) {
        super(view);
        // The dependencies are looked up before initSegmentView runs, because building the
        // segments already needs the resolver and the API client.
        mCurrencyChangeNotifier = KoinJavaComponent.<CurrencyChangeNotifier>get(CurrencyChangeNotifier.class);
        mCurrencyResolver = KoinJavaComponent.<CurrencyResolver>get(CurrencyResolver.class);
        mAvtoelonApiClient = KoinJavaComponent.<AvtoelonApiClient>get(AvtoelonApiClient.class);
        rangeFromEditText = itemView.findViewById(R.id.layout_search_input_price_new_design_et_from);
        rangeToEditText = itemView.findViewById(R.id.layout_search_input_price_new_design_et_to);
        clearBtnRangeFrom = itemView.findViewById(R.id.layout_search_input_price_new_design_btn_clear_from);
        clearBtnRangeTo = itemView.findViewById(R.id.layout_search_input_price_new_design_btn_clear_to);
        segmentView = itemView.findViewById(R.id.layout_search_input_price_new_design_segment_view);

        rangeToEditText.setBackgroundResource(R.drawable.rounded_backgroud_new_design_right_semi);
        rangeFromEditText.setBackgroundResource(R.drawable.rounded_background_new_design_left_semi);
        initSegmentView();
        clearBtnRangeTo.setOnClickListener(PriceInputViewHolderNewDesign.this);
        clearBtnRangeFrom.setOnClickListener(PriceInputViewHolderNewDesign.this);
        // Both bounds use the phone input class, which brings up a dialpad-style keyboard.
        rangeFromEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        rangeToEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }



    /**
     * Builds one segment per currency value the resolver derives from the "price.currency"
     * parameter, preselecting the position of the currency stored in AppSettings.
     */
    private void initSegmentView(){
        Parameter priceCurrencyParameter = getPriceCurrencyParameter();
        List<String> currencyValues = mCurrencyResolver.getCurrencyValues(priceCurrencyParameter);
        List<SegmentViewItemData> items = new ArrayList<>();

        for (String currencyValue : currencyValues) {
            items.add(new SegmentViewItemData(currencyValue));
        }
        segmentView.submitItems(new SegmentViewData(items,getSelectedCurrencyPosition()));
    }

    /**
     * создаёт экземпляр холдера
     *
     * @param inflater инфлейтор
     * @param parent   view group
     */
    PriceInputViewHolderNewDesign(LayoutInflater inflater, ViewGroup parent) {
        // The title view is looked up only here, after the shared constructor has inflated and
        // wired the layout; setUpData writes the parameter label into it.
        this(inflater.inflate(R.layout.layout_search_input_price_new_design, parent, false));
        titleTextView = itemView.findViewById(R.id.layout_search_input_price_new_design_title);
    }



    /**
     * Stores the text and its query through setPriceState, then shows or hides the clear buttons
     * to match what the fields now hold.
     */
    @Override
    public void updateState(String data, int code) {
        setPriceState(data,code);
        updateClearButtonVisibility();
    }


    /**
     * Each clear button is visible only while its own field holds at least one character; GONE
     * also takes it out of the layout.
     */
    void updateClearButtonVisibility() {
        if (rangeFromEditText.getText().length() > 0) {
            clearBtnRangeFrom.setVisibility(View.VISIBLE);
        }else {
            clearBtnRangeFrom.setVisibility(View.GONE);
        }
        if (rangeToEditText.getText().length() > 0) {
            clearBtnRangeTo.setVisibility(View.VISIBLE);
        }else {
            clearBtnRangeTo.setVisibility(View.GONE);
        }
    }

    @Override
    public void createState() {
        // Guarantees the two slots that setPriceState and setUpData index into; copyOf keeps
        // existing values and pads the new slots with null.
        if (state == null) {
            // Параметр Range сохраняет два значения (от и до)
            state = new String[2];
        } else if (state.length < 2) {
            // Расширяем состояние до двух значений
            state = Arrays.copyOf(state, 2);
        }
    }

    /**
     * инициализирует слушателей изменения текста в EditText
     */
    protected void initWatchers() {
        // Fresh watchers are made on every bind; onRecycle removed the previous ones, so each
        // field keeps a single attached watcher.
        fromTextWatcher = new PriceTextWatcher(FROM_POSITION);
        toTextWatcher = new PriceTextWatcher(TO_POSITION);
    }

    /**
     * устанавливает слушателей изменения текста в EditText
     */
    protected void setUpWatchers() {
        // Each watcher gets this holder before it is attached to its field.
        toTextWatcher.setStateHolder(this);
        rangeToEditText.addTextChangedListener(toTextWatcher);

        fromTextWatcher.setStateHolder(this);
        rangeFromEditText.addTextChangedListener(fromTextWatcher);
    }

    @Override
    public void onClick(View view) {
        // Both clear buttons share this listener; onClear tells them apart by view id.
        onClear(view);
    }

    /**
     * подставляет текстовые значения в EditText'ы
     */
    protected void setUpData() {
        // A null or too short state shows an empty field, and a null slot passed to setText also
        // leaves the field empty.
        String rangeFrom = (state != null && state.length > 0) ? state[FROM_POSITION] : "";
        rangeFromEditText.setText(rangeFrom);
        String rangeTo = (state != null && state.length > 1) ? state[TO_POSITION] : "";
        rangeToEditText.setText(rangeTo);
        titleTextView.setText(parameter.getFormLabel());
    }



    @Override
    protected void onBind() {
        // setUpWatchers dereferences the watchers, so initWatchers must run first; the stored
        // bounds are written into the fields only after the watchers are attached.
        initWatchers();
        setUpWatchers();
        setUpData();
        updateClearButtonVisibility();
        // The segment items were already submitted in the constructor; only the listener is set
        // per bind.
        segmentView.setOnSegmentSelectListener(mSimpleSegmentSelectListener);
    }

    /**
     * The validation rules come from the bound parameter through AppUtils, with the item view's
     * context passed along.
     */
    String validate(String value) {
        return AppUtils.validate(parameter, value, itemView.getContext());
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();

        // onBind always adds new watchers, so without this removal every rebind would stack
        // another listener on the same EditText; the watcher's reference to this holder is dropped
        // as well.
        if (toTextWatcher != null) {
            toTextWatcher.setStateHolder(null);
            rangeToEditText.removeTextChangedListener(toTextWatcher);
        }

        if (fromTextWatcher != null) {
            fromTextWatcher.setStateHolder(null);
            rangeFromEditText.removeTextChangedListener(fromTextWatcher);
        }
    }

    protected void onClear(View view) {
        // Buttons are matched by id; the field is emptied and its button hidden at once, without
        // waiting for updateClearButtonVisibility.
        if (view.getId() == clearBtnRangeFrom.getId()) {
            rangeFromEditText.setText(null);
            clearBtnRangeFrom.setVisibility(View.GONE);
        } else if (view.getId() == clearBtnRangeTo.getId()) {
            rangeToEditText.setText(null);
            clearBtnRangeTo.setVisibility(View.GONE);
        }
    }

    /**
     * создаёт объект класса QueryOp, реализующий сохранение поискового запроса по выбранному диапазону
     *
     * @param key   ключ диапазона
     * @param value выбранное значение диапазона
     * @return запрос для сохранения
     */
    protected QueryOp makeSaveQueryOp(String key, String value) {
        // A null value is saved as an empty string; the query name comes from makeParameterName,
        // not from the key argument.
        if (value == null) {
            value = "";
        }
        // Code 3 saves the lower bound; makeRangeToSaveQueryOp uses 4 for the upper bound, and the
        // removal builders use 10 and 11 respectively.
        return new QueryOp(3, makeParameterName(), value);
    }

    /**
     * создаёт объект класса QueryOp, реализующий удаление поискового запроса по выбранному диапазону
     *
     * @param key   ключ диапазона
     * @return запрос для удаления
     */
    protected QueryOp makeRemoveQueryOp(String key, String value) {
        // The value is passed through unchanged, including null.
        return new QueryOp(10, makeParameterName(), value);
    }

    /**
     * создаёт объект класса QueryOp, реализующий сохранение поискового запроса по одному из двух
     * полей Range
     *
     * @param key   ключ параметра Range
     * @param value выбранное значение параметра
     * @return запрос для сохранения
     */
    protected QueryOp makeRangeToSaveQueryOp(final String key, String value) {
        if (value == null) {
            value = "";
        }
        return new QueryOp(4, makeParameterName(), value);
    }

    /**
     * создаёт объект класса QueryOp, реализующий удаление поискового запроса по выбранному диапазону
     *
     * @param key    ключ парметра Range
     * @param rangeKey значение параметра
     * @return запрос для удаления
     */
    protected QueryOp makeRangeToRemoveQueryOp(final String key, String rangeKey) {
        return new QueryOp(11, makeParameterName(), rangeKey);
    }

    /**
     * The currency is read from AppSettings at call time, not from the field of the same name,
     * which this local shadows. Example: if the resolver returns key "k" for the selected
     * position, the name is "_sys.price-k".
     */
    private String makeParameterName() {
        Parameter parameter = getPriceCurrencyParameter();
        int selectedCurrencyPosition = getSelectedCurrencyPosition();

        String currencyKey = mCurrencyResolver.getCurrencyKey(parameter, selectedCurrencyPosition);
        return SYS_PRICE_KEY + currencyKey;
    }

    /**
     * Looked up on every call rather than cached.
     */
    private Parameter getPriceCurrencyParameter() {
        return mAvtoelonApiClient.getParameter("price.currency");
    }

    private int getSelectedCurrencyPosition() {
        Parameter parameter = getPriceCurrencyParameter();
        String currentCurrency = AppSettings.getCurrency();

        return mCurrencyResolver.getSelectedCurrencyPosition(parameter, currentCurrency);
    }

    /**
     * Issues one query per currency value of "price.currency", so a bound saved under any
     * currency, including one chosen earlier, is removed; a null value list removes nothing.
     */
    private void removePriceQuery(int type) {
        List<HtmlValue> htmlValues = getPriceCurrencyParameter().getHtmlValues();

        if (htmlValues == null) {
            return;
        }

        for (HtmlValue htmlValue : htmlValues) {
            String parameterName = SYS_PRICE_KEY + htmlValue.getKey();

            QueryOp queryOp = new QueryOp(type, parameterName, null);

            saveState(state, queryOp);
        }
    }

    private void setPriceState(String text, int position) {
        // Returns without saving anything when createState has not yet sized the state to cover
        // this position.
        if (state == null || state.length <= position) {
            return;
        }

        String key = parameter.getName();
        String oldValue = state[position];
        // True whenever the slot held a value before, even an empty string.
        boolean isValueUpdated = oldValue != null;
        boolean isFromField = position == FROM_POSITION;

        // Emptying a field that held a value removes that bound under every currency, nulls the
        // slot and saves an empty value for the current currency.
        if (isValueUpdated && text.isEmpty()
        ) {
            // Removal code 10 is used for the lower bound and 11 for the upper, the same codes
            // makeRemoveQueryOp and makeRangeToRemoveQueryOp use.
            int type = 11;
            if (isFromField) {
                type = 10;
            }
            removePriceQuery(type);
            state[position] = null;

            QueryOp queryOp;

            if (isFromField) {
                queryOp = makeSaveQueryOp(key, null);
            } else {
                queryOp = makeRangeToSaveQueryOp(key, null);
            }
            saveState(state, queryOp);
            updateClearButtonVisibility();
        } else {

            // Example: typing "500" into the upper field with selected key "k" runs
            // removePriceQuery(11), sets state[1] to "500" and saves QueryOp(4, "_sys.price-k",
            // "500"). An empty text over a null slot also lands here and saves an empty value.
            int type = 11;
            if (isFromField) {
                type = 10;
            }
            removePriceQuery(type);

            state[position] = text;

            QueryOp queryOp;

            if (isFromField) {
                queryOp = makeSaveQueryOp(key, text);
            } else {
                queryOp = makeRangeToSaveQueryOp(key, text);
            }
            saveState(state, queryOp);
        }
    }

    /**
     * The resolver records the new position first, so the listeners notified next already see the
     * new currency.
     */
    private void setCurrencyState(int position) {
        mCurrencyResolver.setSelectedCurrency(position);
        mCurrencyChangeNotifier.onCurrencyChanged();
    }

    private class SimpleSegmentSelectListener implements OnSegmentSelectListener{
        @Override
        public void onSegmentSelect(int position) {
            // After the currency switch, both fields are refilled from the stored bounds and the
            // keyboard is hidden.
            selectedCurrencyPosition = position;
            setCurrencyState(position);
            rangeFromEditText.setText(state[0]);
            rangeToEditText.setText(state[1]);
            AppUtils.hideKeyboard(segmentView);
        }
    }



}
