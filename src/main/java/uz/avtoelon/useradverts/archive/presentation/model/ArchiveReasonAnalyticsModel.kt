/*
 * Builds analytics event parameters for an archive reason. The reason alias goes under "text" when
 * present. When advert data is given, its id is always added, and category and section are added
 * only if they are non-null.
 */
package uz.avtoelon.useradverts.archive.presentation.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val TEXT_KEY = "text"
private const val ADVERT_ID_KEY = "advert_id"
private const val CATEGORY_KEY = "category"
private const val SECTION_KEY = "section"

class ArchiveReasonAnalyticsModel(
	private val archiveReasonData: ArchiveReasonData,
	private val archiveAdvertData: ArchiveAdvertData?
) : AnalyticsModel {

	/**
	 * The order is text, advert id, category, section. With a null alias and null advert data the
	 * list is empty.
	 */
	override suspend fun getParameters(): List<EventParameter> {
		return mutableListOf<EventParameter>().apply {
			archiveReasonData.reasonAlias?.let { archiveReason ->
				add(EventParameter(TEXT_KEY, archiveReason))
			}

			archiveAdvertData?.let { advertData ->
				add(EventParameter(ADVERT_ID_KEY, advertData.advertId.toString()))
				advertData.categoryName?.let { category ->
					add(EventParameter(CATEGORY_KEY, category))
				}
				advertData.sectionName?.let { section ->
					add(EventParameter(SECTION_KEY, section))
				}
			}
		}
	}
}
