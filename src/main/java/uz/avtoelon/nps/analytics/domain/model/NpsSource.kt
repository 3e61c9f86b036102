/*
 * Lists the screens and triggers an NPS survey event can be attributed to, each paired with the
 * string that is sent as its value. NpsViewPresenter takes one constant per instance and puts it
 * into NpsLocalEventParams for every event it reports.
 */
package uz.avtoelon.nps.analytics.domain.model

/**
 * The sent value often differs from the constant name, for example CabinetArchive sends "archive"
 * and SearchAdvertDetails sends "search_view_ad".
 */
enum class NpsSource(val value: String) {
    Cabinet(value = "cabinet"),
    CabinetArchive(value = "archive"),
    CabinetPostAdvert(value = "new_advert_success"),
    AdvertDetails(value = "advert_details"),
    SearchAdvertDetails(value = "search_view_ad"),
    AdvertDetailsUniquePhoneClick(value = "phone_click"),
    AdvertListSectionHotListing(value = "section_hot_listing"),
    AdvertListCategoryHotListing(value = "category_hot_listing"),
    AdvertListSearchListing(value = "search_listing"),
    AdvertListMainListing(value = "main_listing"),
    SearchFilterSubmit(value = "search_filter_submit"),
    ViewAdvertPromotion(value = "view_advert_promotion"),
    PaidServiceEnd(value = "paid_service_end"),
    ViewSimilarAds(value = "view_similar_ads"),
    AutoCredit(value = "autocredit"),
    AveragePrice(value = "average_price"),
    SavedScreen(value = "saved_screen"),
    Messages(value = "messages"),
    CreditCalculator(value = "credit_calc"),
    DynamicWebView(value = "dynamic_web_view"),
    NewsWebView(value = "news_web_view"),
    SavedSearch(value = "saved_search"),
    PostAdvertIncompleteFeedback(value = "post_advert_incomplete_feedback")
}
