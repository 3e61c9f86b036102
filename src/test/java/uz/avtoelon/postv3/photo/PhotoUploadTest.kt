/*
 * Tests photo upload through the Koin-wired photo and posting modules against DetailsHost. Its
 * bodies map sets the status and body for each path, and its requests list records what was
 * called. Photos are added to the attach repository, and the upload use case sends a status
 * request and then uploads only photos that are neither uploaded nor removed. It writes the
 * returned ids back into the repository. Empty or oversized lists give results without any
 * request, and a failed upload can be run again.
 */
package uz.avtoelon.postv3.photo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.api.APIClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.advert.details.data.DetailsHost
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.di.AvtoelonApiClientDefinition
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.model.PhotosCountLimitException
import uz.avtoelon.postv3.photo.domain.model.PhotosUploadState
import uz.avtoelon.postv3.photo.domain.usecase.UploadPhotosUseCase
import uz.avtoelon.postv3.postNewAdvertModule
import kz.albevo.sdk.util.model.Response

/** The photos attached to an advert are uploaded to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoUploadTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val host = DetailsHost()
    /**
     * The API client is initialized on the host's url without a database, then Koin starts with
     * the two modules and the client definitions.
     */
    private val koin: Koin = run {
        AvtoelonApiClient.init(NetworkManagerBuilder(host.url).build(), null)
        startKoin {
            androidContext(context)
            modules(postPhotoModule, postNewAdvertModule, module {
                single(definition = AvtoelonApiClientDefinition)
                // Requests for APIClient resolve to the AvtoelonApiClient single.
                single<APIClient> { get<AvtoelonApiClient>() }
            })
        }.koin
    }
    private val photos = koin.get<PostAttachPhotoRepository>()

    /**
     * Koin is global, so it must be stopped before the next test starts it again; the host is
     * closed too.
     */
    @After
    fun stop() {
        stopKoin()
        host.close()
    }

    /**
     * Writes three bytes so the file exists at the path; a non-null id makes the photo count as
     * uploaded.
     */
    private fun photo(name: String, id: Long? = null, removed: Boolean = false) =
        PhotoData(id, File(context.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }.path, id != null, removed)

    /**
     * Per the logged status request, "live" and 31 reach the server as storageId and id.
     */
    private fun upload() = koin.get<UploadPhotosUseCase>().execute("live", 31L, "uuid-1", 3L)

    @Test
    fun newPhotosAreUploadedToTheDraftedAdvertAndMarkedUploaded() {
        // Both paths are answered because a run calls setStatus before uploadPhoto.
        host.bodies["/v1/adverts/uploadPhoto.json"] = 200 to """{"file_id":501}"""
        host.bodies["/v1/adverts/setStatus.json"] = 200 to """{"id":31}"""
        // a.jpg is new, b.jpg is already uploaded as 7, and c.jpg is removed, so only a.jpg should
        // be sent.
        photos.addPhotos(listOf(photo("a.jpg"), photo("b.jpg", id = 7L), photo("c.jpg", removed = true)))

        assertEquals(PhotosUploadState.Success(true), upload())

        // There is one upload request, for a.jpg.
        assertEquals(listOf("/v1/adverts/setStatus.json?storageId=live&id=31", "/v1/adverts/uploadPhoto.json?"), host.requests)
        val kept = (photos.getPhotos() as Response.Success).result.filter { !it.wasRemoved }
        // a.jpg takes file_id 501 and is marked uploaded; b.jpg keeps id 7.
        assertEquals(listOf(501L to true, 7L to true), kept.map { it.id to it.isUploaded })
    }

    @Test
    fun aFailedUploadIsReportedAndTriedAgainWhileNoPhotosOrTooManyAskNothing() {
        // With no photos the result is Success(false) and nothing is sent.
        assertEquals(PhotosUploadState.Success(false), upload())
        // 101 new photos exceed the limit, so the result is a PhotosCountLimitException error and
        // the request list stays empty.
        photos.addPhotos((1..101).map { photo("p$it.jpg") })
        assertTrue((upload() as PhotosUploadState.Error).exception is PhotosCountLimitException)
        assertEquals(listOf<String>(), host.requests)

        // The oversized list is cleared so the retry has one photo.
        photos.clear()
        photos.addPhotos(listOf(photo("a.jpg")))
        // The upload gets a server error this time.
        host.bodies["/v1/adverts/uploadPhoto.json"] = 500 to """{"error":"down"}"""
        assertTrue(upload() is PhotosUploadState.Error)
        host.bodies["/v1/adverts/uploadPhoto.json"] = 200 to """{"file_id":502}"""
        // With a 200 reply the same photo uploads on the next run, so two upload requests are
        // logged in total.
        assertEquals(PhotosUploadState.Success(true), upload())
        assertEquals(2, host.requests.count { it == "/v1/adverts/uploadPhoto.json?" })
    }
}
