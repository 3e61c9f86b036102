/*
 * Binds one text parameter to an EditText inside a TextInputLayout, with a title and a tinted
 * clear button. On bind it picks the keyboard from the parameter's element and value type,
 * attaches a text watcher with this holder as its state holder, writes the saved text and error
 * back, and may focus the field. updateState keeps the String state, clear button, validation
 * error and next-button listener in step. onRecycle detaches the watcher and focus listener so a
 * reused view stops writing into this holder. Subclasses override initWatcher and setInputType to
 * change parsing and keyboard.
 */
package uz.avtoelon.post.params.adapter;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

import kz.albevo.sdk.api.models.HtmlValuesDescriptor;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.StatableViewHolder;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.InputTextWatcher;

/**
 * As its name says it is base class for some of input view holders
 * with different type of data. {@linkplain PriceInputViewHolder}
 */
public class InputViewHolder extends AdvertPostViewHolder<String>
    implements View.OnClickListener, StatableViewHolder, View.OnFocusChangeListener {

    private static final String TAG = Logger.makeLogTag("InputViewHolder");

    /**
     * Optional; while null, changeVisibilityNextButton returns without doing anything.
     */
    private PostStepNextButtonVisibilityListener mNextButtonVisibilityListener;
    final TextInputLayout mTextInputLayout;
    protected InputTextWatcher textWatcher;
    final EditText inputEditText;
    final ImageButton clearBtn;
    /**
     * Adapter position whose holder may grab focus in setUpData; it defaults to 0 until
     * setPosition is called.
     */
    private int mPosition;


    /**
     * Views are looked up by id so subclasses can supply their own layout. Later methods such as
     * onClear and updateClearButtonVisibility use clearBtn without a null check, so layouts used
     * here need that button.
     */
    InputViewHolder(View itemView, @IdRes int textInputId, @IdRes int editTextId, @IdRes int clearBtnId) {
        super(itemView);
        mTextInputLayout = itemView.findViewById(textInputId);
        inputEditText = itemView.findViewById(editTextId);
        clearBtn = itemView.findViewById(clearBtnId);

        if(clearBtn != null) {
            clearBtn.setOnClickListener(this);
            Drawable wrappedDrawable = DrawableCompat.wrap(clearBtn.getDrawable());
            DrawableCompat.setTintList(wrappedDrawable,
                ContextCompat.getColorStateList(itemView.getContext(), R.color.search_clear_button_background));
            clearBtn.setImageDrawable(wrappedDrawable);
        }

    }

    public InputViewHolder(LayoutInflater inflater, ViewGroup container) {
        this(inflater.inflate(R.layout.layout_search_input, container, false),
            R.id.layout_search_input_text_input_layout,
            R.id.layout_search_input_edittext,
            R.id.layout_search_input_btn_clear);
        // titleTextView is a base-class field, assigned after this(...) and read in onBind.
        titleTextView = itemView.findViewById(R.id.layout_search_input_title);
    }


    @Override
    public void updateState(String newState, int state) {
        // Empty text stores null rather than "", so the clear button hides and the saved value is
        // dropped; typing "5" saves "5", and deleting it sets state back to null.
        if(newState.length() == 0) {
            this.state = null;
            saveState(this.state);
            updateClearButtonVisibility();
        } else if(newState.length() > 0 && !newState.equals(this.state)) {
            this.state = newState;
            updateClearButtonVisibility();
            mTextInputLayout.setError(validate(this.state));
            saveState(this.state);
        }
        // Runs on every call, so the next button follows the raw text even when state is
        // unchanged.
        changeVisibilityNextButton(newState);
    }

    @Override
    public void onClick(View v) {
        onClear();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change, gained or lost, removes the error icon.
        setUpErrorIcon(null);
    }

    @Override
    protected void onBind() {
        titleTextView.setText(parameter.getFormLabel());
        // The input type is set first, and the watcher is attached before setUpData writes the
        // saved text, so that write goes through the watcher.
        setInputType();
        initWatcher();
        setUpWatchers();
        setUpFocusChangeListener();
        setUpData();
        updateClearButtonVisibility();
    }

    @Override
    public void createState() {
    }

    public void focusPostStep() {
        inputEditText.requestFocus();
        AppUtils.showKeyboard(inputEditText);
    }

    protected void initWatcher() {
        // PriceInputViewHolder swaps in its own watcher; this must run before setUpWatchers, which
        // throws otherwise.
        textWatcher = new InputTextWatcher(0);
    }

    protected void setUpData() {
        // A null state shows as empty text, and validation runs only for non-empty text, where it
        // may also record mErrorString.
        String text = state != null ? state : "";
        inputEditText.setText(text);
        mTextInputLayout.setError(text.length() > 0 ? validate(text) : null);
        mTextInputLayout.setError(mErrorString);

        setUpErrorIcon(mErrorString);
        // Auto-focus happens only for the holder at the requested position, and onFocusRequested
        // also needs an error to be shown.
        if(getAdapterPosition() == mPosition) {
            onFocusRequested();

        }
    }

    protected void setUpWatchers() {
        if(textWatcher == null)
            throw new IllegalStateException("First init watcher");

        textWatcher.setStateHolder(this);

        inputEditText.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onRecycle() {
        // With the holder cleared and the listener removed, later text changes in the reused view
        // no longer reach this holder's state.
        if(textWatcher != null) {
            textWatcher.setStateHolder(null);
            inputEditText.removeTextChangedListener(textWatcher);
        }
        inputEditText.setOnFocusChangeListener(null);
    }

    protected void onClear() {
        // The button is hidden at once, the field is emptied, and the saved value is dropped
        // through the base removeState.
        clearBtn.setVisibility(View.GONE);
        inputEditText.setText(null);
        removeState();
    }

    protected void updateClearButtonVisibility() {
        // Visible exactly when state is non-null; because updateState never stores "", that means
        // non-empty text.
        int visibility = (this.state != null) ? View.VISIBLE : View.GONE;
        if(clearBtn.getVisibility() != visibility)
            clearBtn.setVisibility(visibility);
    }

    protected String validate(String text) {
        // A non-null message is also kept in mErrorString so setUpData and onFocusRequested can
        // reuse it. A null result leaves the previous mErrorString in place.
        String error = AppUtils.validate(parameter, text, itemView.getContext());

        if(error != null) {
            mErrorString = error;
        }
        return error;
    }

    protected void setInputType() {
        // Without a parameter the EditText keeps its current input type.
        if(parameter == null) {
            return;
        }
        HtmlValuesDescriptor.ElementType elementType =
            parameter.getHtmlValuesDescriptor().getElement();
        Parameter.ParameterType type = parameter.getType();

        // TEXTAREA gives multi-line text with sentence capitals, while TEXT and INPUT choose
        // integer, decimal or sentence text from the value type. Any other element or value type
        // leaves the input type unchanged.
        switch (elementType) {
            case TEXTAREA:
                inputEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEditText.setSingleLine(false);
                break;
            case TEXT:
            case INPUT:
                switch (type) {
                    case INTEGER:
                        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case FLOAT:
                        inputEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL |
                            InputType.TYPE_CLASS_NUMBER);
                        break;
                    case STRING:
                        inputEditText.setInputType(
                            InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        break;
                }
            break;
        }
    }


    private void setUpErrorIcon(String error) {
        if(error != null) {
            // The icon goes in the start compound slot; setCompoundDrawables draws it with the
            // drawable's own bounds.
            inputEditText.setCompoundDrawables(getDrawableErrorIcon(),
                null, null, null);
        } else {
            inputEditText.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setUpFocusChangeListener() {
        if(inputEditText != null) {
            inputEditText.setOnFocusChangeListener(this);
        }
    }

    private void onFocusRequested() {
        // Focus and keyboard are requested only when the shown error contains the last recorded
        // message; with no error shown the method returns early.
        if(mTextInputLayout.getError() == null) {
            return;
        }
        if(mTextInputLayout.getError().toString().contains(mErrorString)) {
            inputEditText.requestFocus();
            AppUtils.showKeyboard(inputEditText);
        }
    }

    private void changeVisibilityNextButton(String text) {
        if(mNextButtonVisibilityListener == null) {
            return;
        }
        // Non-empty text shows the next button, and null or empty text hides it.
        if(text != null
            && !text.isEmpty()) {
            mNextButtonVisibilityListener.onShowNextButton();
        } else {
            mNextButtonVisibilityListener.onHideNextButton();
        }
    }

    public void setNextButtonVisibilityListener(PostStepNextButtonVisibilityListener listener) {
        mNextButtonVisibilityListener = listener;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
