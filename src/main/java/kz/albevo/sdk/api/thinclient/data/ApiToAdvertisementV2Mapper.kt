/*
 * Turns one advertisement response, whose fields may each be null, into the domain
 * AdvertisementV2, putting a fallback value wherever a field is absent. The public map reads the
 * response field by field and hands nested objects (price, rent payment, rent terms, parameters,
 * analytics, photos, credit details) to small helpers. The two date strings are parsed through
 * Utils.formatDate with the "iso_8601" pattern. The mapper keeps no state, so one instance can map
 * any number of responses in any order.
 */
package kz.albevo.sdk.api.thinclient.data

import java.util.Date
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.CreditDetail
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Analytics
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2CreditDetail
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Parameter
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Photo
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Price
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2RentMonthPay
import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2RentTerm
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Analytics
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Parameter
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Photo
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Price
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2RentMonthPay
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2RentTerm
import kz.albevo.sdk.util.Utils

/**
 * Holds no fields; every result depends only on the argument passed in.
 */
class ApiToAdvertisementV2Mapper {

	/**
	 * Every field has a fallback, so a partly filled response still maps.
	 * Callers must treat -1 and "" as "not sent", because a real zero is kept as zero.
	 */
	fun map(apiAdvertisement: ApiAdvertisementV2): AdvertisementV2 {
		// Numeric fields fall back to -1L, so an absent id and a sent id of 0 stay
		// distinguishable.
		val id = apiAdvertisement.id ?: -1L
		// An unrecognised or absent storage value becomes UNKNOWN, like the other fallbacks.
		val type = apiAdvertisement.storage?.let { Storage.getStorageType(it) } ?: Storage.UNKNOWN
		val categoryId = apiAdvertisement.catId ?: -1L
		val sectionId = apiAdvertisement.sectionId ?: -1L
		val ownerId = apiAdvertisement.ownerId ?: -1L
		val title = apiAdvertisement.title ?: ""
		val description = apiAdvertisement.description ?: ""
		val descriptionText = apiAdvertisement.descriptionText ?: ""
		val equipment = apiAdvertisement.options ?: ""
		val region = apiAdvertisement.region ?: ""
		val regionList = apiAdvertisement.regionList ?: ""
		// Booleans fall back to false, so for these flags an absent value and an explicit false
		// look the same to callers.
		val hasBargain = apiAdvertisement.hasBargain ?: false
		val hasDelivery = apiAdvertisement.hasDelivery ?: false
		val isOrder = apiAdvertisement.isOrder ?: false
		val photoCount = apiAdvertisement.photosAmount ?: -1L
		val price = mapApiToAdvertisementPrice(apiAdvertisement.price)
		val currencyId = apiAdvertisement.currency ?: -1L
		val color = apiAdvertisement.color ?: ""
		val rent = apiAdvertisement.rent ?: false
		val rentMonthPay = mapApiToAdvertisementRentMonthPay(apiAdvertisement.rentMonthPay)
		// A null list becomes an empty list; otherwise each element is mapped in order, so a
		// response with three rent terms yields three domain terms.
		val rentTerms = apiAdvertisement.rentTerms?.map { mapApiToAdvertisementRentTerm(it) } ?: emptyList()
		val year = apiAdvertisement.year ?: -1L
		val mileage = apiAdvertisement.run ?: -1L
		val fuel = apiAdvertisement.fuel ?: ""
		val transmission = apiAdvertisement.transm ?: ""
		val parameters = apiAdvertisement.parameters?.map { mapApiToAdvertisementParameter(it) } ?: emptyList()
		// The phones map is passed on as received, and only a null map is replaced by an empty
		// one.
		val phones = apiAdvertisement.phones ?: emptyMap()
		val salon = apiAdvertisement.type ?: -1L
		val analytics = mapApiToAdvertisementAnalytics(apiAdvertisement.analytics)
		val isCommentsAllowed = apiAdvertisement.commentsAllowedFor ?: -1L
		val badges = apiAdvertisement.badges ?: emptyList()
		// Only the first element of the photo list is used here; for a null or empty list
		// firstOrNull gives null, and the helper then builds a photo of fallbacks (false, "", -1,
		// -1) rather than leaving photo null.
		val photo = mapApiToAdvertisementPhoto(apiAdvertisement.photo?.firstOrNull())
		val photos = apiAdvertisement.photos?.map { mapApiToAdvertisementPhoto(it) } ?: emptyList()
		val viewsCount = apiAdvertisement.viewsCount ?: -1L
		val updatedAt = apiAdvertisement.updatedAt ?: ""
		val addDateFormatted = apiAdvertisement.addDateFormatted ?: ""
		val addDateFormattedFull = apiAdvertisement.addDateFormattedFull ?: ""
		// Both credit lists go through the same element mapper, so brief and full details share
		// one shape.
		val briefCreditDetails = apiAdvertisement.briefCreditDetails?.map { mapApiToAdvertisementCreditDetail(it) }
			?: emptyList()
		val creditDetails = apiAdvertisement.creditDetails?.map { mapApiToAdvertisementCreditDetail(it) } ?: emptyList()
		val creditDetailsButtonText = apiAdvertisement.creditDetailsButtonText ?: ""
		val isFavorite = apiAdvertisement.isFavorite ?: false
		// Unlike expireDate below, this date is never null: a missing or unparseable value becomes
		// the time of this map call.
		val favoriteAddedDate = mapApiToAdvertisementFavoriteAddedDate(apiAdvertisement.favoriteAddedDate)
		val modelJson = apiAdvertisement.source ?: ""
		val isByOwner = apiAdvertisement.isByOwner ?: false
		val isOnBazaar = apiAdvertisement.isOnBazaar ?: false
		// These three values have no fallback and reach the domain model exactly as the response
		// holds them.
		val newestBadgeText = apiAdvertisement.newestBadgeText
		val greatPrice = apiAdvertisement.greatPrice
		val hasDiscount = apiAdvertisement.hasDiscount
		// Reuses the price helper, so an absent original price maps to price1 = -1 and price2 =
		// -1, just like an absent price.
		val originalPrice = mapApiToAdvertisementPrice(apiAdvertisement.originalPrice)
		val expireDate = mapApiToAdvertisementExpireDate(apiAdvertisement.expireDate)
		val hot = apiAdvertisement.hot ?: ""
		val up = apiAdvertisement.up ?: ""

		// Some local names differ from the domain parameter names they feed (mileage goes to run,
		// equipment to options, salon to type, modelJson to source), so match by parameter name
		// when editing.
		return AdvertisementV2(
			id = id,
			storage = type,
			catId = categoryId,
			sectionId = sectionId,
			ownerId = ownerId,
			title = title,
			description = description,
			descriptionText = descriptionText,
			options = equipment,
			region = region,
			regionList = regionList,
			hasDelivery = hasDelivery,
			hasBargain = hasBargain,
			isOrder = isOrder,
			photosAmount = photoCount,
			price = price,
			currency = currencyId,
			color = color,
			rent = rent,
			rentMonthPay = rentMonthPay,
			rentTerms = rentTerms,
			year = year,
			run = mileage,
			fuel = fuel,
			transm = transmission,
			parameters = parameters,
			phones = phones,
			type = salon,
			analytics = analytics,
			commentsAllowedFor = isCommentsAllowed,
			badges = badges,
			photo = photo,
			photos = photos,
			viewsCount = viewsCount,
			updatedAt = updatedAt,
			addDateFormatted = addDateFormatted,
			addDateFormattedFull = addDateFormattedFull,
			briefCreditDetails = briefCreditDetails,
			creditDetails = creditDetails,
			creditDetailsButtonText = creditDetailsButtonText,
			isFavorite = isFavorite,
			favoriteAddedDate = favoriteAddedDate,
			expireDate = expireDate,
			source = modelJson,
			isByOwner = isByOwner,
			isOnBazaar = isOnBazaar,
			newestBadgeText = newestBadgeText,
			greatPrice = greatPrice,
			hasDiscount = hasDiscount,
			originalPrice = originalPrice,
			hot = hot,
			up = up,
		)
	}

