package kz.albevo.kolespresso.moderation.domain

/**
 * Moderates test adverts through the test API; the tree asks for no moderation yet.
 */
interface TestDataModerationRepository
