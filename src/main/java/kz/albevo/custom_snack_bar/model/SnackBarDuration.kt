/*
 * Gives each length the Int a Material Snackbar takes as its duration: milliseconds (Short is
 * 3000) or the indefinite constant.
 */
package kz.albevo.custom_snack_bar.model

import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.concurrent.TimeUnit

enum class SnackBarDuration(val duration: Int) {
    Short(TimeUnit.SECONDS.toMillis(3).toInt()),
    Medium(TimeUnit.SECONDS.toMillis(5).toInt()),
    Long(TimeUnit.SECONDS.toMillis(8).toInt()),
    Indefinite(BaseTransientBottomBar.LENGTH_INDEFINITE)
}
