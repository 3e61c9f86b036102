/*
 * Holds the key shared by the router's ScreenData map and its intent extra.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

const val CREDIT_CALCULATOR_QUERY_PARAMETERS = "credit_calculator_query_parameters"
