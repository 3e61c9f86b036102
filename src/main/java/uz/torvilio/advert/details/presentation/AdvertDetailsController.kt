/*
 * Combines eleven view-controller interfaces into one type, so a single implementation can handle
 * every section of the advert details screen.
 */
package uz.torvilio.advert.details.presentation

interface AdvertDetailsController :
    GalleryViewController, HeaderViewController, ComplainViewController, OpenBrowserViewController,
    CommentsViewController, SimilarAdvertsViewController, PaidPackagesViewController, PaidServicesViewController,
    ContactViewController, ArchivedWarningViewController, RentTermsViewController
