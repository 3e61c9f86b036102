/*
 * Runs the photo step of creating or editing an advert: the user adds photos from the camera or
 * gallery, can blur or delete them, and sends the list on. onCreate reads the advert and its mode
 * flags from PostAdvertRepository. A picked or captured image then goes through onActivityResult,
 * the collect methods and addPhoto to ImageProcessor, then to ImageCompressor in
 * handleProcessingResult, and finally to addPhotoToList, which appends it to the adapter's list.
 * The next button passes that live list to PhotoAttachViewModel, whose LiveData streams drive
 * loading, wake lock, error dialogs and the payment or success screen that ends the activity. The
 * instance is retained, so the adapter, flags and observers outlive view recreation, and
 * injectData in onAttach fills the helpers before onCreate and the view callbacks use them.
 */
package uz.avtoelon.post.photo;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.koin.java.KoinJavaComponent.get;
import static org.koin.java.KoinJavaComponent.inject;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import kz.albevo.analytics.core.domain.model.EventParameter;
import kz.albevo.fetcher.Fetcher;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.permissions.AccessPermission;
import kz.albevo.permissions.Permission;
import kz.albevo.permissions.PermissionRequester;
import kz.albevo.permissions.request.AutoType;
import kz.albevo.permissions.request.ManualType;
import kz.albevo.permissions.request.PermissionRequest;
import kz.albevo.permissions.request.PermissionRequestType;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.ViewModelCompat;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.analytics.domain.EventHeader;
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel;
import uz.avtoelon.analytics.domain.post.PaymentType;
import uz.avtoelon.analytics.domain.post.PhotoAnalyticsData;
import uz.avtoelon.analytics.domain.post.PostEventParameterUseCase;
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.LoadPhotoErrorHandler;
import uz.avtoelon.data.ObservableHandler;
import uz.avtoelon.model.LiveEvent;
import uz.avtoelon.model.PhotoForUpload;
import uz.avtoelon.model.exceptions.PhotoSizeException;
import uz.avtoelon.motivation.presentation.mapper.MotivationDataMapper;
import uz.avtoelon.motivation.presentation.model.MotivationData;
import uz.avtoelon.motivation.presentation.model.MotivationSource;
import uz.avtoelon.motivation.presentation.router.MotivationRouter;
import uz.avtoelon.permissions.PermissionFactoryResolver;
import uz.avtoelon.post.AdvertPostStep;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.SubscriptionListener;
import uz.avtoelon.post.create.AdvertCreateActivity;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.avtoelon.post.photo.imagecompressor.ImageCompressor;
import uz.avtoelon.post.photo.imagecompressor.ImageCompressorCallback;
import uz.avtoelon.post.photo.imageprocessor.ImageProcessor;
import uz.avtoelon.post.photo.imageprocessor.ImageProcessorCallback;
import uz.avtoelon.post.photo.model.AdvertPostDialogError;
import uz.avtoelon.post.photo.model.ImageParams;
import uz.avtoelon.post.photoblur.PhotoBlurRouter;
import uz.avtoelon.success.domain.CreateStateForSuccessScreenUseCase;
import uz.avtoelon.success.domain.model.SuccessScreenState;
import uz.avtoelon.success.presentation.PostSuccessScreenRouter;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.model.DialogResult;
import uz.avtoelon.util.AppUtils;

/**
 * Layout is described in {@link uz.avtoelon.R.layout#fragment_photo_attach}
 */
