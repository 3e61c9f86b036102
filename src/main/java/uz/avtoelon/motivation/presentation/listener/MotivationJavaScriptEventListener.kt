/*
 * Receives each MotivationJavaScriptEvent; being a fun interface, a lambda can implement it.
 */
package uz.avtoelon.motivation.presentation.listener

import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent

fun interface MotivationJavaScriptEventListener {
  fun onEventReceived(motivationJavaScriptEvent: MotivationJavaScriptEvent)
}
