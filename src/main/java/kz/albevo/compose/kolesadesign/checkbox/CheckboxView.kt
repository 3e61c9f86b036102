/*
 * Wraps the Checkbox composable in a classic Android View for layouts built with views. State and
 * callback live in Compose MutableState fields, so calling the setters recomposes Content inside
 * the theme. A tap never updates the stored state itself, so the callback must call
 * setCheckboxState for the checkbox to change.
 */
package kz.albevo.compose.kolesadesign.checkbox

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import kz.albevo.compose.kolesadesign.checkbox.model.CheckboxState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

/**
 * JvmOverloads adds the (context) and (context, attrs) constructors used by code and XML
 * inflation.
 */
class CheckboxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractComposeView(context, attrs) {
    private val checkboxState: MutableState<CheckboxState> = mutableStateOf(CheckboxState.Unchecked())
    /**
     * Defaults to a no-op, so taps before a callback is set do nothing.
     */
    private val onValueChangeState: MutableState<(Boolean) -> Unit> = mutableStateOf({})

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            Checkbox(
                state = checkboxState.value,
                onValueChange = onValueChangeState.value
            )
        }
    }

    fun setCheckboxState(checkboxState: CheckboxState) {
        this.checkboxState.value = checkboxState
    }

    fun setOnValueChangeCallback(callback: (Boolean) -> Unit) {
        this.onValueChangeState.value = callback
    }

    /**
     * Returns the last state set; taps alone leave it unchanged.
     */
    fun getCheckboxState(): CheckboxState = checkboxState.value
}
