/*
 * Combines sixteen view controller interfaces into one type and declares no members of its own, so
 * one implementer must provide all of their members.
 */
package uz.avtoelon.advert.details.presentation

interface AdvertDetailsController :
    GalleryViewController,
    HeaderViewController,
    ComplainViewController,
    SimilarAdvertsViewController,
    PaidServicesViewController,
    MessageViewController,
    CallViewController,
    PromoteViewController,
    ArchivedWarningViewController,
    RentTermsViewController,
    ShareViewController,
    AutoCarHeaderViewController,
    AveragePriceViewController,
    AutoCarPhoneCallController,
    AutoCarCalculateCreditController,
    DealerViewController
