/*
 * Defines the views repository log tag and its wait limits: 30000 ms overall, polled every 250 ms.
 */
package uz.avtoelon.advert.details.data

import java.util.concurrent.TimeUnit

internal const val NB_VIEWS_REPOSITORY_TAG = "DefaultNbViewsRemoteDataSource"

internal val TIMEOUT = TimeUnit.SECONDS.toMillis(30)

internal val WAIT_STEP_TIMEOUT = TimeUnit.MILLISECONDS.toMillis(250)
