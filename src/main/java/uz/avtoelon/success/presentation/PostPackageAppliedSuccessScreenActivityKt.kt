/*
 * Holds the fallback source value for intents that carry no source.
 */
@file:JvmName("PostPackageAppliedSuccessScreenActivityKt")

package uz.avtoelon.success.presentation

internal const val EMPTY_SOURCE = "empty"
