/*
 * Merges ten controller interfaces, from gallery and header through contact and archived warning,
 * into one contract. Whatever implements it must handle every callback those interfaces declare,
 * including onFavoriteClicked from HeaderViewControllerNewDesign; it adds no members of its own.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation

import uz.avtoelon.advert.details.presentation.ArchivedWarningViewController
import uz.avtoelon.advert.details.presentation.CommentsViewController
import uz.avtoelon.advert.details.presentation.ComplainViewController
import uz.avtoelon.advert.details.presentation.ContactViewController
import uz.avtoelon.advert.details.presentation.GalleryViewController
import uz.avtoelon.advert.details.presentation.OpenBrowserViewController
import uz.avtoelon.advert.details.presentation.PaidPackagesViewController
import uz.avtoelon.advert.details.presentation.PaidServicesViewController
import uz.avtoelon.advert.details.presentation.SimilarAdvertsViewController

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
