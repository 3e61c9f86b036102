package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar news button; its taps are reported through NewsButtonClickListener.
 */
interface NewsButton {

    interface NewsButtonClickListener {
        fun onNewsClicked()
    }
}
