/*
 * Shared lower bound, as a decimal string, for rent-terms minimum-value rules.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

internal const val MIN_VALUE = "1"
