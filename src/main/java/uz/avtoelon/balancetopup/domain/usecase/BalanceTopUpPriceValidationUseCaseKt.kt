/*
 * Smallest top-up price that validation accepts. The comparison includes it.
 */
package uz.avtoelon.balancetopup.domain.usecase

internal const val MINIMUM_ACCEPTABLE_PRICE = 500
