/*
 * Bundle keys that the router writes and the fragment reads back.
 */
package uz.avtoelon.message.prolong.presentation

const val ACTION_DATA = "actionData"
const val MESSAGE_ID = "messageId"
