/*
 * Holds a file-private zero default for an item count.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.rentterms

private const val DEFAULT_ITEM_COUNT = 0
