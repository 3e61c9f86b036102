/*
 * Holds the log tag the personalization event repository uses for its warnings.
 */
package uz.avtoelon.personalization.events.data

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("DefaultPersonalizationEventRepository")
