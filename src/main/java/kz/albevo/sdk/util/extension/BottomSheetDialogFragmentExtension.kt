/*
 * Finds the content view of a bottom sheet dialog's window, or throws when it cannot be reached.
 */
package kz.albevo.sdk.util.extension

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Returns root viewGroup of dialogFragment.
 */
fun BottomSheetDialogFragment.getRootView(): ViewGroup {
    // Dialog, window or content view being null, such as before the dialog exists, throws
    // IllegalArgumentException.
    return dialog?.window?.findViewById(android.R.id.content)
            ?: throw IllegalArgumentException("Dialog's :$this decorView cannot be cast to ViewGroup")
}