	/**
	 * A null argument makes !! throw, and the catch turns that, or any parse failure, into null.
	 * Absent and malformed dates therefore both give null.
	 */
	private fun mapApiToAdvertisementExpireDate(apiExpireDate: String?): Date? = try {
		Utils.formatDate(apiExpireDate!!, "iso_8601")
	} catch (t: Throwable) {
		null
	}

	/**
	 * Both null input and a null result from formatDate end in Date(), so callers cannot tell a
	 * missing favourite date from one stamped at mapping time.
	 */
	private fun mapApiToAdvertisementFavoriteAddedDate(apiFavoriteAddedDate: String?): Date {
		return try {
			Utils.formatDate(apiFavoriteAddedDate!!, "iso_8601")
				?: Date()
		} catch (t: Throwable) {
			Date()
		}
	}

	/**
	 * The only public helper. It is used here for both price and originalPrice, and each missing
	 * part falls back to -1 on its own.
	 */
	fun mapApiToAdvertisementPrice(apiPrice: ApiAdvertisementV2Price?): AdvertisementV2Price =
		AdvertisementV2Price(
			price1 = apiPrice?.price1 ?: -1L,
			price2 = apiPrice?.price2 ?: -1L,
		)

	private fun mapApiToAdvertisementRentMonthPay(apiRentMonthPay: ApiAdvertisementV2RentMonthPay?): AdvertisementV2RentMonthPay =
		AdvertisementV2RentMonthPay(
			payment1 = apiRentMonthPay?.payment1 ?: -1L,
			payment2 = apiRentMonthPay?.payment2 ?: -1L,
		)

