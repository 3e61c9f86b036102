/*
 * Names the two language choices for loading news: RU and UZ.
 */
package uz.avtoelon.news.domain.model

enum class NewsLoadLanguageType {
    RU,
    UZ
}
