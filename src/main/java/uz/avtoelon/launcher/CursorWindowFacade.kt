/*
 * Sets CursorWindow's static size field by reflection from a value given in kilobytes. Any
 * exception, such as a missing field, is logged and otherwise ignored.
 */
package uz.avtoelon.launcher

import android.database.CursorWindow
import kz.albevo.sdk.util.Logger

class CursorWindowFacade {

    // Overrides the hidden CursorWindow size limit via reflection
    fun setCursorSizeKb(size: Int) {
        try {
            val windowSizeConst =
                CursorWindow::class.java.getDeclaredField(CURSOR_FIELD).apply {
                    isAccessible = true
                }
            // A null receiver works only because the field is static. The value is scaled to
            // bytes, so 4 becomes 4096.
            windowSizeConst[null] = size * BYTE_IN_KILOBYTE
        } catch (e: Exception) {
            Logger.e(TAG, e.localizedMessage)
        }
    }
}
