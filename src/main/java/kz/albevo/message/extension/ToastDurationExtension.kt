/*
 * Translates the module's two toast durations one-to-one into Android's Toast length constants.
 */
package kz.albevo.message.extension

import android.widget.Toast
import kz.albevo.message.common.domain.model.ToastDuration

internal fun ToastDuration.toAndroidToastDuration(): Int = when (this) {
    ToastDuration.Short -> Toast.LENGTH_SHORT
    ToastDuration.Long -> Toast.LENGTH_LONG
}
