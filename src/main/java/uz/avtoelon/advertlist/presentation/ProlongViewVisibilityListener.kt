/*
 * Callback for when the prolong view of an advert becomes visible.
 */
package uz.avtoelon.advertlist.presentation

interface ProlongViewVisibilityListener {
    fun onProlongViewVisible(prolongAdvertId: Long)
}
