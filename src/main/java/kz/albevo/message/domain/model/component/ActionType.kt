/*
 * Lists the kinds of action a message component can carry. ApplyServiceActionData passes
 * ApplyService to its MessageComponentModelActionData parent as its type.
 */
package kz.albevo.message.domain.model.component

enum class ActionType {
    InitialFromReactivation,
    ShowContacts,
    CreditMap,
    ApplyService,
    ChangeAdvertStorage,
    UpdateMessageState,
    FavoriteSearchSubscriptionProlong,
    FavoriteSearchAdverts,
    FavoriteSearchesNavigation,
    FavoriteSearchRecommendations,
    OpenSavedSearchNewAdverts,
    OpenSavedSearchesTab,
    ProlongSavedSearch,
    OpenDeeplink,
    OpenSystemMap,
    ProceedAdvert,
    CustomRequest,
    ShowWebView,
    ShowReview,
    EditReview,
    PostReview
}
