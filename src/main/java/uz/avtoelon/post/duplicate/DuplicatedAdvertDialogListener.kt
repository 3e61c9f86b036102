package uz.avtoelon.post.duplicate

/**
 * Implemented by the host of the duplicated advert dialog to receive its clicks.
 */
interface DuplicatedAdvertDialogListener {

    /**
     * Invoked when the current post advert option of the duplicated advert dialog has been clicked.
     */
    fun onCurrentPostAdvertClicked()
}
