package uz.avtoelon.advert.details.presentation.rentterms

/**
 * File-private, so it does not clash with the same-named constant in
 * AutoCarRentTermsItemDecorationKt.
 */
private const val DEFAULT_ITEM_COUNT = 0
