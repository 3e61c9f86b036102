/*
 * Binds one text parameter of a post form to an EditText inside a TextInputLayout, with an
 * optional clear button and title. Text typed by the user reaches updateState through the attached
 * InputTextWatcher. updateState stores the value with saveState, validates it through AppUtils,
 * shows the error, and tells an optional listener whether the next button should be shown. onBind
 * must run initWatcher before setUpWatchers, and onRecycle detaches what onBind attached, so a
 * reused holder never has two watchers. Subclasses change the keyboard type, the watcher and the
 * validation by overriding the protected hooks.
 */
package uz.torvilio.post.params.adapter;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.ui.widget.StatableViewHolder;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.InputTextWatcher;

public class InputViewHolder extends AdvertPostViewHolder<String>
        implements View.OnClickListener, StatableViewHolder, View.OnFocusChangeListener {

    private static final String TAG = Logger.makeLogTag("InputViewHolder");

    final TextInputLayout mTextInputLayout;
    final EditText inputEditText;
    final ImageButton clearBtn;
    protected InputTextWatcher textWatcher;
    private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener;

    private int mPosition;

    /**
     * The three ids are passed in so subclasses can reuse this logic with their own layouts. The
     * clear button may be absent, and then no click or tint is set up.
     */
    InputViewHolder(View view, int textInputLayoutResId, int editTextResId, int clearBtnResId) {
        super(view);
        mTextInputLayout = itemView.findViewById(textInputLayoutResId);
        inputEditText = itemView.findViewById(editTextResId);
        clearBtn = itemView.findViewById(clearBtnResId);

        if (clearBtn != null) {
            clearBtn.setOnClickListener(this);
            // The drawable is wrapped before tinting so the tint is applied through DrawableCompat
            // on every API level.
            Drawable drawable = DrawableCompat.wrap(clearBtn.getDrawable());
            DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(view.getContext(), R.color.search_clear_button_background));
            clearBtn.setImageDrawable(drawable);
        }
    }

    public InputViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        this(layoutInflater.inflate(R.layout.layout_search_input, parent, false),
                R.id.layout_search_input_text_input_layout,
                R.id.layout_search_input_edittext,
                R.id.layout_search_input_btn_clear
        );

        // The title is looked up only here, so a subclass using the other constructor must set
        // titleTextView itself.
        titleTextView = itemView.findViewById(R.id.layout_search_input_title);
    }

    @Override
    public void createState() {
    }

    @Override
    public void updateState(String newState, int viewHolderPosition) {
        if (newState.length() == 0) {
            state = null;
            saveState(state);
            updateClearButtonVisibility();
        } else if (newState.length() > 0 && !newState.equals(state)) {
            state = newState;
            updateClearButtonVisibility();
            mTextInputLayout.setError(validate(newState));
            saveState(state);
        }
        changeVisibilityNextButton(newState);
    }

    @Override
    public void onClick(View view) {
        onClear();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setUpErrorIcon(null);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());

        setInputType();

        initWatcher();

        setUpWatchers();

        setUpFocusChangeListener();

        setUpData();

        updateClearButtonVisibility();
    }

    /**
     * The stored position defaults to 0. setUpData compares it with the adapter position to decide
     * whether this row should take focus.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void focusPostStep() {
        inputEditText.requestFocus();
        AppUtils.showKeyboard(inputEditText);
    }

    public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener listener) {
        this.mNextButtonVisibilityListener = listener;
    }

    /**
     * Метод инициализирует наблюдателя за изменением текста в поле для ввода, см. {@link #setUpWatchers()}.
     * По умолчанию используется {@link InputTextWatcher}.
     */
    protected void initWatcher() {
        textWatcher = new InputTextWatcher(0);
    }

    protected void setUpData() {
        // A null state shows as an empty field, and an empty field is not validated.
        String value = state != null ? state : "";
        inputEditText.setText(value);
        mTextInputLayout.setError(value.length() > 0 ? validate(value) : null);
        // This second call decides the error that is finally shown. validate only overwrites
        // mErrorString when it finds an error, so an earlier error string stays in place when the
        // value now passes.
        mTextInputLayout.setError(mErrorString);
        setUpErrorIcon(mErrorString);
        // Only the row whose adapter position matches the position given through setPosition asks
        // for focus, and even then only when it shows an error.
        if (getAdapterPosition() == mPosition) {
            onFocusRequested();
        }
    }

    /**
     * Устанавливает наблюдателя, {@link #initWatcher()} за изменением текста в поле для ввода.
     */
    protected void setUpWatchers() {
        if (textWatcher == null) {
            throw new IllegalStateException("First init watcher");
        }
        textWatcher.setStateHolder(this);
        inputEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onRecycle() {
        // The state holder is cleared as well as the listener, so the old watcher keeps no
        // reference to this holder once the row is reused.
        if (textWatcher != null) {
            textWatcher.setStateHolder(null);
            inputEditText.removeTextChangedListener(textWatcher);
        }
        inputEditText.setOnFocusChangeListener(null);
    }

    protected void onClear() {
        // setText(null) may reach the watcher as an empty value. removeState then drops the stored
        // value explicitly.
        clearBtn.setVisibility(View.GONE);
        inputEditText.setText(null);
        removeState();
    }

    protected void updateClearButtonVisibility() {
        int visibility = state != null ? View.VISIBLE : View.GONE;
        // The visibility is set only when it changes, so a repeated bind does not trigger an extra
        // layout pass.
        if (clearBtn.getVisibility() != visibility) {
            clearBtn.setVisibility(visibility);
        }
    }

    /**
     * Метод осуществляет проверку корректности ввода.
     *
     * @param value введенное пользователем значение
     * @return текст ошибки (также сохраняется в mErrorString) или null
     */
    protected String validate(String value) {
        String error = AppUtils.validate(parameter, value, itemView.getContext());
        if (error != null) {
            mErrorString = error;
        }

        return error;
    }

    /**
     * Метод определяет тип вводимых для
     * данного Parameter символов в поле ввода.
     *
     * @see InputType#TYPE_CLASS_NUMBER
     * @see InputType#TYPE_NUMBER_FLAG_DECIMAL
     * @see InputType#TYPE_TEXT_FLAG_MULTI_LINE
     * @see InputType#TYPE_TEXT_FLAG_CAP_SENTENCES
     */
    protected void setInputType() {
        // A null parameter leaves the current input type unchanged. Element or parameter types not
        // listed here also keep the previous type.
        if (parameter != null) {
            HtmlValuesDescriptor.ElementType elementType = parameter.getHtmlValuesDescriptor().getElement();
            Parameter.ParameterType parameterType = parameter.getType();

            switch (elementType) {
                case TEXT:
                case INPUT:

                    switch (parameterType) {
                        case STRING:
                            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                            break;
                        case FLOAT:
                            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case INTEGER:
                            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                    }
                    break;
                case TEXTAREA:
                    inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    // TEXTAREA needs setSingleLine(false) as well as the multi-line flag, or the
                    // field stays single-line.
                    inputEditText.setSingleLine(false);
                    break;
            }

        }
    }

    private void setUpErrorIcon(String error) {
        if (error == null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the error icon is drawn
            // at whatever bounds getDrawableErrorIcon gave it.
            inputEditText.setCompoundDrawables(null, null, null, null);
        } else {
            inputEditText.setCompoundDrawables(getDrawableErrorIcon(), null, null, null);
        }
    }

    private void setUpFocusChangeListener() {
        if (inputEditText != null) {
            inputEditText.setOnFocusChangeListener(this);
        }
    }

    private void onFocusRequested() {
        // Focus and the keyboard are requested only when the layout shows an error that contains
        // mErrorString.
        if (mTextInputLayout.getError() == null) {
            return;
        }
        String error = mTextInputLayout.getError().toString();
        if (!error.contains(mErrorString)) {
            return;
        }
        inputEditText.requestFocus();
        AppUtils.showKeyboard(inputEditText);
    }

    private void changeVisibilityNextButton(String text) {
        if (mNextButtonVisibilityListener == null) {
            return;
        }

        // A null or empty text hides the next button, and any other text shows it. With no
        // listener set, nothing happens.
        if (text == null || text.isEmpty()) {
            mNextButtonVisibilityListener.onHideNextButton();
        } else {
            mNextButtonVisibilityListener.onShowNextButton();
        }
    }
}
