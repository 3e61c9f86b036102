/*
 * Fixes this file's JVM class name and holds a private empty-string constant.
 */
@file:JvmName("ShouldShowNextButtonPriceUseCaseKt")

package uz.avtoelon.postv3.domain.usecase.screens

private const val EMPTY_STRING = ""
