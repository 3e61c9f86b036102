package uz.avtoelon.news.presentation.webview

/**
 * Top-level and public, so it is visible outside this file.
 */
const val NEWS_WEB_VIEW_NPS_INDEPENDENT_EVENT_KEY = "npsIndependentEventKey"
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"
