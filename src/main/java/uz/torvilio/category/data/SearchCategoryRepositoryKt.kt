/*
 * Defines the log tag shared by the repository's logging calls.
 */
@file:JvmName("SearchCategoryRepositoryKt")

package uz.torvilio.category.data

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag(SearchCategoryRepository::class.java.simpleName)
