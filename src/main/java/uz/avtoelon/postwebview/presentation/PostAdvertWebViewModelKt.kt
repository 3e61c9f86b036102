/*
 * Private constants for the post-advert web view model: request header names, cookie templates, an
 * analytics parameter, a permission request code, a draft-clearing source label, size markers and
 * saved-state keys.
 */
package uz.avtoelon.postwebview.presentation

private const val ANDROID_PLATFORM = "android"

private const val X_AUTH_TOKEN_KEY = "x-auth-token"
private const val X_PHONE_ID = "x-phone-id"
private const val APP_VERSION = "app-version"
private const val APP_LOCALE = "app-locale"
private const val PROMOTER_KEY_HEADER_NAME = "promoter-key"
private const val APP_OS_NAME = "app-os-name"
private const val APP_OS_VERSION = "app-os-version"
private const val KLUZ_CDN_HOST = "kluz_cdn_host"

/**
 * A String.format template taking name then value; for example "a" and "b" give "a=b; path=/".
 */
private const val COOKIE_FORMAT = "%s=%s; path=/"
/**
 * Puts the host after a protocol-relative "//" and scopes the cookie to every avtoelon.uz
 * subdomain; for example name "n" and host "h" give "n=//h; domain=.avtoelon.uz; path=/".
 */
private const val CDN_COOKIE_FORMAT = "%s=//%s; domain=.avtoelon.uz; path=/"

private const val MEMORY_TYPE_EVENT_PARAMETER = "memory"

private const val REQUEST_STORAGE_PERMISSION_TO_OPEN_GALLERY = 1

private const val CLEAR_DRAFT_SOURCE_ON_CLEAR_POST_WEB_VIEW_DRAFT_AND_NAVIGATE_TO_CABINET =
    "PostAdvertWebViewModel.clearPostWebViewDraftAndNavigateToCabinet"

/**
 * Size markers for a one-item list and an empty list.
 */
private const val SINGLE_PHOTO_SIZE = 1
private const val EMPTY_SIZE = 0
private const val EMPTY_STRING = ""

private const val PHOTO_LIST_KEY = "photo_list"

private const val IS_TAKE_PHOTO_FROM_CAMERA_CLICKED_FOR_BASE64_FLOW = "isTakePhotoFromCameraClickedForBase64Flow"
private const val IS_PHOTOS_SELECTED_FOR_BASE64_FLOW = "isPhotosSelectedForBase64Flow"
