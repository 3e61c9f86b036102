/*
 * Adds fragment shortcuts for starting activities for a result, hiding the keyboard through the
 * host activity, and handling back presses; each one forwards to the attached activity or to the
 * fragment's result registry.
 */
package kz.albevo.sdk.util.extension

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Like registerForActivityResult itself, this must be called while the fragment is being created,
 * before it reaches STARTED.
 */
fun Fragment.registerStartActivityForResult(
    onResult: (result: ActivityResult) -> Unit,
): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onResult(result) }
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

/**
 * The default owner reads viewLifecycleOwner, which exists only while the fragment has a view; the
 * callback is removed when that owner is destroyed. If no activity is attached, the callback is
 * still returned but never registered.
 */
fun Fragment.registerOnFragmentBackPressed(
    enable: Boolean = true,
    owner: LifecycleOwner = viewLifecycleOwner,
    onBackPressed: () -> Unit,
) : OnBackPressedCallback {
    return object : OnBackPressedCallback(enable) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }.also {
        activity?.onBackPressedDispatcher?.addCallback(
            owner,
            it
        )
    }
}
