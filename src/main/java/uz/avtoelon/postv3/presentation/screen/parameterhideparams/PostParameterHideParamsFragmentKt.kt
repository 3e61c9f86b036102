/*
 * Defines a file-private zero index for the first view position.
 */
@file:JvmName("PostParameterHideParamsFragmentKt")

package uz.avtoelon.postv3.presentation.screen.parameterhideparams

private const val FIRST_VIEW_INDEX = 0
