/*
 * Declares one file-private constant, a text value for the dealer page source.
 */
package uz.avtoelon.dealer.presentation

private const val ADVERT_SOURCE_VALUE = "advert"
