/*
 * Shows or hides a post-advert button and reports its clicks.
 */
package uz.avtoelon.advertlist.toolbar

interface PostAdvertButton {

    fun showPostAdvertButton()

    fun hidePostAdvertButton()

    interface PostAdvertButtonClickListener {

        fun onPostAdvertButtonClicked()
    }
}
