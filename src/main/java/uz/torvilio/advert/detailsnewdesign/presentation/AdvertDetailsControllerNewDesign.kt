package uz.torvilio.advert.detailsnewdesign.presentation

import uz.torvilio.advert.details.presentation.ArchivedWarningViewController
import uz.torvilio.advert.details.presentation.CommentsViewController
import uz.torvilio.advert.details.presentation.ComplainViewController
import uz.torvilio.advert.details.presentation.ContactViewController
import uz.torvilio.advert.details.presentation.GalleryViewController
import uz.torvilio.advert.details.presentation.OpenBrowserViewController
import uz.torvilio.advert.details.presentation.PaidPackagesViewController
import uz.torvilio.advert.details.presentation.PaidServicesViewController
import uz.torvilio.advert.details.presentation.SimilarAdvertsViewController

/**
 * One callback surface for the details screen: a single implementer handles gallery, header,
 * complaint, browser, comments, similar-advert, paid-package, paid-service, contact and
 * archived-warning events.
 */
interface AdvertDetailsControllerNewDesign : GalleryViewController,
    HeaderViewControllerNewDesign,
    ComplainViewController,
    OpenBrowserViewController,
    CommentsViewController,
    SimilarAdvertsViewController,
    PaidPackagesViewController,
    PaidServicesViewController,
    ContactViewController,
    ArchivedWarningViewController
