/*
 * Hosts a Compose button inside a classic Android View so it can be placed in XML layouts and
 * driven by View-style calls. The constructor reads the DefaultButton styleable attributes into an
 * initial ButtonContent. Content, button state and click listener each live in a MutableState.
 * Content wraps the subclass's ButtonComponent in TorvilioMaterialTheme and hands it those three
 * holders. Setters write to the holders, so the composable recomposes with the new value instead
 * of the View being rebuilt.
 */
package kz.albevo.compose.kolesadesign.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

abstract class ButtonView @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {

    /**
     * Starts as an empty LargeText until initAttrs replaces it from the XML attributes.
     */
    private val contentState: MutableState<ButtonContent> = mutableStateOf(ButtonContent.LargeText(""))
    private val buttonStateState: MutableState<ButtonState> = mutableStateOf(ButtonState.Normal)
    private val onClickListenerState: MutableState<() -> Unit> = mutableStateOf({})

    var content: ButtonContent
        get() = contentState.value
        set(value) {
            contentState.value = value
        }

    /**
     * This block must stay below the three state fields: Kotlin runs initializers in declaration
     * order, so moving it up would make initAttrs write to a contentState that is not yet
     * assigned.
     */
    init {
        initAttrs()
    }

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            ButtonComponent(contentState, buttonStateState, onClickListenerState)
        }
    }

    @Composable
    abstract fun ButtonComponent(
        contentState: MutableState<ButtonContent>,
        buttonStateState: MutableState<ButtonState>,
        onClickListenerState: MutableState<() -> Unit>
    )

    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener still yields a lambda that does nothing; the View itself is passed as
        // the click source.
        onClickListenerState.value = {
            listener?.onClick(this)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        buttonStateState.value = if (enabled) ButtonState.Normal else ButtonState.Disabled
    }

    override fun isEnabled(): Boolean {
        // Returns true only for Normal, so any other state applied through setState reads as
        // disabled.
        return buttonStateState.value == ButtonState.Normal
    }

    fun setState(state: ButtonState) {
        buttonStateState.value = state
    }

    private fun initAttrs() {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DefaultButton, 0, 0)
        val rawContentType = ta.getInt(R.styleable.DefaultButton_buttonContentType, -1)
        // A missing attribute gives -1 and falls back to LargeText. Otherwise the integer is used
        // as an index into ContentType, so value 3 maps to TextTwoLines and a value of 9 or more
        // would throw.
        val contentType = if (rawContentType < 0) ContentType.LargeText else ContentType.entries[rawContentType]

        val title = ta.getString(R.styleable.DefaultButton_title)
        val desc = ta.getString(R.styleable.DefaultButton_subtitle)
        // The icon is 0 when none is set, and a missing title or subtitle becomes empty text
        // below.
        val icon = ta.getResourceId(R.styleable.DefaultButton_icon, 0)
        val bigSpace = ta.getBoolean(R.styleable.DefaultButton_hasBigSpacer, false)

        val content = when (contentType) {
            ContentType.LargeText -> ButtonContent.LargeText(title ?: "")
            ContentType.LargeTextAndIcon -> ButtonContent.LargeTextAndIcon(title ?: "", icon, bigSpace)
            ContentType.LargeIcon -> ButtonContent.LargeIcon(icon)
            ContentType.TextTwoLines -> ButtonContent.TextTwoLines(title ?: "", desc ?: "")
            ContentType.MediumText -> ButtonContent.MediumText(title ?: "")
            ContentType.MediumTextAndIcon -> ButtonContent.MediumTextAndIcon(title ?: "", icon, bigSpace)
            ContentType.MediumIcon -> ButtonContent.MediumIcon(icon)
            ContentType.SmallText -> ButtonContent.SmallText(title ?: "")
            ContentType.SmallIcon -> ButtonContent.SmallIcon(icon)
        }

        contentState.value = content

        // Releases the TypedArray once all values are read, as the platform requires.
        ta.recycle()
    }

    /**
     * Entry order matters: each entry's position is the integer that the buttonContentType
     * attribute holds.
     */
    private enum class ContentType {
        LargeText,
        LargeTextAndIcon,
        LargeIcon,
        TextTwoLines,
        MediumText,
        MediumTextAndIcon,
        MediumIcon,
        SmallText,
        SmallIcon
    }
}
