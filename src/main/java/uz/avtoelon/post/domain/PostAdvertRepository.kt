/*
 * Combines post data storage, status updates and photo upload in one repository.
 */
package uz.avtoelon.post.domain

interface PostAdvertRepository : PostAdvertDataRepository, PostStorageRepository, PostPhotoRepository
