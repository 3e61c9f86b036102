/*
 * Changes the process-wide CursorWindow buffer size by writing the static field named in
 * CURSOR_FIELD through reflection.
 */
package uz.torvilio.launcher

import android.database.CursorWindow
import kz.albevo.sdk.util.Logger

class CursorWindowFacade{

    /**
     * Sets cursor size in kilobytes for specified [size]
     */
    fun setCursorSizeKb(size: Int) {
        // Any reflection failure, such as a missing or inaccessible field, is only logged, and the
        // size stays unchanged.
        try {
            // The field is static, so it is set with a null receiver. The size is converted from
            // kilobytes to bytes, so 1024 becomes 1048576.
            with(CursorWindow::class.java.getDeclaredField(CURSOR_FIELD)) {
                isAccessible = true
                set(null, size * BYTE_IN_KILOBYTE )
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.localizedMessage)
        }
    }
}
