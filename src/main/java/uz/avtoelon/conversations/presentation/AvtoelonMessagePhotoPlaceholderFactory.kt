/*
 * Picks a no-photo drawable for a message or conversation by section id, mapping null or unknown
 * sections to the cars drawable. Category lookups first turn the category into a section by asking
 * the repository for its cached section. Each result is kept per category id, so later calls for
 * the same category skip the repository.
 */
package uz.avtoelon.conversations.presentation

import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import uz.avtoelon.R
import uz.avtoelon.category.domain.CategoryRepository

class AvtoelonMessagePhotoPlaceholderFactory(
    private val sectionCategoryRepository: CategoryRepository
) : MessagePhotoPlaceHolderFactory {

    /**
     * Maps category id to section id. Entries are never removed, and a lookup that finds no
     * section is stored as the default section, so it is not retried.
     */
    private val cachedSectionIds = mutableMapOf<Long, Long>()

    override fun getConversationPhotoPlaceHolderResIdBySection(section: Long?) =
        when(section) {
            SECTION_ID_CARS -> R.drawable.ic_conversation_no_photo_cars
            SECTION_ID_PARTS -> R.drawable.ic_conversation_no_photo_parts
            SECTION_ID_SERVICES -> R.drawable.ic_conversation_no_photo_services
            SECTION_ID_COMMERCIAL -> R.drawable.ic_conversation_no_photo_commercial
            SECTION_ID_OTHER -> R.drawable.ic_conversation_no_photo_other
            else -> R.drawable.ic_conversation_no_photo_cars
        }

    override fun getConversationPlaceHolderResIdByCategory(category: Long?): Int =
        getConversationPhotoPlaceHolderResIdBySection(getSectionId(category))

    override fun getPhotoPlaceHolderResIdBySection(section: Long?) =
        when(section) {
            SECTION_ID_CARS -> R.drawable.ic_no_photo_cars
            SECTION_ID_PARTS -> R.drawable.ic_no_photo_parts
            SECTION_ID_SERVICES -> R.drawable.ic_no_photo_services
            SECTION_ID_COMMERCIAL -> R.drawable.ic_no_photo_commercial
            SECTION_ID_OTHER -> R.drawable.ic_no_photo_other
            else -> R.drawable.ic_no_photo_cars
        }

    /**
     * A null category gives section 1. For example, an unseen category 42 stores either the
     * repository's section id or 1, and a second call for 42 reads the map instead.
     */
    private fun getSectionId(categoryId: Long?): Long {
        categoryId ?: return DEFAULT_SECTION_ID

        return cachedSectionIds[categoryId] ?: run {
            val id = sectionCategoryRepository.getCachedSection(categoryId).result?.id ?: DEFAULT_SECTION_ID
            cachedSectionIds[categoryId] = id
            id
        }
    }

}

private const val SECTION_ID_CARS: Long = 1

private const val SECTION_ID_PARTS: Long = 2

private const val SECTION_ID_SERVICES: Long = 3

private const val SECTION_ID_COMMERCIAL: Long = 4

private const val SECTION_ID_OTHER: Long = 5

/**
 * Equals SECTION_ID_CARS, so a failed category lookup lands on the cars placeholder.
 */
private const val DEFAULT_SECTION_ID: Long = 1
