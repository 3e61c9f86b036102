package kz.albevo.kolesadesign.toolbar.buttons

/**
 * The toolbar settings button; its taps are reported through SettingsButtonClickListener.
 */
interface SettingsButton {

    interface SettingsButtonClickListener {
        fun onSettingsButtonClicked()
    }
}
