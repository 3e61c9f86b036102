/*
 * Builds the log tag that SearchParameterRemoteDataSource passes with each request.
 */
@file:JvmName("SearchParameterRemoteDataSourceKt")

package uz.avtoelon.search.data.source.remote

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag(SearchParameterRemoteDataSource::class.java.simpleName)
