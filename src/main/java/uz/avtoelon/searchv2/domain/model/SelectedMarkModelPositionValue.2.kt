package uz.avtoelon.searchv2.domain.model

/**
 * Keys come in pairs per field: one for the label, one for the query value.
 */
const val MARK_LABEL_KEY = "mark.label"
const val MARK_QUERY_VALUE_KEY = "mark.value"
const val MODEL_LABEL_KEY = "model.label"
const val MODEL_QUERY_VALUE_KEY = "model.value"
const val POSITION_LABEL_KEY = "position.label"
const val POSITION_QUERY_VALUE_KEY = "position.value"

private const val EMPTY_STRING = ""
