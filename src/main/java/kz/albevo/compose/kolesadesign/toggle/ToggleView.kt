package kz.albevo.compose.kolesadesign.toggle

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

/**
 * Basically [Toggle] but for Views world
 */
@Suppress("unused")
class ToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {
    /**
     * Only setChecked writes this state. A click just invokes the callback, so the callback must
     * call setChecked for the toggle to change.
     */
    private val isCheckedState = mutableStateOf(false)
    private val isEnabledState = mutableStateOf(true)
    /**
     * Writes from the setters below recompose Content. Until they are called, the toggle is
     * enabled, has a no-op callback and carries this test tag.
     */
    private val onCheckedChangeState = mutableStateOf<(Boolean) -> Unit>({})
    private val toggleTestTagState = mutableStateOf("push_notifications")

    @Composable
    override fun Content() {
        TorvilioMaterialTheme {
            Toggle(
                isChecked = isCheckedState.value,
                onCheckedChange = onCheckedChangeState.value,
                modifier = Modifier
                    .padding(10.dp)
                    .testTag(toggleTestTagState.value),
                isEnabled = isEnabledState.value,
            )
        }
    }

    override fun setEnabled(isEnabled: Boolean) {
        // super keeps the View's own enabled flag in step with the composed toggle.
        super.setEnabled(isEnabled)
        isEnabledState.value = isEnabled
    }

    fun setChecked(isChecked: Boolean) {
        isCheckedState.value = isChecked
    }

    fun getIsChecked(): Boolean = isCheckedState.value

    /**
     * @param onCheckedChange Callback for checked state changes. When the Switch is clicked, this
     * callback will be invoked with the new checked value. The value will be the opposite of the
     * current [getIsChecked] value.
     */
    fun setOnCheckedChangeCallback(onCheckedChange: (Boolean) -> Unit) {
        onCheckedChangeState.value = onCheckedChange
    }

    fun setTestTag(testTag: String) {
        toggleTestTagState.value = testTag
    }
}
