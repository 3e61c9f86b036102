/*
 * Kinds of similar-adverts block; only Dealer makes the view show its dealer button.
 */
package uz.avtoelon.advert.details.similar.domain.model

enum class SimilarAdvertsType {
    Undefined,
    Default,
    Dealer,
}
