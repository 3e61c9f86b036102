/*
 * Log tag used when the repository logs failures in fetch and getObject.
 */
package kz.albevo.experiments.data

import kz.albevo.sdk.util.Logger

internal val DEFAULT_EXPERIMENTS_REPOSITORY_TAG =
    Logger.makeLogTag("DefaultExperimentsRepository")
