package kz.albevo.compose.kolesadesign.dialog

/**
 * As a fun interface, it can be given as a lambda, as DialogView's default listener is.
 */
fun interface DialogDismissListener {

    /**
     * Called when dialog need to be dismissed
     */
    fun onDismiss()
}
