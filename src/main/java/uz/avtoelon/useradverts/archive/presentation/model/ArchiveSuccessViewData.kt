package uz.avtoelon.useradverts.archive.presentation.model

/**
 * Данные для вьюхи успешного закрытия/открытия.
 */
enum class ArchiveSuccessViewData {
	/** Объявление только что закрыто */
	CLOSED,

	/** Объявление только что открыто */
	OPENED
}
