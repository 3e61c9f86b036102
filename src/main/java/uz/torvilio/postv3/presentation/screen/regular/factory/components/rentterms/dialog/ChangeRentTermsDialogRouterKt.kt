/*
 * Bundle keys that ChangeRentTermsDialogRouter writes and ChangeRentTermsDialog reads back.
 */
@file:JvmName("ChangeRentTermsDialogRouterKt")

package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

const val PARAMETER_RENT_TERMS_VALUE_KEY = "parameter_rent_terms_value_key"
const val PARAMETER_RENT_TERMS_TYPE_KEY = "parameter_rent_terms_type_key"
