package kz.albevo.message.domain

/**
 * Removes cached audio messages that are no longer needed
 */
interface RemoveCachedAudioMessagesUseCase {

  /**
   * Runs synchronously and reports nothing about which files were removed.
   */
  fun execute()
}
