/*
 * Defines the log tag for the remote views data source.
 */
package uz.avtoelon.advert.details.data

internal const val NB_VIEWS_REMOTE_DATA_SOURCE_TAG = "DefaultNbViewsRemoteDataSource"
