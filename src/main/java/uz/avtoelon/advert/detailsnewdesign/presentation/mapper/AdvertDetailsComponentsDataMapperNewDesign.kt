/*
 * Turns an AdvertisementBuilder, two caller flags and the advert's owner into one
 * AdvertDetailsComponentsDataNewDesign for the redesigned details screen. map is the entry point.
 * It asks private helpers for the gallery, rent-term, header, feedback, parameter and options
 * pieces, and passes the builder's specifications and text through unchanged. Titles need the
 * application Context, price text comes from PriceCurrencyDelegateNewDesign, and rent terms come
 * from RentTermsDelegate, all injected through the constructor. The class holds only read-only
 * collaborators, so its methods can be called in any order.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.mapper

import android.content.Context
import android.text.TextUtils
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.user.domain.model.AvtoelonUser
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.RentTermsDelegate
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameterIconData
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.detailsnewdesign.presentation.PriceCurrencyDelegateNewDesign
import uz.avtoelon.advert.detailsnewdesign.presentation.model.AdvertDetailsComponentsDataNewDesign
import uz.avtoelon.advert.detailsnewdesign.presentation.model.AdvertDetailsOptionsData
import uz.avtoelon.advert.detailsnewdesign.presentation.model.HeaderComponentDataNewDesign
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.util.AppUtils

class AdvertDetailsComponentsDataMapperNewDesign(
    private val applicationContext: Context,
    private val resourceManager: ResourceManager,
    private val priceCurrencyDelegate: PriceCurrencyDelegateNewDesign,
    private val rentTermsDelegate: RentTermsDelegate
) {

    /**
     * The helpers are independent of each other, so their order here only fixes the order of
     * constructor arguments. isNotOwnerLiveAdvert goes to the result as given, without being
     * checked.
     */
    fun map(
        builder: AdvertisementBuilder,
        isOwnCabinet: Boolean,
        isNotOwnerLiveAdvert: Boolean,
        advertUser: AvtoelonUser?
    ): AdvertDetailsComponentsDataNewDesign {

        val galleryComponent = getGalleryComponentData(builder.advertisement, isOwnCabinet)
        val rentTermComponent = getRentTermComponentData(builder.advertisement)
        val headerComponent = getHeaderComponentData(builder)
        val feedbackProComponent = getFeedbackProComponentData(advertUser, builder)
        val parameterComponent = getParameters(builder)
        val specificationComponent = builder.specifications
        val textComponent = builder.text
        // The share link is built only from the advert id, so two adverts with the same id share
        // one link.
        val link = AppUtils.getShareAppURL(builder.advertisement.id)
        // The judicial-check flag is simply the advert's isPro value, which also sets
        // proFeedbackEnable in the rent-term component.
        val judicialCheckComponent = builder.advertisement.isPro

        val options = getOptions(builder)

        return AdvertDetailsComponentsDataNewDesign(
            galleryComponent,
            headerComponent,
            rentTermComponent,
            parameterComponent,
            specificationComponent,
            textComponent,
            link,
            isNotOwnerLiveAdvert,
            judicialCheckComponent,
            feedbackProComponent,
            options
        )
    }

    /**
     * Builds the option rows in a fixed order: volume, body, transmission, drive wheel, colour,
     * optics, media, then remaining specifications. A parameter with no values adds no row.
     * Single-value parameters show only their first value.
     */
    private fun getOptions(advert: AdvertisementBuilder): AdvertDetailsOptionsData {
        val optics = advert.getParamData("auto.car.eq.optics")
        val media = advert.getParamData("auto.car.eq.media")
        val volume = advert.getParamData("auto.car.volume")
        val body = advert.getParamData("auto.car.body")
        val transmission = advert.getParamData("auto.car.transm")
        val wheelDriveType = advert.getParamData("car.dwheel")
        val color = advert.getParamData("auto.color")
        // This must run after optics and media are read, because their values are removed from the
        // general specification list.
        val specifications = getSpecificationsOrEmptyList(advert, optics, media)

        val optionsData = mutableListOf<AdvertDetailsParameterIconData>()

        // Volume is the only value passed through a formatting template instead of being shown
        // raw.
        if (volume.isNotEmpty()) {
            val volumeItem = getVolumeFormattedTitle(volume.first())
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_volume,
                    volumeItem
                )
            )
        }

        if (body.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_body_type,
                    body.first()
                )
            )
        }

        if (transmission.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_transmission_type,
                    transmission.first()
                )
            )
        }

        if (wheelDriveType.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_drive_wheel_type,
                    wheelDriveType.first()
                )
            )
        }

        // color[0] is the same as first(), and the isNotEmpty check keeps it from throwing.
        if (color.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_color,
                    color[0]
                )
            )
        }

        // Multi-value parameters are joined with a comma and a space, so ["LED", "Xenon"] becomes
        // "LED, Xenon".
        if (optics.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_optics,
                    optics.joinToString(", ")
                )
            )
        }

        if (media.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_media,
                    media.joinToString(", ")
                )
            )
        }

        if (specifications.isNotEmpty()) {
            optionsData.add(
                AdvertDetailsParameterIconData(
                    R.string.new_design_advert_details_options_car_options,
                    specifications.joinToString(", ")
                )
            )
        }

        // The header parameters come from the builder's staticHeaderData unchanged. Only the
        // option rows are computed here.
        return AdvertDetailsOptionsData(
            headerParams = advert.staticHeaderData,
            optionsParams = optionsData.toList()
        )
    }

    /**
     * Places the raw volume string into the localized template from resourceManager. String.format
     * uses the default locale.
     */
    private fun getVolumeFormattedTitle(volume: String): String {
        return String.format(
            resourceManager.getString(R.string.new_design_advert_details_options_car_volume_fmt),
            volume
        )
    }

    private fun getSpecificationsOrEmptyList(
        advert: AdvertisementBuilder,
        optics: List<String>,
        media: List<String>
    ): List<String> {
        // If the builder has no specifications, the result is empty and no combined "options" row
        // is added.
        val specifications = advert.specifications ?: return emptyList()

        // Optics and media are shown as separate options, so they are excluded here
        val tempSpecifications = ArrayList<String>(specifications)
        // removeAll drops every occurrence of each listed value. For example, specifications [A,
        // LED, B] with optics [LED] become [A, B].
        tempSpecifications.removeAll(optics)
        tempSpecifications.removeAll(media)

        return tempSpecifications
    }

    /**
     * Combines the computed title, the favourite flag, the price with its currency symbol, and the
     * advertisement's isTorg flag.
     */
    fun getHeaderComponentData(builder: AdvertisementBuilder): HeaderComponentDataNewDesign {
        val title = getTitle(builder)
        val isFavorite = builder.advertisement.isFavorite
        val price = priceCurrencyDelegate.getPriceWithSymbol(builder.advertisement)
        val isTorg = builder.advertisement.isTorg

        return HeaderComponentDataNewDesign(
            title,
            isFavorite,
            price,
            isTorg
        )
    }

    private fun getGalleryComponentData(
        advert: Advertisement,
        isOwnCabinet: Boolean
    ): GalleryComponentData {
        // The gallery gets the photo list, isWphoto, whether the screen is the owner's own
        // cabinet, and the advert id.
        return GalleryComponentData(
            advert.photos,
            advert.isWphoto,
            isOwnCabinet,
            advert.id
        )
    }

    private fun getTitle(advert: AdvertisementBuilder): String {
        // Any advert outside category 82, or any advert with an empty or null complectation, gets
        // its on-screen description appended after a space. Only a category-82 advert with a
        // complectation shows the bare title.
        return if (isAutoNewCar(advert.advertisement).not() || TextUtils.isEmpty(advert.complectation)) {
            "${advert.getTitle(applicationContext)} ${advert.getOnScreenDescription(resourceManager)}"
        } else {
            advert.getTitle(applicationContext)
        }
    }

    // Category 82 is the new cars category
    private fun isAutoNewCar(advert: Advertisement): Boolean {
        // The category is compared as a Long literal, so only the exact value 82 matches.
        return advert.category == 82L
    }

    private fun getParameters(advert: AdvertisementBuilder): List<AdvertDetailsParameter>? {
        // Returns null when the builder gives no main description. Otherwise each pair becomes one
        // parameter, taking the label from first and the value from second, in the same order.
        return advert.getAdvertMainDescription(applicationContext.resources)
            ?.map { AdvertDetailsParameter(it.first, it.second) }
    }

    /**
     * Rent terms come from the delegate, and Pro feedback is turned on only for Pro adverts.
     */
    private fun getRentTermComponentData(advert: Advertisement): RentTermComponentData {
        return RentTermComponentData(
            rentTerms = rentTermsDelegate.getAdvertRentTermsItems(advert),
            proFeedbackEnable = advert.isPro
        )
    }

    private fun getFeedbackProComponentData(
        advertUser: AvtoelonUser?,
        advert: AdvertisementBuilder
    ): FeedbackProComponentData {

        // When advertUser is null, the name and local project id are null, while the title and ids
        // still come from the advert. This title never includes the on-screen description, unlike
        // the header title.
        return FeedbackProComponentData(
            advertUserName = advertUser?.name,
            advertUserLocalProjectId = advertUser?.localId?.toInt(),
            advertTitle = advert.getTitle(applicationContext),
            advertUserId = advert.advertisement.userId,
            advertId = advert.advertisement.id
        )
    }
}
