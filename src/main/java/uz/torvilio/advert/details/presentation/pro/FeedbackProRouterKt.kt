/*
 * Holds the shared Bundle keys under which the feedback routers store the feedback type and the
 * component data.
 */
package uz.torvilio.advert.details.presentation.pro

const val FEEDBACK_PRO_TYPE = "feedback_pro_type"

const val FEEDBACK_PRO_DATA = "feedback_pro_data"
