/*
 * Defines the log tag used by the move-advert storage repository.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.sdk.util.Logger

internal val MOVE_ADVERT_STORAGE_REPOSITORY_TAG =
    Logger.makeLogTag("DefaultMoveAdvertStorageRepository")
