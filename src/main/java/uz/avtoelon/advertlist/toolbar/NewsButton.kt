/*
 * Toggles a news button and reports its clicks through a nested listener.
 */
package uz.avtoelon.advertlist.toolbar

interface NewsButton {

    fun showNewsButton()

    fun hideNewsButton()

    interface NewsButtonClickListener {
        fun onToolbarNewsButtonClicked()
    }
}
