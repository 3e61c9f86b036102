/*
 * Wraps TextCheckbox in a classic Android view so it can be placed in XML layouts. The label
 * content and the test tag are read once from XML attributes when the view is built. The checkbox
 * state and the change callback live in Compose MutableState holders that the setters write to.
 * Content reads those holders, so each set recomposes the view inside TorvilioMaterialTheme.
 * Nothing in this class changes checkboxState except setCheckboxState, so the callback gets the
 * new value and the host must call setCheckboxState to show it.
 */
package kz.albevo.compose.kolesadesign.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.checkbox.model.CheckboxState
import kz.albevo.compose.kolesadesign.checkbox.model.TextCheckboxContent
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

/**
 * [AbstractComposeView] implementation of [TextCheckbox]
 *
 * @param textCheckboxContentType - specifies compose typed indicator,
 * @param text - specifies text of indicator
 * @param testTag - used to find indicator on UI tests
 */
class TextCheckboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    /**
     * The ordinal order must match the integer values of the textCheckboxContentType attribute: 0
     * selects MediumText and 1 selects SmallText.
     */
    private enum class ContentType { MediumText, SmallText }

    private val checkboxState: MutableState<CheckboxState> =
        mutableStateOf(CheckboxState.Unchecked())
    private val textCheckboxContentState: MutableState<TextCheckboxContent> =
        mutableStateOf(TextCheckboxContent.MediumText(""))
    private val onValueChangeState: MutableState<((Boolean) -> Unit)> =
        mutableStateOf({})
    /**
     * This is a plain val, not state, so the test tag is fixed at construction.
     */
    private val checkboxTestTagState: String

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TextCheckbox, 0, 0
        )

        // The default of -1 marks an absent attribute, and the code below maps it to MediumText.
        val textCheckboxContentTypeId =
            typedArray.getInt(R.styleable.TextCheckbox_textCheckboxContentType, -1)
        val textStyleType = when {
            textCheckboxContentTypeId >= 0 -> ContentType.values()[textCheckboxContentTypeId]
            else -> ContentType.MediumText
        }

        // A missing text attribute gives an empty label rather than null.
        val text = typedArray.getString(R.styleable.TextCheckbox_text) ?: ""

        checkboxTestTagState = typedArray.getString(R.styleable.TextCheckbox_testTag).orEmpty()

        textCheckboxContentState.value = when (textStyleType) {
            ContentType.MediumText -> TextCheckboxContent.MediumText(text)
            ContentType.SmallText -> TextCheckboxContent.SmallText(text)
        }

        // Recycled only after every attribute has been read, since a TypedArray must not be read
        // after recycle.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {

        TorvilioMaterialTheme {
            TextCheckbox(
                content = textCheckboxContentState.value,
                checkboxState = checkboxState.value,
                onValueChange = onValueChangeState.value,
                checkboxTestTag = checkboxTestTagState
            )
        }
    }

    /**
     * @param checkboxState one of the types of [CheckboxState], specified type will be shown on screen
     */
    fun setCheckboxState(checkboxState: CheckboxState) {
        // Writing the state value makes Content recompose with the new state.
        this.checkboxState.value = checkboxState
    }

    /**
     * @param callback Callback that gets invoked every time [CheckboxState] changes.
     */
    fun setOnValueChangeCallback(callback: ((Boolean) -> Unit)) {
        // Stored as state, so a replaced callback reaches TextCheckbox on the next composition.
        this.onValueChangeState.value = callback
    }

}
