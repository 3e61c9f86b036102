package uz.avtoelon.advertlist.creditcalculator.presentation

/**
 * The calculator page's script must address the bridge by exactly this name.
 */
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"
