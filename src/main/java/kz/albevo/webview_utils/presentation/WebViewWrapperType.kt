package kz.albevo.webview_utils.presentation

import androidx.annotation.IntDef

/**
 * Values of the wvw_type attribute: 0 is the plain web view, 1 the one in a nested scroll.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(0, 1)
annotation class WebViewWrapperType
