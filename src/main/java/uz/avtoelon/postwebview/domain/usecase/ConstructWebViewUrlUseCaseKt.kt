/*
 * Path and query keys used to build the advert-creation URL.
 */
package uz.avtoelon.postwebview.domain.usecase

internal const val CREATE_ADVERT_ENDPOINT = "create-advert/"

internal const val POST_CATEGORY_ID_QUERY_PARAM = "category_id"

internal const val POST_SOURCE_QUERY_PARAM = "source"
