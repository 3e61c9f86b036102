/*
 * Lists the states a success screen can be opened in; as an enum it can be sent as a serializable
 * intent extra.
 */
package uz.avtoelon.success.domain.model

enum class SuccessScreenState {
    OldEdit,
    OldPost,
    DoubleStageFirstNewPost,
    DoubleStageSecondNewPost,
    OneStageNewPost,
    CabinetLimitPayPost,
    PackageAppliedPost
}
