/*
 * Holds string keys for the presentation package: the two internal keys are visible across the
 * module, and the two private ones only within this file.
 */
package uz.avtoelon.dynamicwebview.presentation

internal const val DYNAMIC_WEB_VIEW_OPEN_FILTER_SCREEN_KEY = "openFilterScreenKey"
internal const val DYNAMIC_WEB_VIEW_NPS_INDEPENDENT_EVENT_KEY = "npsIndependentEventKey"
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"
private const val DYNAMIC_WEB_VIEW_SOURCE = "dynamicWebViewSource"
