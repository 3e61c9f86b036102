package kz.albevo.devoptions.network.presentation

/**
 * Callbacks that the settings screen uses to report toggles and typed text.
 */
interface NetworkDelayStatusListener {

  fun onBadConnectionCheckedChange(isEnabled: Boolean)

  fun onDelayMsEnter(text: String)

  fun onFailChanceEnter(text: String)

}
