/*
 * Holds the built-in preset top-up amounts that the local repository returns.
 */
package uz.avtoelon.balancetopup.domain

internal val HARDCODED_PRICE_OPTIONS = listOf(15_000, 30_000, 50_000)
