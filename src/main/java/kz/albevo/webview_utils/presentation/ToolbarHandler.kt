package kz.albevo.webview_utils.presentation

/**
 * The screen's toolbar, handed to the JavaScript delegates that a web page may use to change it.
 */
interface ToolbarHandler
