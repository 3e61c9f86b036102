/*
 * Lists the kinds of input a filter text field accepts.
 */
package uz.avtoelon.searchv2.domain.model

enum class SearchFilterInputType {
    Digits, DigitsMasked, Text
}
