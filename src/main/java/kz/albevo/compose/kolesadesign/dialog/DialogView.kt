/*
 * Shows the Compose Dialog as a DialogFragment, wrapped in TorvilioMaterialTheme. The dismiss
 * listener and dialog state are kept in fields that composition reads.
 */
package kz.albevo.compose.kolesadesign.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import kz.albevo.compose.kolesadesign.dialog.model.DialogState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

open class DialogView : DialogFragment() {

    /**
     * By default a dismiss event closes the fragment, allowing state loss. A replacement listener
     * takes over that job and must close the dialog itself.
     */
    private var onDismissListener: DialogDismissListener = DialogDismissListener { dismissAllowingStateLoss() }
    internal var dialogState: DialogState = DialogState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TorvilioMaterialTheme {
                    // The lambda reads the field on each call, so a listener set after composition
                    // still takes effect.
                    Dialog(onDismiss = { onDismissListener.onDismiss() }, dialogState)
                }
            }
        }
    }

    /**
     * When the dismiss event occurs, the specified listener will be called.
     */
    fun setOnDismissListener(listener: DialogDismissListener) {
        onDismissListener = listener
    }

    /**
     * Sets the dialog appearance.
     */
    fun setState(state: DialogState) {
        // This is a plain field, not Compose state, so call it before the view is created.
        dialogState = state
    }
}
