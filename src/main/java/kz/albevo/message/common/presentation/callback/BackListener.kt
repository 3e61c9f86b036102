package kz.albevo.message.common.presentation.callback

/**
 * A fragment that handles the back press itself; true means it was handled.
 */
interface BackListener {
    fun onBackPressed(): Boolean
}
