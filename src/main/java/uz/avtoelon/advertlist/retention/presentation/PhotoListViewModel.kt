package uz.avtoelon.advertlist.retention.presentation

private const val EMPTY_LIST_EXCEPTION_MESSAGE = "Empty list received"
private const val MILLIS_IN_SECOND = 1000
/**
 * Zero is used as the owner id when there is none.
 */
private const val NO_OWNER_ID = 0L
private const val DEFAULT_OFFSET = 0
/**
 * First page starts at offset 0 and holds up to 40 items.
 */
private const val DEFAULT_LIMIT = 40
