package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar share button; its taps are reported through ShareButtonClickListener.
 */
interface ShareButton {

    interface ShareButtonClickListener {
        fun onShareButtonClicked()
    }
}
