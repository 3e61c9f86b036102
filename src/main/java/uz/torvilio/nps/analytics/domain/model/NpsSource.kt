/*
 * Two sources, each paired with a fixed string exposed through value.
 */
package uz.torvilio.nps.analytics.domain.model

enum class NpsSource(val value: String) {
    ProfileArchive("response_question_after_sold_avtoelon"),
    PhoneShows("n_unique_phone_shows"),
}
