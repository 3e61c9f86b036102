/*
 * Fixed analytics values the prolong facade stamps on every event.
 */
@file:JvmName("DefaultMessageAdvertProlongAnalyticsFacadeKt")

package uz.torvilio.message.prolong.presentation

const val ANALYTICS_MESSAGE_TYPE_SINGLE = "single"
const val ANALYTICS_SCREEN = "message"
