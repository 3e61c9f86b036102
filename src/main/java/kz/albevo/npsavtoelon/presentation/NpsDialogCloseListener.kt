/*
 * Callback that receives the tag of a closed NPS dialog fragment.
 */
package kz.albevo.npsavtoelon.presentation

interface NpsDialogCloseListener {
    fun onNpsDialogClosed(fragmentTag: String)
}
