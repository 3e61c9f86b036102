/*
 * Holds the package-wide log tag that the query builder repository logs under.
 */
@file:JvmName("DefaultSearchQueryBuilderRepositoryKt")

package uz.avtoelon.search.data

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("DefaultSearchQueryBuilderRepository")
