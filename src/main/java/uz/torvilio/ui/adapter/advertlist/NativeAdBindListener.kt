/*
 * Single no-argument callback for a native ad bind event.
 */
package uz.torvilio.ui.adapter.advertlist

interface NativeAdBindListener {
    fun onNativeAdBind()
}
