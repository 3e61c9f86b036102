package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar reset button; its taps are reported through ResetButtonClickListener.
 */
interface ResetButton {

    interface ResetButtonClickListener {
        fun onResetButtonClicked()
    }
}
