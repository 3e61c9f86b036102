/*
 * Lists advert details actions; its single value marks the average price being shown.
 */
package uz.avtoelon.advert.details.domain.model

enum class AdvertDetailsAction {
    AveragePriceShown
}
