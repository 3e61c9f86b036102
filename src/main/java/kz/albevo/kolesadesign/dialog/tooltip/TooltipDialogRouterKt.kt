/*
 * Bundle keys shared by TooltipDialogRouter, which writes the arguments, and
 * TooltipDialogFragment, which reads them.
 */
@file:JvmName("TooltipDialogRouterKt")

package kz.albevo.kolesadesign.dialog.tooltip

const val TITLE_KEY = "title_key"
const val TEXT_KEY = "text_key"
const val DESCRIPTION_WITH_BADGE_KEY = "description_with_badge_key"
