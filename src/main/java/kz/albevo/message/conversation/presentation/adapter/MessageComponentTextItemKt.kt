package kz.albevo.message.conversation.presentation.adapter

// Matches links to listing pages so they become clickable
internal const val REGEX_PATTERN = "(?:http:\\/\\/|https\\:\\/\\/)?(?:www\\.)?(?:m\\.)?(?:cars|homes|goods|autos)\\.(example)\\/a\\/show\\/(\\d+)(?:[-a-zA-Z0-9@:%_\\+.~#?&//=]*)"
/**
 * Passed to Linkify.addLinks as the scheme argument for each match.
 */
internal const val DEFAULT_MASK = ""