public class PhotoAttachFragment extends BaseFragment implements View.OnClickListener,
    DialogInterface.OnClickListener, PhotoClickedListener, Observer, SubscriptionListener {

  private static final String TAG = Logger.makeLogTag("PhotoAttachFragment");

  /**
   * Bundle keys. The camera writes to mCurrentPhotoPath while another app is in front, so the path
   * has to survive recreation for the REQUEST_TAKE_PHOTO result to find the file.
   */
  private static final String CURRENT_PHOTO_PATH_KEY = "current_photo_path";
  private static final String IS_TO_SHOW_DIALOG_KEY = "is_to_show_dialog";

  /**
   * Default for absent int extras in blur results. A position of -1 therefore reads as "new
   * image", and a request source of -1 matches neither picker.
   */
  private static final int REQUEST_NONE = -1;
  private static final int REQUEST_TAKE_PHOTO = 1;
  private static final int REQUEST_PICK_PHOTO = 2;
  private static final int REQUEST_BLUR_PHOTO = 3;
  private static final int RC_POST_MOTIVATION = 4;
  private static final int RC_POST_SUCCESS = 5;
  /**
   * Custom result from the blur screen. It is -2 so it cannot collide with RESULT_OK (-1) or
   * RESULT_CANCELED (0).
   */
  private static final int RESULT_OUT_OF_MEMORY = -2;
  /**
   * Result from the motivation screen. Any other result there opens the success screen instead of
   * finishing.
   */
  private static final int RESULT_CLOSE_APP = 6;
  /**
   * 10 minutes, which is 600000 ms. Each acquire is given this timeout, so the lock lapses on its
   * own even when onDestroy never runs.
   */
  private static final long WAKE_LOCK_TIMEOUT = TimeUnit.MINUTES.toMillis(10);

  /**
   * Screen names passed to the screen listener in update: the edit name only for live edits, the
   * post name for every other case.
   */
  private static final String POST_ADVERT_SCREEN = "new_advert_photo";
  private static final String EDIT_ADVERT_SCREEN = "edit_advert_view_screen_photo";



  /**
   * Adverts whose category equals this value send no new-advert analytics, see isCategoryNotEmpty.
   */
  private static final long EMPTY_CATEGORY_ID = -1L;
  /**
   * Span count of the grid. BaseItemDecoration reads it back from the layout manager to place edge
   * spacing.
   */
  private static final int COLUMNS_NUMBER = 2;

  /**
   * Koin get resolves at construction, while inject resolves only on the first getValue call,
   * which happens only when payment or success screens are opened.
   */
  private final Fetcher mFetcher = get(Fetcher.class);
  private final Lazy<MotivationRouter> mMotivationRouter = inject(MotivationRouter.class);
  private final Lazy<MotivationDataMapper> mMotivationDataMapper = inject(
      MotivationDataMapper.class);
  private final Lazy<PostSuccessScreenRouter> mPostSuccessScreenRouter = inject(
      PostSuccessScreenRouter.class);
  /**
   * Written only by the permission listener, possibly later than the request. The camera and
   * gallery actions both check it and request again when it is false.
   */
  private boolean mIsCameraPermissionGranted = false;
  private final ImageProcessor mImageProcessor = get(ImageProcessor.class);
  private final ImageCompressor mImageCompressor = get(ImageCompressor.class);
  private final Lazy<CreateStateForSuccessScreenUseCase> mCreateStateForSuccessScreenUseCase = inject(
      CreateStateForSuccessScreenUseCase.class);

  /**
   * The advert being created. onCreate throws when it is null, so later code reads it without
   * checks.
   */
  private Advertisement mAdvertisement;
  private boolean mIsDraft;
  private boolean mIsRejected;
  private boolean mIsFreeLimitExceeded;
  private boolean mIsModerationNeed;
  private boolean mIsLoading;
  /**
   * Absolute path of the temp file handed to the camera. It is set just before launch and read
   * when REQUEST_TAKE_PHOTO returns.
   */
  private String mCurrentPhotoPath;
  private Button mGalleryButton;
  private Button mCameraButton;
  private Button mNextButton;
  private RecyclerView mPhotosView;
  private View mEmptyView;
  private View mLoadingView;
  /**
   * Kept across view recreation because the instance is retained, so the photo list persists with
   * it.
   */
  private PhotoAttachAdapter mPhotoAttachAdapter;
  /**
   * Dialog fields are matched by identity in onClick(DialogInterface) to decide what a button
   * press does. A dialog not stored here gets no routing.
   */
  private DialogInterface mTakePhotoCameraErrorDialog;
  private DialogInterface mSinglePhotoErrorDialog;
  private DialogInterface mErrorDialog;
  private DialogInterface mModerationSuccess;
  private ImageLoaderRequestFactory mImageLoadManager;
  private ResourceManager mResourceManager;
  private boolean mIsEdit;

  private PhotoAttachViewModel mPhotoAttachViewModel;
  private ObservableHandler mObservableHandler;
  private CrossPlatformAnalyticsHandler mAnalyticsHandler;
  private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
  private PhotoAttachStorage mPhotoAttachStorage;
  /**
   * Set in onPause when the moderation dialog was visible; onViewCreated then shows it again.
   */
  private boolean msIsModDialogShown;
  /**
   * Set once the moderation dialog is answered.
   */
  private boolean mIsPostingFinished;
  /**
   * Edited version of a live advert. It is used only to build analytics headers.
   */
  private Advertisement mEditAdvertisement;
  private String mSource;
  /**
   * Created on the first acquire request and released in onDestroy.
   */
  private PowerManager.WakeLock mWakeLock;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_photo_attach, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    mEmptyView = view.findViewById(R.id.fragment_photo_attach_view_empty);
    mLoadingView = view.findViewById(R.id.fragment_photo_attach_loading_view);
    // The adapter is built only on the first view. With a retained instance, later views reuse it,
    // so the advert's stored photos are not added twice.
    if (mPhotoAttachAdapter == null) {
      mPhotoAttachAdapter = new PhotoAttachAdapter();
      if (mAdvertisement.hasPhotos()) {
        mPhotoAttachAdapter.addPhotos(mAdvertisement.getPhotos());
      }
    }
    mPhotoAttachAdapter.setPhotoClickedListener(this);

    mPhotosView = view.findViewById(R.id.fragment_photo_attach_recycler_view);
    // Each view creation gets a new RecyclerView, so a fresh layout manager and decoration are
    // attached every time.
    mPhotosView.setLayoutManager(new GridLayoutManager(mPhotosView.getContext(), COLUMNS_NUMBER));
    mPhotosView.addItemDecoration(new BaseItemDecoration());
    mPhotosView.setAdapter(mPhotoAttachAdapter);
    // Must run after mEmptyView and mPhotosView are found, since it toggles their visibility from
    // the item count.
    onAdapterChanged();

    mGalleryButton = view.findViewById(R.id.fragment_photo_attach_button_gallery);
    mCameraButton = view.findViewById(R.id.fragment_photo_attach_button_camera);
    mNextButton = view.findViewById(R.id.fragment_photo_attach_next_button);
    mGalleryButton.setOnClickListener(this);
    mCameraButton.setOnClickListener(this);

    // Label choice, for example: a new advert with hasTorvilioCheck gets "go next"; a new advert
    // without it, or an edit needing moderation, gets "post advert"; any other edit gets "save".
    if (shouldDisplayAdditionalScreen(mAdvertisement)) {
      mNextButton.setText(R.string.fragment_photo_attach_go_next);
    } else if (!mIsEdit || mIsModerationNeed) {
      mNextButton.setText(R.string.fragment_photo_attach_post_advert);
    } else {
      mNextButton.setText(R.string.fragment_photo_attach_save);
    }

    mNextButton.setOnClickListener(this);

    // Recreates the moderation dialog that onPause dismissed, so it stays visible across view
    // recreation.
    if (msIsModDialogShown) {
      showSuccessMessage();
    }

    // At most one screen event is sent. Live edits are tested first, then drafts, then rejected
    // adverts; a new advert sends none of these.
    if(isEditLiveAdvert()) {
      sendEditAdvertScreenEvent();
    } else if(mIsDraft) {
      sendDraftEditAdvertScreenEvent();
    } else if (mIsRejected) {
      sendRejectedEditAdvertScreenEvent();
    }

    ((AdvertPostAnalyticsHandler) get(AdvertPostAnalyticsHandler.class)).sendAnalytics(AdvertPostStep.PHOTOS_STEP, mIsEdit);

    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Retaining the instance makes onCreate run once per fragment, so the repository is read and
    // the observers are registered only once.
    setRetainInstance(true);
    PostAdvertRepository repository = get(PostAdvertRepository.class);
    // All mode flags come from this one snapshot and are not reread later.
    PostAdvertData load = repository.readPostAdvertData();
    mAdvertisement = load.getCreatedAdvert();
    mEditAdvertisement = load.getEditedAdvert();
    mIsEdit = load.isEdit();
    mIsDraft = load.isFromDraft();
    mIsRejected = load.isRejected();
    mIsFreeLimitExceeded = load.isFreeLimitExceeded();
    mIsModerationNeed = load.isModerationNeeded();
    mSource = load.getSource();

    // Fails fast here, since onViewCreated, analytics and file naming all dereference the advert.
    if (mAdvertisement == null) {
      throw new IllegalStateException(
          "There have to be an Advertisement in PhotoAttachFragment");
    }

    mImageLoadManager = ImageLoadManager.with(this);

    // AutoType asks at start. The listener only stores the result in mIsCameraPermissionGranted,
    // so no action waits on it.
    requestCameraPermission(new AutoType());

    // Observers are bound to the fragment's lifecycle, not the view's. That suits a retained
    // fragment whose onCreate runs once.
    mPhotoAttachViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), PhotoAttachViewModel.class);
    mPhotoAttachViewModel.getWakeLockLiveData()
        .observe(this, this::onWakeLockChanged);
    mPhotoAttachViewModel.getProgressLiveData()
        .observe(this, this::onProgressChanged);
    mPhotoAttachViewModel.getAdvertPostDialogErrorLiveData()
        .observe(this, this::onAdvertPostDialogErrorChanged);
    mPhotoAttachViewModel.getAdvertisementLiveData()
        .observe(this, this::onAdvertisementChanged);
    mPhotoAttachViewModel.getMessageLiveData()
        .observe(this, this::onMessageChanged);

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // getCreateActivity casts the host without checking, so any other host is rejected at attach
    // time.
    if (!(context instanceof AdvertCreateActivity)) {
      throw new RuntimeException(
          "PhotoAttachFragment is used to work in AdvertCreateActivity.");
    }
    // Runs on every attach and before onCreate, so storage, analytics and the observable handler
    // are ready for all later callbacks.
    injectData();
  }

  @Override
  public void onResume() {
    super.onResume();
    AdvertCreateActivity activity = (AdvertCreateActivity) this.getActivity();
    activity.setActionbarTitle(R.string.fragment_photo_attach_toolbar_title);

    // Subscription lasts from onResume to onPause. update is only called while the fragment is in
    // the foreground.
    mObservableHandler.subscribe(this, this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The dialog is dismissed here so its window is not left behind, and the flag lets
    // onViewCreated rebuild it.
    msIsModDialogShown = mModerationSuccess != null && ((Dialog) mModerationSuccess).isShowing();
    if(msIsModDialogShown) {
      mModerationSuccess.dismiss();
    }

    mObservableHandler.unsubscribe(this, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Every hold on the lock is released when the fragment is destroyed.
    if (mWakeLock != null) {
      // onWakeLockChanged acquires on each true event without a matching release, so the lock may
      // be held more than once.
      while (mWakeLock.isHeld()) {
        mWakeLock.release();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved even when null, which restores a null path.
    outState.putString(CURRENT_PHOTO_PATH_KEY, mCurrentPhotoPath);
    // Only a dialog that was created records whether it was showing. Otherwise the key is absent
    // and restore reads false.
    if (mTakePhotoCameraErrorDialog != null) {
      outState.putBoolean(IS_TO_SHOW_DIALOG_KEY,
          ((Dialog) mTakePhotoCameraErrorDialog).isShowing());
    }
    // Photos go to PhotoAttachStorage rather than the bundle, and onViewStateRestored reads them
    // back.
    if (mPhotoAttachAdapter != null) {
      mPhotoAttachStorage.savePhotos(mPhotoAttachAdapter.getPhotos());
    }
  }

  @Override
  public void onDestroyView() {
    // Dismissing with the view keeps dialog windows from outliving it. The fields keep their
    // objects, so identity routing in onClick still matches if a dialog is reshown.
    dismissDialog(mTakePhotoCameraErrorDialog);
    dismissDialog(mSinglePhotoErrorDialog);
    dismissDialog(mModerationSuccess);
    dismissDialog(mErrorDialog);

    super.onDestroyView();
  }

  private void dismissDialog(DialogInterface dialog) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Nothing is restored on a first creation, including photos in storage.
    if (savedInstanceState == null) {
      return;
    }
    mCurrentPhotoPath = savedInstanceState.getString(CURRENT_PHOTO_PATH_KEY);
    boolean shouldShowDialog = savedInstanceState.getBoolean(IS_TO_SHOW_DIALOG_KEY);
    if (shouldShowDialog) {
      // The dialog is rebuilt, not reused, because the one from before recreation was dismissed in
      // onDestroyView.
      mTakePhotoCameraErrorDialog = makeTakePhotoDialog();
      ((Dialog) mTakePhotoCameraErrorDialog).show();
    }

    // Saved photos replace the adapter's list only when an adapter exists. Storage is cleared
    // afterwards so a later restore does not add them a second time.
    List<Photo> photos = mPhotoAttachStorage.getPhotos();
    if (mPhotoAttachAdapter != null && photos != null) {
      mPhotoAttachAdapter.getPhotos().clear();
      mPhotoAttachAdapter.addPhotos(photos);
      mPhotoAttachStorage.clearStorage();
      onAdapterChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
      // Built before the path check so addPhoto can show it on a FileNotFoundException, and so its
      // retry button reopens the camera through onClick.
      mTakePhotoCameraErrorDialog = makeTakePhotoDialog();

      // A lost path leaves no file to process. The error is reported and the retry dialog is shown
      // instead.
      if (mCurrentPhotoPath == null) {
        handleErrorPhotoEvent(new IOException());

        ((Dialog) mTakePhotoCameraErrorDialog).show();
        return;
      }

      addPhoto(new StringPhotoPathStrategy(mCurrentPhotoPath), requestCode,
          (AlertDialog) mTakePhotoCameraErrorDialog);
    } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK &&
        data != null) {
      collectMultiplePhotos(data, requestCode);
    } else if (requestCode == REQUEST_BLUR_PHOTO) {
      // A blur result without data is reported as an error whatever its result code, because every
      // branch below reads extras.
      if (data == null) {
        handleErrorPhotoEvent(R.string.fragment_photo_attach_error_activity_data_null);
        getCreateActivity().showError(R.string.fragment_photo_attach_error,
            R.string.fragment_photo_attach_error_activity_data_null, 0, null, 0, null);
        return;
      }
      if (resultCode == RESULT_OK) {
        //get image path and position
        String imagePath = data.getStringExtra("image_path_key");
        // A position of 0 or more means an existing grid item was edited in place, so only its
        // cached thumbnail is dropped and rebound. A missing position (-1) means a new image,
        // which is added and reported.
        int position = data.getIntExtra("adapter_position_key", REQUEST_NONE);
        if (position >= 0) {
          mPhotoAttachAdapter.invalidateCacheAt(position);
        } else {
          handlePhotoAddedEvent(getPhotoData(imagePath));

          addPhotoToList(imagePath);
        }
      } else if (resultCode == RESULT_CANCELED) {
        //delete unnecessary photo file and call photo picker
        String imagePath = data.getStringExtra("image_path_key");
        // The blur screen reports which picker produced the image. On cancel, its temp file is
        // deleted and the same picker opens again; a value of -1 does neither.
        int requestFrom = data.getIntExtra("from_request_key", REQUEST_NONE);
        if (requestFrom == REQUEST_PICK_PHOTO) {
          deleteFile(imagePath);
          takePhotosFromGallery();
        } else if (requestFrom == REQUEST_TAKE_PHOTO) {
          deleteFile(imagePath);
          takePhotoFromCamera();
        }
      } else if (resultCode == RESULT_OUT_OF_MEMORY) {
        // Analytics for out-of-memory include file data only when the path extra is present, but
        // the error dialog is shown in both cases.
        if (data.hasExtra("image_path_key")) {
          handleErrorPhotoEvent(
              getPhotoDataWithError(data.getStringExtra("image_path_key"),
                  new OutOfMemoryError()));
        }
        getCreateActivity().showError(R.string.fragment_photo_attach_error,
            R.string.fragment_photo_attach_error_out_of_memory, 0, null, 0, null);
      }
    } else if (requestCode == RC_POST_MOTIVATION) {
      // Closing from the motivation screen finishes with the result. Any other result moves on to
      // the success screen.
      if (resultCode == RESULT_CLOSE_APP) {
        finishActivity();
      } else {

        openSuccessScreen();
      }
    } else if (requestCode == RC_POST_SUCCESS) {
      finishActivity();
    }
    // This check runs for every request code after the branches above. Any result other than
    // RESULT_OK or RESULT_CANCELED, except the custom codes already handled above, is logged and
    // reported here as well.
    if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED
        && !(requestCode == RC_POST_MOTIVATION && resultCode == RESULT_CLOSE_APP)
        && !(requestCode == REQUEST_BLUR_PHOTO && resultCode == RESULT_OUT_OF_MEMORY)) {
      Logger.e(TAG, "Activity result isn't OK. result code is: " + resultCode);
      handleErrorPhotoEvent(R.string.fragment_photo_attach_error_activity_result);
      getCreateActivity().showError(R.string.fragment_photo_attach_error,
          R.string.fragment_photo_attach_error_activity_result, 0, null, 0, null);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.fragment_photo_attach_button_camera) {
      takePhotoFromCamera();
    } else if (id == R.id.fragment_photo_attach_button_gallery) {
      takePhotosFromGallery();
    } else if (id == R.id.fragment_photo_attach_next_button) {
      // The adapter's own list is passed, not a copy, so the view model sees the current order and
      // contents.
      List<Photo> photos = mPhotoAttachAdapter.getPhotos();

      mPhotoAttachViewModel.onSendPhotosButtonClicked(photos);
    }
  }

  private void sendShowedMessageEvent() {
    sendClickedNextStepEvent("failed");
  }

  /**
   * Builds the edit error event. The header is set only when an edited advert exists, and it pairs
   * the created advert's category with the edited advert's data.
   */
  private void sendEditOnErrorEvent(String editErrorMeaasge) {
    EditEventParameterAnalyticsModel.Builder builder = EditEventParameterAnalyticsModel.Companion.newBuilder();

    if(mEditAdvertisement != null) {
      builder.setHeader(mAnalyticsHeaderProvider.getHeader(mAdvertisement.getCategory(), AdvertisementBuilder.newInstance(mEditAdvertisement)));
    }

    if(mSource != null) {
      builder.setSource(mSource);
    }

    if(editErrorMeaasge != null) {
      builder.setErrorText(editErrorMeaasge);
    }

    mAnalyticsHandler.sendEvent("edit_advert_photo_error", builder.build());
  }

  private void sendClickedNextStepEvent(String result) {
    // Only new adverts report this click; edits send nothing.
    if(mIsEdit) return;

    EventParameter eventParameter = new EventParameter("result", result);
    mAnalyticsHandler.sendEvent("new_advert_click_send_to_moder", eventParameter);
  }

  private void sendEditAdvertScreenEvent() {
    EditEventParameterAnalyticsModel.Builder builder = EditEventParameterAnalyticsModel.Companion.newBuilder();

    if(mEditAdvertisement != null) {
      builder.setHeader(mAnalyticsHeaderProvider.getHeader(mAdvertisement.getCategory(), AdvertisementBuilder.newInstance(mEditAdvertisement)));
    }

    if(mSource != null) {
      builder.setSource(mSource);
    }
    mAnalyticsHandler.sendEvent("edit_advert_view_screen_photo", builder.build());
  }

  private void sendDraftEditAdvertScreenEvent() {
    mAnalyticsHandler.sendEvent("edit_draft_advert_view_screen_photo");
  }

  private void sendRejectedEditAdvertScreenEvent() {
    mAnalyticsHandler.sendEvent("edit_rejected_advert_view_screen_photo");
  }

  private void sendClickedAddPhotoFromCameraEvent() {
    if(mIsEdit) return;
    mAnalyticsHandler.sendEvent("new_advert_click_new_photo");
  };

  private void sendClickedAddPhotoFromGaleryEvent() {
    if(mIsEdit) return;
    mAnalyticsHandler.sendEvent("new_advert_click_photo_from_galery");
  };

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Camera dialogs retry the camera on the positive button. Gallery and add-photo dialogs retry
    // the gallery. Any other button just closes the dialog.
    if (dialog == mTakePhotoCameraErrorDialog) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        takePhotoFromCamera();
      } else {
        dialog.dismiss();
      }
    } else if (dialog == mSinglePhotoErrorDialog) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        takePhotosFromGallery();
      } else {
        dialog.dismiss();
      }
    } else if (dialog == mErrorDialog) {
      // The raw button index is mapped to a DialogResultButton, and the view model decides what
      // the post error dialog does next.
      DialogResult.DialogResultButton result = DialogResult.INSTANCE.find(which);

      mPhotoAttachViewModel.onErrorDialogClicked(result);
    } else if (dialog == mModerationSuccess) {
      // This is set for any button, however the dialog is closed.
      mIsPostingFinished = true;
      // The positive button ends the activity with the advert id and storage id as its result. Any
      // other button only closes the dialog.
      if (which == DialogInterface.BUTTON_POSITIVE) {
        Intent intent = getCreateActivity().getAdvertCreateResult(mAdvertisement.getId(),
            mAdvertisement.getStorageId().nameLowerCased());
        getActivity().setResult(RESULT_OK, intent);
        getActivity().finish();
      } else {
        dialog.dismiss();
      }
    }
  }

  @Override
  public void onPhotoClicked(RecyclerView parent, Photo photo, int position, View view) {
    // Only PhotoForUpload items, which are local files added on this screen, can be blurred. Other
    // photos are loaded by path through the image loader and only get a snackbar.
    if (photo instanceof PhotoForUpload) {
      startBlurActivity(photo.getPath(), position);
    } else {
      Snackbar.make(view, R.string.fragment_photo_attach_not_allowed_to_blur,
          Snackbar.LENGTH_LONG).show();
    }
  }

  @Override
  public void onPhotoDeleteClicked(RecyclerView parent, Photo photo, int position, View view) {
    deletePhotoFromUI(photo, position, view);
  }

  @NonNull
  @Override
  public Measure.Screen getScreenName() {
    return mIsEdit ? Measure.Screen.PhotoEdit : Measure.Screen.PhotoUpload;
  }

  @Override
  public void update(Observable o, Object arg) {
    PostAdvertScreenListener screenListener = mObservableHandler.getScreenListener();
    // Updates the screen only when a listener is registered, the fragment is added and an advert
    // exists.
    if (screenListener != null && isAdded() && mAdvertisement != null) {
      EventHeader eventHeader = null;
      String screenName = POST_ADVERT_SCREEN;
      if(isEditLiveAdvert()) {
        screenName = EDIT_ADVERT_SCREEN;
        if(mEditAdvertisement != null) {
          eventHeader = mAnalyticsHeaderProvider.getHeader(mAdvertisement.getCategory(), AdvertisementBuilder.newInstance(mEditAdvertisement));
        }
      }

      // Fallback header built from the created advert. It covers new adverts, drafts, rejected
      // adverts and live edits without an edited advert.
      if(eventHeader == null) {
        eventHeader = mAnalyticsHeaderProvider.getHeader(
                AdvertisementBuilder.newInstance(mAdvertisement));
      }

      screenListener.updateScreen(screenName, eventHeader);
    }
  }

  private void deletePhotoFromUI(Photo photoFromAdapter, int index, View view) {
    // The item leaves the grid at once. The server delete waits for the snackbar, and undo puts
    // the same object back at the same index.
    mPhotoAttachAdapter.removePhoto(index);
    Snackbar snackbar = Snackbar.make(view, R.string.fragment_photo_attach_removed,
        Snackbar.LENGTH_LONG).setAction(R.string.fragment_photo_attach_cancel, v -> {
      mPhotoAttachAdapter.addPhoto(photoFromAdapter, index);
      onAdapterChanged();
    });
    snackbar.setCallback(new Snackbar.Callback() {

      @Override
      public void onDismissed(Snackbar transientBottomBar, int event) {
        // Undo (action) and a manual dismissal keep the photo. A timeout, a swipe or replacement
        // by another snackbar leads to the server delete.
        if (event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_MANUAL) {
          return;
        }
        deletePhotoFromServer(photoFromAdapter, index);
      }
    });
    snackbar.show();
    onAdapterChanged();
  }

  private void deletePhotoFromServer(Photo photoToDelete, int index) {
    // The network call runs on its own thread. The UI is touched only through runOnUIThread.
    new Thread(TAG + "[PhotoDeletion]") {
      @Override
      public void run() {
        try {
          List<Long> list = new ArrayList<>(1);
          list.add(photoToDelete.getId());
          AvtoelonApiClient.getInstance()
              .postDeletePhotos(mAdvertisement.getStorageId().nameLowerCased(), mAdvertisement.getId(),
                  list);
        } catch (NotFoundException | AuthenticationException | ServerResponseException |
            NoConnectionException | Resources.NotFoundException e) {
          // On a listed failure the photo goes back at its old index and a retry snackbar is
          // shown. This happens only while a view exists; without one the failure is silent.
          runOnUIThread(new Runnable() {
            @Override
            public void run() {
              if (getView() != null) {
                mPhotoAttachAdapter.addPhoto(photoToDelete, index);
                onAdapterChanged();
                // A NoConnectionException gets the no-internet message; every other caught
                // exception gets the generic delete-failed message.
                int errorMessage = (e instanceof NoConnectionException) ?
                    R.string.fragment_photo_attach_error_no_internet_connection :
                    R.string.fragment_photo_attach_error_delete_failed;
                Snackbar.make(getView(), errorMessage, Snackbar.LENGTH_LONG)
                    .setAction(R.string.fragment_photo_attach_retry, view ->
                        deletePhotoFromUI(photoToDelete, index, getView())
                    ).show();
              }
            }
          });
        }
      }
    }.start();
  }

  private void sendSuccessPostEvent(Advertisement advID) {
    // No success analytics are sent for an advert with the empty category id.
    if (!isCategoryNotEmpty(advID.getCategory())) {
      return;
    }

    EventHeader eventHeader;
    eventHeader = mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advID));

    // The payment type for analytics comes from the posted advert's rent-terms flag.
    PaymentType paymentType = advID.isRentTerms() ? PaymentType.RentTerms : PaymentType.Cash;
    getCreateActivity().onAdvertisementPostSuccess(eventHeader, advID.getId(), paymentType);
  }

  private void deleteFile(String filePath) {
    File file = new File(filePath);
    // File.delete returns false for a missing file, and that is only logged, so a retry or cancel
    // flow continues either way.
    if (!file.delete()) {
      Logger.e(TAG, "File at path: " + filePath + " cannot be deleted");
    }
  }

  private void startBlurActivity(String photoPath, int position) {
    PhotoBlurRouter router = get(PhotoBlurRouter.class);
    Intent startIntent = router.createIntent(photoPath, position, REQUEST_NONE);
    // The result comes back as REQUEST_BLUR_PHOTO with the same adapter position, and
    // onActivityResult then refreshes that item's thumbnail.
    startActivityForResult(startIntent, REQUEST_BLUR_PHOTO);
  }

  private void collectSinglePhoto(@NonNull Intent intent, int request) {
    if (intent.getData() != null) {
      Uri photoUri = intent.getData();
      if (photoUri == null) {
        return;
      }
      // Content URIs are read through UriPhotoPathStrategy. Other URIs are turned into a file path
      // with AppUtils.getPath, which may return null.
      if (AppUtils.isContentType(photoUri)) {
        addPhoto(new UriPhotoPathStrategy(photoUri), request, (AlertDialog) mSinglePhotoErrorDialog);
      } else {
        String photoPath = AppUtils.getPath(getActivity().getApplicationContext(), photoUri);
        // An unresolved path shows a retry dialog. It is stored in mSinglePhotoErrorDialog, so its
        // positive button reopens the gallery.
        if (photoPath == null) {
          handleErrorPhotoEvent(new NullPointerException());

          mSinglePhotoErrorDialog = getCreateActivity().showError(R.string.fragment_photo_attach_error,
                  R.string.fragment_photo_attach_error_single_path, R.string.fragment_photo_attach_retry, this,
                  R.string.fragment_photo_attach_cancel, this);
        } else {
          // makeError builds but does not show the dialog. addPhoto shows it only when processing
          // fails with FileNotFoundException.
          mSinglePhotoErrorDialog = getCreateActivity().makeError(R.string.fragment_photo_attach_error,
                  R.string.fragment_photo_attach_error_cannot_save_to_file,
                  R.string.fragment_photo_attach_retry, this, R.string.fragment_photo_attach_cancel,
                  this);
          addPhoto(new StringPhotoPathStrategy(photoPath), request,
                  (AlertDialog) mSinglePhotoErrorDialog);
        }
      }
    } else {

      // No URI at all is reported as a missing photo app, with a retry that reopens the gallery.
      handleErrorPhotoEvent(new ActivityNotFoundException());

      mSinglePhotoErrorDialog = getCreateActivity().showError(R.string.fragment_photo_attach_error,
              R.string.fragment_photo_attach_error_photo_app, R.string.fragment_photo_attach_retry,
              this, R.string.fragment_photo_attach_cancel, this);
    }
  }

  private void collectMultiplePhotos(@NonNull Intent data, int request) {
    DialogInterface pathDialog = null;
    if (data.getClipData() != null) {
      ClipData clipData = data.getClipData();
      for (int i = 0; i < clipData.getItemCount(); i++) {
        ClipData.Item item = clipData.getItemAt(i);
        Uri photoUri = item.getUri();
        if (photoUri != null) {
          if (AppUtils.isContentType(photoUri)) {
            // Content items reuse whatever mSinglePhotoErrorDialog holds, possibly null, in which
            // case addPhoto supplies createAddPhotoErrorAlertDialog.
            addPhoto(new UriPhotoPathStrategy(photoUri), request,
                    (AlertDialog) mSinglePhotoErrorDialog);
          } else {
            String photoPath = AppUtils.getPath(getActivity().getApplicationContext(), photoUri);

            if (photoPath == null) {
              // pathDialog limits failures to one dialog and one event per pick. For example, if 3
              // of 5 items cannot be resolved, the error shows once.
              if (pathDialog == null) {
                handleErrorPhotoEvent(new NullPointerException());

                pathDialog = getCreateActivity().showError(R.string.fragment_photo_attach_error,
                        R.string.fragment_photo_attach_error_multiple_photo_path, 0, null,
                        0, null);
              }
            } else {
              // Each file-path item gets a new dialog with no retry button, replacing the field.
              // Earlier items keep the dialog they were given.
              mSinglePhotoErrorDialog = getCreateActivity().makeError(
                  R.string.fragment_photo_attach_error,
                  R.string.fragment_photo_attach_error_cannot_save_to_file, 0, null,
                  R.string.fragment_photo_attach_cancel, this);
              addPhoto(new StringPhotoPathStrategy(photoPath), request,(AlertDialog) mSinglePhotoErrorDialog);
            }
          }
        }
      }
    } else if (data.getData() != null) {
      collectSinglePhoto(data, request);
    } else {

      // A result with neither ClipData nor a data URI is reported as a missing photo app, without
      // a retry button.
      handleErrorPhotoEvent(new ActivityNotFoundException());

      getCreateActivity().showError(R.string.fragment_photo_attach_error,
          R.string.fragment_photo_attach_error_photo_app, 0, null, 0, null);
    }
  }

  private void takePhotoFromCamera() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    // Without permission, the request is made again in ManualType and this click is dropped, so
    // the user has to tap again after granting.
    if(!mIsCameraPermissionGranted) {
      requestCameraPermission(new ManualType());
      return;
    }
    sendClickedAddPhotoFromCameraEvent();
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // resolveActivity returns null when no app handles image capture, and the else branch reports
    // that.
    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      // Create the File where the photo should go
      try {
        // The temp file name is built from the advert id; AppUtils.createTempImageFile creates the
        // file.
        File photoFile = AppUtils.createTempImageFile(getActivity().getApplicationContext(),
            "" + mAdvertisement.getId());
        // Stored before launch because the camera result carries no path and onActivityResult
        // reads this field.
        mCurrentPhotoPath = photoFile.getAbsolutePath();

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        // The second put replaces the first under the same key, so the camera receives the
        // FileProvider content URI.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, photoFile));
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
      } catch (IOException | NullPointerException ex) {

        // With a path already set, the error event includes that file's dimensions and size;
        // otherwise it carries only the message.
        if (mCurrentPhotoPath != null) {
          handleErrorPhotoEvent(getPhotoDataWithError(mCurrentPhotoPath, ex));
        } else {
          handleErrorPhotoEvent(ex);
        }
        Logger.e(TAG, ex.getLocalizedMessage(), ex);

        mTakePhotoCameraErrorDialog = getCreateActivity().showError(R.string.fragment_photo_attach_error,
                R.string.fragment_photo_attach_error_cannot_create_file,
                R.string.fragment_photo_attach_retry, this, R.string.fragment_photo_attach_cancel,
                this);
      }
    } else {

      handleErrorPhotoEvent(new ActivityNotFoundException());

      Logger.e(TAG, "takePictureIntent cannot resolve activity");
      mTakePhotoCameraErrorDialog = getCreateActivity().showError(R.string.fragment_photo_attach_error,
              R.string.fragment_photo_attach_error_cannot_find_app, 0, null,
              R.string.fragment_photo_attach_cancel, this);
    }
  }

  private Uri getUriForFile(Context context, File photoFile) {
    // FileProvider requires this authority to match the provider declared for the app.
    return FileProvider.getUriForFile(context,
        "uz.avtoelon.provider", photoFile);
  }

  private void takePhotosFromGallery() {
    // The gallery is gated on the same camera permission flag as the camera.
    if(!mIsCameraPermissionGranted) {
      requestCameraPermission(new ManualType());
      return;
    }
    sendClickedAddPhotoFromGaleryEvent();
    Intent photoPickerIntent = new Intent();
    photoPickerIntent.setType("image/*");
    // Lets the picker return several images. They arrive as ClipData and are handled in
    // collectMultiplePhotos.
    photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
  }

  private void addPhoto(PhotoPathStrategy strategy, int request, AlertDialog errorDialog) {
    final Context context = getContext();
    if (context == null) {
      return;
    }
    // The path is resolved here, on the calling thread, before processing starts.
    final String path = strategy.getPath(context);
    if (errorDialog == null) {
      errorDialog = createAddPhotoErrorAlertDialog();
    }
    // A final copy is needed because the anonymous callback cannot capture the reassigned
    // parameter.
    final AlertDialog dialogToShow = errorDialog;
    // Each callback below stops the loading state. They may run off the main thread, and
    // changeLoadingVisibility posts to the view in that case.
    startLoading();

    mImageProcessor.processImage(new ImageParams(path), new ImageProcessorCallback() {
      @Override
      public void onSuccess(@Nullable Bitmap bitmap) {
        handleProcessingResult(path, bitmap, request, dialogToShow);
        stopLoading();
      }

      @Override
      public void onFailure(@NotNull Throwable throwable) {
        handleProcessingFailure(path, throwable, dialogToShow);
        stopLoading();
      }
    });
  }

  private AlertDialog createAddPhotoErrorAlertDialog() {
    // An existing AlertDialog in the field is reused. A new one is built only when the field is
    // null or not an AlertDialog, and its positive button reopens the gallery through onClick.
    if (!(mSinglePhotoErrorDialog instanceof AlertDialog)) {
      mSinglePhotoErrorDialog = getCreateActivity().makeError(R.string.fragment_photo_attach_error,
                R.string.fragment_photo_attach_error_cannot_save_to_file,
                R.string.fragment_photo_attach_close, this, R.string.fragment_photo_attach_cancel,
                this);
    }
    return (AlertDialog) mSinglePhotoErrorDialog;
  }

  private void handleProcessingResult(String path, Bitmap bitmap, int request, AlertDialog dialog) {
    final Context context = getContext();
    if (context == null) {
      return;
    }
    String filePath = path;
    try {
      // Gallery images are written to a new temp file named with the advert id. Camera images are
      // rewritten into the temp file they were captured to.
      if (request == REQUEST_PICK_PHOTO) {
        final File destinationFile = AppUtils.createTempImageFile(
            context.getApplicationContext(), "" + mAdvertisement.getId());
        filePath = destinationFile.getAbsolutePath();
      }

      // The compressor reports the saved path, and that path is what is measured for analytics and
      // added to the grid.
      mImageCompressor.saveImage(bitmap, filePath, new ImageCompressorCallback() {
        @Override
        public void onResult(@Nullable String newFilePath) {
          handlePhotoAddedEvent(getPhotoData(newFilePath));
          addPhotoToList(newFilePath);
        }
      });
    } catch (IOException ex) {
      // Failure to create the temp file is handled like a processing failure, with the add-photo
      // dialog.
      handleProcessingFailure(filePath, ex, dialog);
    }
  }

  private void handleProcessingFailure(String path, Throwable throwable, AlertDialog dialog) {
    final PhotoAnalyticsData photoDto = getPhotoDataWithError(path, throwable);
    handleErrorPhotoEvent(photoDto);

    Logger.e(TAG, throwable.getLocalizedMessage(), throwable);
    // FileNotFoundException extends IOException, so it is tested first. Swapping the branches
    // would show the bitmap error instead of the retry dialog. Other throwables are only logged
    // and reported.
    if (throwable instanceof FileNotFoundException) {
      dialog.show();
    } else if (throwable instanceof IOException) {
      getCreateActivity().showError(R.string.fragment_photo_attach_error,
          R.string.fragment_photo_attach_error_bitmap_is_null,
          0, null, R.string.fragment_photo_attach_cancel, this);
    } else if (throwable instanceof PhotoSizeException) {
      showSnackbarErrorPhotoSize((PhotoSizeException) throwable);
    }
  }

  private PhotoAnalyticsData getPhotoData(String filePath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inJustDecodeBounds reads only the size and allocates no pixels. If the file cannot be
    // decoded, outWidth and outHeight are -1.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    int width = options.outWidth;
    int height = options.outHeight;
    float sizeInMegabytes = getFileSizeInMegabytes(filePath);
    return new PhotoAnalyticsData(width, height, sizeInMegabytes, null);
  }

  private PhotoAnalyticsData getPhotoDataWithError(String photoPath, Throwable throwable) {
    // The message comes from LoadPhotoErrorHandler, so the analytics text matches what the
    // user-facing handler produces for the same throwable.
    final String errorMessage = new LoadPhotoErrorHandler(throwable, mResourceManager)
        .getErrorMessage();
    final PhotoAnalyticsData photoData = getPhotoData(photoPath);
    photoData.setError(errorMessage);
    return photoData;
  }

  private float getFileSizeInMegabytes(String path) {
    File file = new File(path);
    // File.length is 0 for a missing file, giving 0 MB. For example, 3145728 bytes / 1048576 =
    // 3.0.
    return file.length() / (1024F * 1024F);
  }

  private void showSnackbarErrorPhotoSize(PhotoSizeException photoSizeException) {
    int message;
    // Only error codes 0 and 2 show a snackbar; any other code returns without a message.
    switch (photoSizeException.getErrorCode()) {
      // width too small
      case 0: {
        message = R.string.fragment_photo_attach_width_too_small;
        break;
      }
      // height too small
      case 2: {
        message = R.string.fragment_photo_attach_height_too_small;
        break;
      }
      default: {
        return;
      }
    }
    showSnackbar(getView(), message);
  }

  private void addPhotoToList(String photoPath) {
    // Local photos get decreasing negative ids from the current count. For example, with 3 items
    // the new photo gets -4, and with an empty grid it gets -1.
    PhotoForUpload photoForUpload = new PhotoForUpload(
        mAdvertisement.getId(),
        (mPhotoAttachAdapter.getItemCount() + 1) * -1,
        photoPath,
        0L,
        0L
    );
    mPhotoAttachAdapter.addPhoto(photoForUpload);
    if (mPhotoAttachAdapter.getItemCount() > 0) {
      // Scrolls to the new last item so the added photo is visible.
      mPhotosView.smoothScrollToPosition(mPhotoAttachAdapter.getItemCount() - 1);
    }
    onAdapterChanged();
  }

  private void onAdapterChanged() {
    // INVISIBLE keeps each view's layout space, so switching between empty and grid does not shift
    // the layout.
    if (mPhotoAttachAdapter.getItemCount() == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
      mPhotosView.setVisibility(View.INVISIBLE);
    } else {
      mEmptyView.setVisibility(View.INVISIBLE);
      mPhotosView.setVisibility(View.VISIBLE);
    }
  }

  private void showSuccessMessage() {
    // The returned dialog is stored so onClick can recognise its buttons and onPause can record
    // whether it is showing.
    mModerationSuccess = getCreateActivity().showSuccessMessage(mIsFreeLimitExceeded,
        mIsModerationNeed, mIsEdit, this);
  }

  private MotivationData getMotivationData() {
    MotivationSource source = getMotivationSource();
    return mMotivationDataMapper.getValue().map(mAdvertisement, source, null);
  }

  private MotivationSource getMotivationSource() {
    // Order decides the source when flags overlap. For example, an edited draft yields
    // EditDraftAdvert before the mIsEdit check is reached.
    if (mIsDraft) {
      return MotivationSource.EditDraftAdvert;
    } else if (mIsRejected) {
      return MotivationSource.EditRejectedAdvert;
    } else if (mIsEdit) {
      return MotivationSource.EditAdvert;
    } else {
      return MotivationSource.NewAdvert;
    }
  }

  private void startLoading() {
    mIsLoading = true;
    changeLoadingVisibility();
  }

  private void stopLoading() {
    mIsLoading = false;
    changeLoadingVisibility();
  }

  private void changeLoadingVisibility() {
    // On the main thread the view is changed directly. From any other thread the change is posted
    // to the view, and skipped if the view was never created.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
    } else if (mLoadingView != null) {
      mLoadingView.post(new Runnable() {
        @Override
        public void run() {
          mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
        }
      });
    }
  }

  private void runOnUIThread(Runnable runnable) {
    // Dropped when the fragment is detached, so late network callbacks do nothing.
    if (getActivity() != null) {
      getActivity().runOnUiThread(runnable);
    }
  }

  private AdvertCreateActivity getCreateActivity() {
    return ((AdvertCreateActivity) getActivity());
  }

  private boolean shouldDisplayAdditionalScreen(Advertisement advert) {
    AdvertisementBuilder builder = AdvertisementBuilder.newInstance(advert);
    // The extra screen applies only to new adverts whose builder reports hasTorvilioCheck.
    return !mIsEdit && builder.hasTorvilioCheck();
  }

  private DialogInterface makeTakePhotoDialog() {
    // Built but not shown; callers show it on failure or when restoring state.
    return getCreateActivity().makeError(R.string.fragment_photo_attach_error,
            R.string.fragment_photo_attach_error_cannot_save_to_file,
            R.string.fragment_photo_attach_retry, this, R.string.fragment_photo_attach_cancel, this);
  }

  private void handlePhotoAddedEvent(PhotoAnalyticsData photoData) {
    // Only new adverts with a category report added photos.
    if(mIsEdit) {
      return;
    }
    if (!isCategoryNotEmpty(mAdvertisement.getCategory())) {
      return;
    }

    PostEventParameterUseCase postEventParameterUseCase = new PostEventUseCaseBuilder()
        .setHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvertisement)))
        .setPhotoData(photoData)
        .build();

    mAnalyticsHandler.sendEvent("new_advert_add_photo", postEventParameterUseCase);
  }

  private void handleErrorPhotoEvent(Throwable throwable) {
    // Converts the throwable into a readable message with LoadPhotoErrorHandler, then uses the
    // String overload.
    handleErrorPhotoEvent(new LoadPhotoErrorHandler(throwable, mResourceManager)
        .getErrorMessage());
  }

  private void handleErrorPhotoEvent(int errorResId) {
    handleErrorPhotoEvent(getString(errorResId));
  }

  private void handleErrorPhotoEvent(String errorMessage) {
    // Live edits send the edit error event. Drafts and rejected edits send nothing, and so do new
    // adverts without a category.
    if(isEditLiveAdvert()) {
      sendEditOnErrorEvent(errorMessage);
      return;
    }
    if (mIsEdit || !isCategoryNotEmpty(mAdvertisement.getCategory())) {
      return;
    }
    PostEventParameterUseCase postEventParameterUseCase = new PostEventUseCaseBuilder()
        .setHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvertisement)))
        .setPhotoData(new PhotoAnalyticsData(errorMessage))
        .build();

    mAnalyticsHandler.sendEvent("new_advert_photo_error", postEventParameterUseCase);
  }

  private void handleErrorPhotoEvent(PhotoAnalyticsData photoData) {
    // Same routing as the String overload, but new adverts keep the file dimensions and size in
    // the event.
    if(isEditLiveAdvert()) {
      sendEditOnErrorEvent(photoData.getError());
      return;
    }
    if (mIsEdit || !isCategoryNotEmpty(mAdvertisement.getCategory())) {
      return;
    }
    PostEventParameterUseCase postEventParameterUseCase = new PostEventUseCaseBuilder()
        .setHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvertisement)))
        .setPhotoData(photoData)
        .build();

    mAnalyticsHandler.sendEvent("new_advert_photo_error", postEventParameterUseCase);
  }

  private void injectData() {
    // These are resolved at attach time rather than in field initialisers, and every later
    // callback depends on them.
    mPhotoAttachStorage = get(PhotoAttachStorage.class);
    mResourceManager = get(ResourceManager.class);
    mAnalyticsHeaderProvider = get(AnalyticsHeaderProvider.class);
    mAnalyticsHandler = get(CrossPlatformAnalyticsHandler.class);
    mObservableHandler = get(ObservableHandler.class);
  }

  private void onAdvertPostDialogErrorChanged(@Nullable AdvertPostDialogError advertPostDialogError) {
    // A null value means the error is cleared, so any shown dialog is closed.
    if(advertPostDialogError == null) {
      if(mErrorDialog != null) {
        mErrorDialog.dismiss();
      }
      return;
    }

    // Both buttons route to onClick, which passes them on to the view model because this dialog is
    // stored in mErrorDialog.
    mErrorDialog = getCreateActivity().showError(advertPostDialogError.getTitle(),
            advertPostDialogError.getDescription(),
            advertPostDialogError.getPositiveButtonRes(), this,
            advertPostDialogError.getNegativeButtonRes(), this);

    sendClickedNextStepEvent("failed");
  }

  private void onAdvertisementChanged(@Nullable LiveEvent<Advertisement> advertisementEvent) {
    if(advertisementEvent == null || !hasContextAndActivity()) {
      return;
    }

    // A null content value is ignored, so nothing is reported or opened for it.
    Advertisement advertisement = advertisementEvent.getContentIfNotHandled();

    if(advertisement == null) {
      return;
    }

    // The package check reads the fragment's own advert, while the analytics use the advert
    // delivered by the view model.
    if (isNeedToShowPackageList()) {
      sendSuccessPostEvent(advertisement);
      openPaymentScreen();
    } else {
      sendSuccessPostEvent(advertisement);
      sendClickedNextStepEvent("successfully");
      openSuccessScreen();
    }
  }

  private void openPaymentScreen() {
    Intent motivationIntent = mMotivationRouter.getValue().createIntent(requireContext(),
            getMotivationData());

    // Its result returns as RC_POST_MOTIVATION, and onActivityResult then finishes or opens the
    // success screen.
    startActivityForResult(motivationIntent, RC_POST_MOTIVATION);
  }

  private void openSuccessScreen() {
    SuccessScreenState state = mCreateStateForSuccessScreenUseCase.getValue().getState(false);

    Intent successIntent = mPostSuccessScreenRouter.getValue().createIntent(requireContext(), state,
            null);

    // Its result returns as RC_POST_SUCCESS, which always finishes the activity.
    startActivityForResult(successIntent, RC_POST_SUCCESS);
  }

  private boolean hasContextAndActivity() {
    return getContext() != null && getActivity() != null;
  }

  private boolean isNeedToShowPackageList() {
    Advertisement advertisement = mAdvertisement;
    boolean hasActivatedPackage = AdvertisementBuilder.newInstance(advertisement)
            .hasActivatedPackage();
    boolean hasNotActivatedPackage = AdvertisementBuilder.newInstance(
            advertisement).hasNotActivatedPackage();

    boolean isPackageEnabled = mFetcher.getBoolean("aps_packages_enabled");

    // Example: no activated and no pending package with the flag on leads to the payment screen;
    // either kind of package, or the flag off, leads to the success screen.
    return !hasActivatedPackage && !hasNotActivatedPackage && isPackageEnabled;
  }

  private void onMessageChanged(@Nullable LiveEvent<String> messageEvent) {
    if(messageEvent == null) return;

    // The snackbar and the failure event appear only when a message is present and the view
    // exists.
    String message = messageEvent.getContentIfNotHandled();

    View view = getView();

    if(message != null && view != null) {
      Snackbar.make(view, message, Snackbar.LENGTH_LONG)
              .show();

      sendShowedMessageEvent();
    }
  }

  private void onWakeLockChanged(@Nullable Boolean isNeedToAcquire) {
    // Only true acquires. False or null does nothing, and the lock is released by its timeout or
    // in onDestroy.
    if (isNeedToAcquire != null && isNeedToAcquire) {
      if(mWakeLock == null) {
        mWakeLock = AppUtils.getWakeLock(getContext());
      }

      mWakeLock.acquire(WAKE_LOCK_TIMEOUT);
    }
  }

  private void onProgressChanged(Boolean isProgress) {
    // A null value counts as no progress. All three buttons are disabled while loading.
    boolean isProgressTmp = isProgress != null && isProgress;

    if(isProgressTmp) {
      startLoading();
    } else {
      stopLoading();
    }

    mCameraButton.setEnabled(!isProgressTmp);
    mGalleryButton.setEnabled(!isProgressTmp);
    mNextButton.setEnabled(!isProgressTmp);
  }


  @Override
  public boolean canSubscribe() {
    // Returns false only when the advert is both a draft and rejected; every other combination
    // subscribes.
    return !mIsDraft || !mIsRejected;
  }

  @Override
  public boolean canUnsubscribe() {
    return !mIsDraft || !mIsRejected;
  }

  private void finishActivity() {
    AdvertCreateActivity advertCreateActivity = getCreateActivity();
    // The activity returns the advert id and lower-cased storage id to its caller, then finishes.
    Intent advertCreateResult = advertCreateActivity.getAdvertCreateResult(
            mAdvertisement.getId(), mAdvertisement.getStorageId()
                    .nameLowerCased());
    requireActivity().setResult(RESULT_OK, advertCreateResult);
    requireActivity().finish();
  }

  private void requestCameraPermission(PermissionRequestType type) {
    // Without a context no request is built; the flag keeps its old value.
    if(getContext() == null) return;

    PermissionFactoryResolver factoryResolver = get(PermissionFactoryResolver.class);

    AccessPermission accessPermission = new AccessPermission();

    PermissionRequest request = accessPermission
            .createBuilder(new String[]{Permission.Camera.INSTANCE.getValue()})
            .withType(type)
            .withInfoDialogFactory(factoryResolver.createWriteExStorageInfoDialogFactory())
            .withSettingsDialogFactory(factoryResolver.createWriteExStorageSettingsDialogFactory())
            .withListener(permissionResponse -> {
              // Every response overwrites the flag, so a later denial disables both camera and
              // gallery again.
              mIsCameraPermissionGranted = permissionResponse.isGranted();
            })
            .build();

    PermissionRequester requester = get(PermissionRequester.class);

    requester.requestPermissions(request);
  }

  private class PhotoAttachAdapter extends RecyclerView.Adapter<PhotoAttachmentViewHolder> implements
      PhotoHolderClickedListener {

    private static final int MINIMUM_THUMB_WIDTH = 0;
    private static final int MINIMUM_THUMB_HEIGHT = 0;

    private final int mThumbnailWidth;
    private final int mThumbnailHeight;

    /**
     * Returned as is by getPhotos, so callers that clear or edit it change what the grid holds and
     * must notify the adapter themselves.
     */
    private List<Photo> mList = new ArrayList<>();
    private PhotoClickedListener mPhotoClickedListener;
    /**
     * Thumbnails are keyed by file path. Weak keys let entries disappear once the key string is
     * otherwise unreachable, and a missing entry just triggers createThumbnail on the next bind.
     */
    private Map<String, Bitmap> thumbnails = new WeakHashMap<>();

    public PhotoAttachAdapter() {
      Resources resources = getResources();
      mThumbnailWidth = resources.getDimensionPixelSize(R.dimen.layout_item_photo_attach_width);
      mThumbnailHeight = resources.getDimensionPixelSize(R.dimen.layout_item_photo_attach_width);
    }

    @Override
    public PhotoAttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.layout_item_photo_attach, parent, false);
      return new PhotoAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoAttachmentViewHolder holder, int position) {
      Photo curPhoto = mList.get(position);
      // Local files are decoded into cached thumbnails, while other photos are loaded by path with
      // a fallback icon on error.
      if (curPhoto instanceof PhotoForUpload) {
        String path = curPhoto.getPath();
        Bitmap bitmap = thumbnails.get(path);
        if (bitmap == null) {
          // The decode runs asynchronously and sets the bitmap on this holder's ImageView when it
          // succeeds.
          createThumbnail(path, holder.imageView);
        } else {
          holder.imageView.setImageBitmap(bitmap);
        }
      } else {
        String photoPath = curPhoto.getPath();

        mImageLoadManager
            .load(photoPath)
            .errorResource(R.drawable.ic_no_photo)
            .into(holder.imageView);
      }
      holder.imageView.setOnClickListener(holder);
      holder.deleteButton.setOnClickListener(holder);
      // The holder sends clicks back to the adapter, which checks bounds before calling the
      // fragment.
      holder.mClickedListener = this;
    }

    @Override
    public int getItemCount() {
      return mList != null ? mList.size() : 0;
    }

    public void invalidateCacheAt(int adapterPosition) {
      // Positions outside the list are ignored, so a stale position from the blur screen does
      // nothing.
      if (adapterPosition < 0 || adapterPosition >= mList.size()) {
        return;
      }
      final Photo photo = mList.get(adapterPosition);
      thumbnails.remove(photo.getPath());
      notifyItemChanged(adapterPosition);
    }

    public void addPhotos(List<Photo> photos) {
      if (photos != null) {
        mList.addAll(photos);
        notifyDataSetChanged();
      }
    }

    public void addPhoto(Photo photo, int index) {
      if (photo != null) {
        // The index must be within 0 to size, as List.add requires; a null photo is ignored.
        mList.add(index, photo);
        notifyItemInserted(index);
      }
    }

    public void addPhoto(Photo photo) {
      addPhoto(photo, mList.size());
    }

    public void removePhoto(int index) {
      // Out-of-range indexes are ignored, so a double delete of the last item does not throw.
      if (index >= 0 && index < mList.size()) {
        mList.remove(index);
        notifyItemRemoved(index);
      }
    }

    private void createThumbnail(String path, ImageView imageView) {
      mImageProcessor.processImage(
              new ImageParams(path, mThumbnailWidth, mThumbnailHeight, MINIMUM_THUMB_WIDTH, MINIMUM_THUMB_HEIGHT),
              new ImageProcessorCallback() {
                @Override
                public void onSuccess(@Nullable Bitmap thumb) {
                  // Cached under the path so later binds skip decoding; a failed decode leaves the
                  // view unchanged and only reports.
                  thumbnails.put(path, thumb);
                  imageView.setImageBitmap(thumb);
                }

                @Override
                public void onFailure(@NotNull Throwable error) {
                  handleErrorPhotoEvent(getPhotoDataWithError(path, error));
                  Logger.e(TAG, error.getLocalizedMessage(), error);
                }
              });
    }

    @Override
    public void onPhotoClicked(int position, View anchorView) {
      // The bounds check also rejects the -1 that getAdapterPosition returns for a holder being
      // removed.
      if (mPhotoClickedListener != null && position >= 0 && position < mList.size()) {
        mPhotoClickedListener
            .onPhotoClicked(mPhotosView, mList.get(position), position, anchorView);
      }
    }

    @Override
    public void onPhotoDeleteClicked(int position, View anchorView) {
      if (mPhotoClickedListener != null && position >= 0 && position < mList.size()) {
        mPhotoClickedListener
            .onPhotoDeleteClicked(mPhotosView, mList.get(position), position, anchorView);
      }
    }

    public PhotoClickedListener getPhotoClickedListener() {
      return mPhotoClickedListener;
    }

    public List<Photo> getPhotos() {
      return mList;
    }

    public void setPhotoClickedListener(PhotoClickedListener photoClickedListener) {
      mPhotoClickedListener = photoClickedListener;
    }
  }

  protected class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private int mHalfSpacing;

    public BaseItemDecoration() {
      super();
      mSpacing = (int) getResources().getDimension(R.dimen.layout_item_advert_spacing);
      // Inner edges get half the spacing on each side, so two neighbours add up to one full gap.
      // For example, 16 px gives 8; 15 px gives 7.
      mHalfSpacing = mSpacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      final int childCount = state.getItemCount();
      final int childAdapterPos = parent.getChildLayoutPosition(view);
      final int spanCount = getSpanCount(parent);
      // Column of the item. With 2 spans, position 3 gives index 1, which is the right edge.
      final int spanIndex = childAdapterPos % spanCount;

      if (spanCount < 1) return;

      // Example with 5 items and 2 spans: position 0 gets full top and left spacing and half
      // bottom and right spacing.
      outRect.top = isTopEdge(childAdapterPos, spanCount) ? mSpacing : mHalfSpacing;
      outRect.bottom = isBottomEdge(childAdapterPos, childCount, spanCount) ? mSpacing : mHalfSpacing;
      outRect.left = isLeftEdge(spanIndex) ? mSpacing : mHalfSpacing;
      outRect.right = isRightEdge(spanIndex, spanCount) ? mSpacing : mHalfSpacing;
    }

    private int getSpanCount(RecyclerView parent) {
      int spanCount = -1;
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager instanceof GridLayoutManager) {
        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
      } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
      }
      // -1 when the layout manager is neither grid type, and getItemOffsets then sets no offsets.
      return spanCount;
    }

    protected boolean isBottomEdge(int childAdapterPos, int childCount, int spanCount) {
      // childCount counts adapter items. With 5 items and 2 spans, positions 3 and 4 are the
      // bottom.
      return childAdapterPos >= childCount - spanCount;
    }

    protected boolean isLeftEdge(int spanIndex) {
      return spanIndex == 0;
    }

    protected boolean isRightEdge(int spanIndex, int spanCount) {
      return (spanIndex == spanCount - 1);
    }

    protected boolean isTopEdge(int childAdapterPos, int spanCount) {
      // A single-column grid never counts as a top edge, so its first item gets only half spacing
      // above.
      return childAdapterPos < spanCount && spanCount > 1;
    }

  }

  private class PhotoAttachmentViewHolder extends RecyclerView.ViewHolder implements
      View.OnClickListener {


    public ImageView imageView;
    public ImageButton deleteButton;

    private PhotoHolderClickedListener mClickedListener;

    public PhotoAttachmentViewHolder(View itemView) {
      super(itemView);

      imageView = itemView.findViewById(R.id.layout_item_photo_attach_image_view);
      deleteButton = itemView.findViewById(R.id.layout_item_photo_attach_button_delete);
      // Wrapping lets the delete icon take the tint color list without touching the shared
      // drawable state directly.
      Drawable drawable = DrawableCompat.wrap(deleteButton.getDrawable());
      DrawableCompat.setTintList(drawable, ContextCompat
          .getColorStateList(getContext(), R.color.fragment_photo_attach_delete));
      deleteButton.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
      if (mClickedListener != null) {
        int id = v.getId();
        if (id == R.id.layout_item_photo_attach_button_delete) {
          // The position may be -1 while the item animates out, and the adapter's bounds check
          // drops it.
          mClickedListener.onPhotoDeleteClicked(getAdapterPosition(), v);
        } else if (id == R.id.layout_item_photo_attach_image_view) {
          mClickedListener.onPhotoClicked(getAdapterPosition(), v);
        }
      }
    }
  }

  private boolean isCategoryNotEmpty(long category) {
    // True for any category except -1.
    return category != EMPTY_CATEGORY_ID;
  }

  private boolean isEditLiveAdvert() {
    // A live edit is an edit of an advert that is neither a draft nor rejected; those two have
    // their own analytics events.
    return mIsEdit && !mIsDraft && !mIsRejected;
  }

  private boolean shouldDisplayApsPackages() {
    return !mIsEdit;
  }

}
