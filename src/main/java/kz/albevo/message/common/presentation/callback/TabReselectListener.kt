package kz.albevo.message.common.presentation.callback

/**
 * A screen in a bottom tab that reacts when its tab is selected again.
 */
interface TabReselectListener {

    fun onTabReselected()
}
