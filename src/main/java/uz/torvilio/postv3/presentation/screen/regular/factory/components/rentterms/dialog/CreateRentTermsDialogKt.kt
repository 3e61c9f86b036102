/*
 * Index of the first step view, which CreateRentTermsDialog.goBack never removes.
 */
@file:JvmName("CreateRentTermsDialogKt")

package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

internal const val FIRST_ELEMENT_INDEX = 0
