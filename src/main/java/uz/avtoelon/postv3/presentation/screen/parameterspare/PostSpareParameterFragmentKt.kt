/*
 * Defines a file-private zero index for the first view position.
 */
@file:JvmName("PostSpareParameterFragmentKt")

package uz.avtoelon.postv3.presentation.screen.parameterspare

private const val FIRST_VIEW_INDEX = 0
