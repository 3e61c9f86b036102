package uz.torvilio.model

/**
 * Wrapper for data that represents an event.
 */
open class LiveEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns content if it wasn't handled yet
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null
    else {
        // The first call consumes the event; later calls return null even if the content itself is
        // null.
        hasBeenHandled = true
        content
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
