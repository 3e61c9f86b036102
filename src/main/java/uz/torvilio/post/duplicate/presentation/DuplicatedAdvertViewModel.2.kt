/*
 * File-private constants: a log tag built from the view model's class name, and two image filename
 * suffixes.
 */
package uz.torvilio.post.duplicate.presentation

import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(DuplicatedAdvertViewModel::class.java.simpleName)

private const val FULL_IMAGE_SIZE = "-full.jpg"
private const val MEDIUM_IMAGE_SIZE = "-224x168.jpg"
