package uz.torvilio.motivation.presentation.listener

import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent

/**
 * A fun interface, so callers can pass a lambda as the listener.
 */
fun interface MotivationJavaScriptEventListener {
  fun onEventReceived(motivationJavaScriptEvent: MotivationJavaScriptEvent)
}
