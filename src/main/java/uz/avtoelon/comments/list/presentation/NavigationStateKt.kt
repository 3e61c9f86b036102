/*
 * Declares the NO_RC_CODE constant, set to -1, beside the navigation state classes.
 */
@file:JvmName("NavigationStateKt")

package uz.avtoelon.comments.list.presentation

const val NO_RC_CODE = -1
