/*
 * Declares an abstract DialogFragment base that must also implement result-listener registration,
 * plus a shared source key.
 */
package kz.albevo.safetyservice.impl.presentation

import androidx.fragment.app.DialogFragment

private const val SCREEN_HEIGHT_PERCENT: Double = 0.9

private const val SCREEN_WIDTH_PERCENT: Double = 0.95

abstract class RecaptchaBottomSheetDialog : DialogFragment(), RecaptchaResultListener {

    companion object {

        const val SOURCE_PARAMETER_KEY = "source_parameter_key"

    }

}
