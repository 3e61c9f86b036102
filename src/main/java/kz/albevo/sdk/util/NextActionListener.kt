package kz.albevo.sdk.util

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Moves the focus to the next field on the keyboard's "next" action.
 */
object NextActionListener : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        view.focusSearch(View.FOCUS_FORWARD)?.requestFocus()
        return true
    }
}
