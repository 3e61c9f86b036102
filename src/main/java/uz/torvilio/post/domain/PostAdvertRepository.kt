/*
 * Combines the advert data, storage and photo repository interfaces into one type.
 */
package uz.torvilio.post.domain

interface PostAdvertRepository : PostAdvertDataRepository, PostStorageRepository, PostPhotoRepository
