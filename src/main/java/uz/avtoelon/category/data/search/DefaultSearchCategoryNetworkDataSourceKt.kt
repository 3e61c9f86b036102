/*
 * Endpoint path and log tag for the section network data source.
 */
package uz.avtoelon.category.data.search

import kz.albevo.sdk.util.Logger

internal const val SECTION_PATH = "/section"

internal val TAG: String = Logger.makeLogTag("DefaultSearchCategoryNetworkDataSource")
