package kz.albevo.npsavtoelon.presentation

private const val EMPTY_RATE = 0
/**
 * A comma separates event names, so a name containing a comma would split.
 */
private const val NPS_EVENT_SEPARATOR = ","
