/*
 * Private string constants for cabinet deep links: tab key and tab values, the edit path with its
 * advert and category parameter names, and a source key with its default.
 */
package uz.avtoelon.deeplink.parsers

private const val ACTIVE_TAB_KEY = "active"

private const val INACTIVE_TAB_KEY = "inactive"

private const val TAB_KEY = "tab"

private const val EDIT_PATH = "edit"

private const val EDIT_ADVERT_ID_PARAMETER = "aid"

private const val EDIT_CATEGORY_ID_PARAMETER = "categoryId"

private const val CABINET_SOURCE_KEY = "source"

private const val DEFAULT_DEEPLINK_SOURCE = "deeplink"
