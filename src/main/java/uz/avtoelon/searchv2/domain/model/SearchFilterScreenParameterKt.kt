/*
 * Declares a private empty-string constant and a public id constant of -1.
 */
@file:JvmName("SearchFilterScreenParameterKt")

package uz.avtoelon.searchv2.domain.model

private const val EMPTY_STRING_VALUE = ""

const val EMPTY_ID_VALUE = -1
