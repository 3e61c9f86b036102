/*
 * Declares one callback, onNativeAdBind, which passes no arguments to the implementer.
 */
package uz.avtoelon.ui.adapter.advertlist

interface NativeAdBindListener {

    //---------------------------------------------------------------------------------------------
    // Function
    //---------------------------------------------------------------------------------------------

    fun onNativeAdBind()
}
