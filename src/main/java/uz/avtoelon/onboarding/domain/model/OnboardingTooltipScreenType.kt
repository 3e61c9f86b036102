/*
 * Lists the screens that can carry an onboarding tooltip. The visibility use case records these as
 * shown and requires USER_TYPE_SELECTION before the others.
 */
package uz.avtoelon.onboarding.domain.model

enum class OnboardingTooltipScreenType {

    POST_IN_MAIN,
    CATEGORY_IN_POST,
    MODERATION_IN_CABINET,
    ADVERT_LIST_FROM_MODERATION,
    LIVE_ADVERT_IN_CABINET,
    EDIT_ADVERT_IN_CABINET,
    PROLONG_ADVERT_IN_CABINET,
    MESSAGE_IN_DETAIL_ADVERT,
    FAVORITE_IN_BOTTOM_MENU,
    FAVORITE_IN_DETAIL_ADVERT,
    FILTER_IN_ADVERT_LIST,
    CATEGORY_IN_ADVERT_LIST,
    USER_TYPE_SELECTION,
    CABINET_BOTTOM_NAVIGATION
}
