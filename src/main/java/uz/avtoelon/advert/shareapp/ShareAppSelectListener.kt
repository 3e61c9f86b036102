/*
 * Callback receiving the type string of the chosen share target.
 */
package uz.avtoelon.advert.shareapp

interface ShareAppSelectListener {

    fun onShareItemSelected(shareAppType: String)
}
