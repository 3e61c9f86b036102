/*
 * Holds the log tag and the path suffixes used to swap a full-size photo path for a smaller one.
 */
@file:JvmName("DuplicatedAdvertViewModelKt")

package uz.avtoelon.post.duplicate.presentation

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("DuplicatedAdvertViewModel")

internal const val FULL_IMAGE_SIZE = "-full.jpg"

internal const val MEDIUM_IMAGE_SIZE = "-224x168.jpg"
