/*
 * Carries an event name, optional JSON parameter text and a callback name.
 */
package uz.avtoelon.postwebview.domain.model

data class PostAdvertWebPageEvent(
    val eventName: String,
    val jsonParam: String?,
    val callbackName: String,
)
