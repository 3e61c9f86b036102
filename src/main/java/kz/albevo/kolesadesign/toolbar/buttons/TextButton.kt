package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar text button; its taps are reported through ToolbarTextButtonClickListener.
 */
interface TextButton {

    interface ToolbarTextButtonClickListener {
        fun onToolbarTextButtonClicked()
    }
}