	/**
	 * Takes a non-null element because null lists are already replaced before mapping; each of its
	 * text fields falls back to "".
	 */
	private fun mapApiToAdvertisementRentTerm(apiRentTerm: ApiAdvertisementV2RentTerm): AdvertisementV2RentTerm =
		AdvertisementV2RentTerm(
			prepay1 = apiRentTerm.prepay1 ?: "",
			periodAndPayment1 = apiRentTerm.periodAndPayment1 ?: "",
			prepay2 = apiRentTerm.prepay2 ?: "",
			periodAndPayment2 = apiRentTerm.periodAndPayment2 ?: "",
		)

	private fun mapApiToAdvertisementParameter(apiParameter: ApiAdvertisementV2Parameter): AdvertisementV2Parameter =
		AdvertisementV2Parameter(label = apiParameter.label ?: "", value = apiParameter.value ?: "")

	/**
	 * A null analytics object still yields an object whose six fields are all "".
	 */
	private fun mapApiToAdvertisementAnalytics(apiAnalytics: ApiAdvertisementV2Analytics?): AdvertisementV2Analytics =
		AdvertisementV2Analytics(
			section = apiAnalytics?.section ?: "",
			category = apiAnalytics?.category ?: "",
			city = apiAnalytics?.city ?: "",
			region = apiAnalytics?.region ?: "",
			mark = apiAnalytics?.mark ?: "",
			model = apiAnalytics?.model ?: "",
		)

	/**
	 * Accepts null so that the single photo above can be built from a missing list.
	 */
	private fun mapApiToAdvertisementPhoto(apiPhoto: ApiAdvertisementV2Photo?): AdvertisementV2Photo =
		AdvertisementV2Photo(
			isModerated = apiPhoto?.isModerated ?: false,
			path = apiPhoto?.path ?: "",
			width = apiPhoto?.width ?: -1L,
			height = apiPhoto?.height ?: -1L,
		)

	/**
	 * Builds the shared CreditDetail model from kz.albevo.sdk.api.models, not a thin-client domain
	 * type. Title and value each fall back to "".
	 */
	private fun mapApiToAdvertisementCreditDetail(apiCreditDetail: ApiAdvertisementV2CreditDetail): CreditDetail =
		CreditDetail(title = apiCreditDetail.title ?: "", value = apiCreditDetail.value ?: "")
}
