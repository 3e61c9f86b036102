/*
 * String keys under which the router's builders store fragment arguments in a Bundle.
 */
@file:JvmName("SearchSelectParameterRouterV2Kt")

package uz.avtoelon.searchv2.presentation.regions

const val PARAMETER_KEY = "parameter_key"
const val SELECTED_CATEGORY_ID_KEY = "selected_category_id_key"
const val IS_ONLY_BRAND_PARAMETER_SELECTION = "is_only_brand_selection"
