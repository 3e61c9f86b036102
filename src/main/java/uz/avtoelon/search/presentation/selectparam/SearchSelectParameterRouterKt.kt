/*
 * Holds the Bundle keys the router writes; a fragment must read its arguments with these same
 * constants.
 */
package uz.avtoelon.search.presentation.selectparam

const val PARAMETER_KEY = "parameter_key"

const val SELECTED_CATEGORY_ID_KEY = "selected_category_id_key"
