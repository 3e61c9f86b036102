/*
 * Paging defaults: the offset starts at 0, with 20 adverts per page.
 */
package uz.avtoelon.dealer.presentation

private const val INIT_OFFSET = 0

private const val DEFAULT_ADVERT_LIMIT = 20

private const val INVALID_ADVERT_ID = -1L

const val DEALER_PAGE_SCREEN = "dealer_page"
