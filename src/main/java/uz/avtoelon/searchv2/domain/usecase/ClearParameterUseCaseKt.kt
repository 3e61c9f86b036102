/*
 * Holds the values that ClearParameterUseCase writes into cleared parameters.
 */
@file:JvmName("ClearParameterUseCaseKt")

package uz.avtoelon.searchv2.domain.usecase

const val EMPTY_ID_VALUE = -1

const val EMPTY_STRING_VALUE = ""
