/*
 * Drives the posting flow for the moto category through the real dependency graph of PostingApp.
 * Answers for creating, saving and changing status are set before signIn, so each test starts with
 * user 7 signed in and a server that accepts the whole send. The step presenter turns each
 * callback into a string in steps. The shared view model's onPostFinish sends the advert as new,
 * save, setStatus in that order; tests compare the resulting navigation and the decoded requests
 * logged by the app.
 */
package uz.avtoelon.postv3.presentation

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.postv3.PostingApp
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation
import uz.avtoelon.postv3.presentation.model.PostSendAdvertState
import uz.avtoelon.postv3.presentation.screen.description.PostDescriptionViewModel
import uz.avtoelon.success.domain.model.SuccessScreenState

/** Post a new advert natively: the steps of a category lead forward, and the last one sends the advert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostAdvertFlowTest {

    /**
     * Built per test instance, so every test gets a fresh server, Koin and user; closed in stop.
     */
    private val app = PostingApp().apply {
        answers["/v1/adverts/new.json"] = """{"id":31,"storage_id":"temp","system_data":{"uuid":"u-31"}}"""
        answers["/v1/adverts/save.json"] = """{"id":31,"storage_id":"temp"}"""
        answers["/v1/adverts/setStatus.json"] = """{"id":31,"storage_id":"live","service_data":{"cat_id":6}}"""
        // Balance "0" and a single phone.
        signIn("0", "998901234567")
    }
    private val steps = mutableListOf<String>()
    /**
     * Recorded forward steps read "<screen name> <progress>/<max>", for example "... 3/7".
     */
    private val stepPresenter = object : GoForwardPresenter {
        override fun onPostFinish() { steps += "finish" }
        override fun onGetScreensError(exception: Exception) { steps += "error" }
        override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
            steps += "${nextScreen.name.value} ${postScreenProgress.progress}/${postScreenProgress.max}"
        }
        override fun onValidationError(errors: List<PostParameterValidationError>) { steps += "invalid" }
    }

    @After
    fun stop() = app.close()

    /** As choosing the category and filling the steps leave the advert. */
    private fun chooseMotoAndFillIn() = app.koin.get<PostCurrentAdvertRepository>().apply {
        // Id 6 and name "auto.moto"; the name becomes the category query of new.json.
        setCategoryId(6L)
        setCategoryName("auto.moto")
        // PriceValue(15000L, 2) is sent as data[price.currency]=2 and data[price-user]=15000, per
        // the expected save body.
        setSavedValues(
            listOf(
                SavedPostParameter("price.currency", PostParameterValue.PriceValue(15000L, 2)),
                SavedPostParameter("text", PostParameterValue.StringValue("Fast")),
            )
        )
    }

    /**
     * Skips the Category navigation and returns the first other value, or fails after await's
     * limit.
     */
    private fun sent(viewModel: PostAdvertSharedViewModel) =
        app.await { viewModel.postAdvertNavigationLiveData.value?.takeIf { it !is PostAdvertNavigation.Category } }

    /**
     * Parameters are positional: null, then -1L; onStart(true) runs before the test acts.
     */
    private fun sharedViewModel() =
        app.koin.get<PostAdvertSharedViewModel> { parametersOf(null, -1L) }.apply { onStart(true) }

    @Test
    fun theStepsLeadForwardAndTheLastOneSendsTheAdvertToModeration() {
        chooseMotoAndFillIn()
        // Forward from YearInput reaches PriceWithHints at step 3 of 7; forward from Contacts ends
        // the steps with "finish".
        app.koin.get<GoForwardUseCase>().execute(PostScreen.YearInput.value, stepPresenter)
        app.koin.get<GoForwardUseCase>().execute(PostScreen.Contacts.value, stepPresenter)
        assertEquals(listOf("${PostScreen.PriceWithHints.value} 3/7", "finish"), steps)

        val viewModel = sharedViewModel()
        // Starts the send, which runs on background work and is awaited through sent.
        viewModel.onPostFinish()

        assertEquals(PostAdvertNavigation.PostSuccessScreen(SuccessScreenState.OneStageNewPost), sent(viewModel))
        // new.json has an empty body, save carries the saved values, and setStatus sets moder to
        // for_check; all go to advert 31 in storage temp.
        assertEquals(
            listOf(
                "/v1/adverts/new.json?category=auto.moto ",
                "/v1/adverts/save.json?storageId=temp&id=31 data[price.currency]=2&data[price-user]=15000&data[text]=Fast",
                "/v1/adverts/setStatus.json?storageId=temp&id=31 name=moder&value=for_check",
            ),
            app.requests
        )
    }

    @Test
    fun aRequiredDescriptionLeftEmptyIsShownAsAnErrorAndTheStepStays() {
        chooseMotoAndFillIn()
        // Built for the Description screen.
        val viewModel = app.koin.get<PostDescriptionViewModel> { parametersOf(PostScreenData(PostScreen.Description)) }

        // The required "text" parameter is passed in and a validation error on it is expected.
        viewModel.onNextButtonClick(listOf(PostParameter("text", PostParameterType.Input, isRequired = true)))

        // await polls until the errors are posted, and only "text" is reported.
        assertEquals(listOf("text"), app.await { viewModel.postParametersValidationErrors.value }.map { it.parameterName })
        // The step does not navigate when validation fails.
        assertNull(viewModel.postNavigationLiveData.value)
    }

    @Test
    fun aFailedSaveIsShownAndTheRetryGoesOnFromTheSave() {
        chooseMotoAndFillIn()
        // Without an answer the save gets a 500, so the send stops with an error state.
        app.answers.remove("/v1/adverts/save.json")
        val viewModel = sharedViewModel()
        viewModel.onPostFinish()
        // Waits until the send state becomes an Error.
        app.await { viewModel.sendAdvertStateLiveData.value as? PostSendAdvertState.Error }

        // The save is answered again before the retry.
        app.answers["/v1/adverts/save.json"] = """{"id":31,"storage_id":"temp"}"""
        viewModel.onSendErrorRetryClick()

        assertEquals(PostAdvertNavigation.PostSuccessScreen(SuccessScreenState.OneStageNewPost), sent(viewModel))
        // The advert is created once; the retry repeats only the save and then sets the status.
        assertEquals(
            listOf("new", "save", "save", "setStatus"),
            app.requests.map { it.substringAfter("/v1/adverts/").substringBefore(".json") }
        )
    }
}
