/*
 * Hides the soft keyboard on each touch of its view, then returns false so the touch is not
 * consumed.
 */
package uz.avtoelon.search.presentation.view

import android.view.MotionEvent
import android.view.View
import uz.avtoelon.util.AppUtils

class HideKeyBoardTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        AppUtils.hideKeyboard(v)
        return false
    }
}
