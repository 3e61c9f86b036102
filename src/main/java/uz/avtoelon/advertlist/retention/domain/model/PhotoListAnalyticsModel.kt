/*
 * Builds the analytics parameters for one photo-list item: its search id, its advert id and a
 * listing type taken from the resolved analytics group's value.
 */
package uz.avtoelon.advertlist.retention.domain.model

import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val EMPTY_STRING = ""
/**
 * An advert id equal to this value counts as missing, while any other value, such as 42, is sent
 * as the text "42".
 */
private const val NO_ADVERT_ID = 0L

internal class PhotoListItemAnalyticsModel(
  private val photoListItemData: PhotoListItemData,
  private val analyticsGroup: PhotoListAnalyticsGroupResolver.AnalyticsGroup,
): AnalyticsModel {

  override suspend fun getParameters(): List<EventParameter> {
    return listOf(
      EventParameter(
        "search_id",
        photoListItemData.searchId
      ),
      EventParameter(
        "advert_id",
        getAdvertId()
      ),
      EventParameter(
        "listing_type",
        analyticsGroup.value
      )
    )
  }

  // A missing advert id is reported as an empty string
  private fun getAdvertId() =
    if (photoListItemData.advertId == NO_ADVERT_ID) EMPTY_STRING else photoListItemData.advertId.toString()
}
