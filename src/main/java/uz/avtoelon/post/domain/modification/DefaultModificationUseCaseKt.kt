/*
 * Option type names and the separator that DefaultModificationUseCase matches when parsing
 * repository option values.
 */
@file:JvmName("DefaultModificationUseCaseKt")

package uz.avtoelon.post.domain.modification

const val OPTION_TYPE_TEXT = "TEXT"

const val OPTION_TYPE_SINGLE_ID = "SINGLE_ID"

const val OPTION_TYPE_MULTIPLE_ID = "MULTIPLE_ID"

const val PARAMETER_VALUE_ID_SEPARATOR = ","
