package kz.albevo.kolesadesign.dialog.confirm

/**
 * Implemented by the activity or parent fragment that shows a [ConfirmWithLoaderDialog], so the
 * buttons still reach it after recreation.
 */
interface ConfirmWithLoaderListener {
    fun onPositiveClick()
    fun onNegativeClick()
}
