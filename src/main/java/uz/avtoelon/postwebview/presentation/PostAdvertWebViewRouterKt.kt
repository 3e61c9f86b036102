/*
 * Public intent key plus two distinct activity result codes.
 */
package uz.avtoelon.postwebview.presentation

const val OPEN_POST_NATIVE_SCREEN_KEY = "openPostNativeScreen"

const val OPEN_POST_NATIVE_SCREEN_RESULT_CODE = 9

const val POST_WEB_VIEW_CLOSE_RESULT_CODE = 10
