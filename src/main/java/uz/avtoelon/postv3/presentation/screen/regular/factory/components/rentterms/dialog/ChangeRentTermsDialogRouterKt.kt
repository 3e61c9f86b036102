/*
 * Bundle keys shared by the router that writes the dialog arguments and the dialog that reads
 * them.
 */
@file:JvmName("ChangeRentTermsDialogRouterKt")

package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

const val PARAMETER_RENT_TERMS_TYPE_KEY = "parameter_rent_terms_type_key"

const val PARAMETER_RENT_TERMS_VALUE_KEY = "parameter_rent_terms_value_key"
