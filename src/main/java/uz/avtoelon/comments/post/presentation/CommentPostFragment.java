/*
 * Lets a signed-in user write and send a comment on an object (an advert by default), optionally
 * as a reply and optionally with one of the user's own adverts attached as a link. Arguments are
 * read in onCreate. The form or a sign-in prompt is inflated from stubs depending on the current
 * user, and bus sign-in/sign-out events switch between them. Sending validates the fields,
 * disables input and hands a request to the view model. The response and progress LiveData feed
 * back into success handling, which leaves the screen and notifies the listener, or into error
 * handling, which shows a toast and re-enables input.
 */
package uz.avtoelon.comments.post.presentation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kz.albevo.archextension.SingleObserver;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Comment;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;

import org.koin.android.compat.ViewModelCompat;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.comments.list.presentation.adapter.OnCommentPostListener;
import uz.avtoelon.comments.post.domain.model.PostCommentRequestData;
import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus;
import uz.avtoelon.comments.post.presentation.model.PostCommentData;
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AppUtils;

public class CommentPostFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Exact English messages the server can return in errors_list; getErrorMessageResource matches
     * them character for character to pick a localized string, so any change in server wording
     * falls back to showing the raw text.
     */
    private static final String BLANK_ERROR = "This value should not be blank.";
    private static final String FIELD_EMPTY_ERROR = "This field is missing.";
    private static final String EMAIL_ERROR = "This value is not a valid email address.";
    private static final String LONG_1024_ERROR = "This value is too long. It should have 1024 characters or less.";
    private static final String LONG_64_ERROR = "This value is too long. It should have 64 characters or less.";
    private static final String URL_ERROR = "This value is not a valid URL.";
    private static final String USER_ERROR = "The user with provided “userId” not found.";
    private static final String REPLY_ERROR = "The comment with provided “replyTo” not found.";
    private static final String PROHIBITED_ERROR = "The content contains links to prohibited resources.";
    private static final String SPAM_ERROR = "The comment contains spam.";
    private static final String FLOOD_ERROR = "Flood control: a similar comment was applied recently.";
    /**
     * A single space, used as an EditText error so the error indicator shows without visible text.
     */
    private static final String EMPTY = " ";
    /**
     * error_code value meaning errors_list holds per-field messages; any other code gets the
     * generic "unable" message.
     */
    private static final int VALIDATION_ERROR_CODE = 500;
    /**
     * Default used when error_code cannot be read as an int, so it lands in the generic "unable"
     * branch.
     */
    private static final int UNABLE_ERROR_CODE = 501;

    /**
     * Starts true so no advert link is appended unless initCommentAdvert actually shows the advert
     * block.
     */
    private boolean mIsAdvertClosed = true;
    private long mObjectId;
    private long mReplyTo;
    private String mType;
    private String mReplyName;
    private View mAdvertContainer;
    private TextView mAdvertTitleTextView;
    private TextView mAdvertPriceTextView;
    private ImageView mAdvertImageView;
    private ImageView mAdvertCloseButton;
    private View mAdvertLine;
    /**
     * Optional arguments; both are used only when advert data was passed, and the status is
     * compared in initCommentAdvert and returned to the listener on success.
     */
    private CommentAdvertStatus mCommentAdvertStatus;
    private CommentsUserAdvertData mCommentsUserAdvertData;

    /**
     * Both containers come from ViewStubs and stay null until first shown; the form's child views
     * below are null until the form is inflated.
     */
    private View mAuthorizationContainer;
    private View mPostFormContainer;
    private EditText mNameView;
    private EditText mMessageView;
    private Button mSendButton;
    private ProgressBar mProgressBar;

    private CommentsPostViewModel mCommentsPostViewModel;
    /**
     * Cached so setupNameField removes and re-adds the same instance instead of stacking watchers
     * on repeated calls.
     */
    private TextWatcher mNameTextWatcher;
    private OnCommentPostListener mCommentPostListener;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalArgumentException before the view model exists if the required
        // PostCommentData argument is missing.
        handleArguments(getArguments());
        mCommentsPostViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), CommentsPostViewModel.class);
        setHasOptionsMenu(true);
    }
    @Nullable @Override public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_comment_post, container, false);
    }

    @Override protected String getTitle() {
        return getString(R.string.fragment_comment_post_title);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: updateViewStates inflates the form, which initCommentAdvert needs, and
        // the advert text then replaces any reply prefix showShowPostForm put in the message
        // field.
        initObservers();
        initToolbar(view, R.id.fragment_comment_post_toolbar);
        setNavigationUpEnabled(true);
        // Only the user signed in at this moment decides whether the advert block is set up; a
        // later sign-in event shows the form but does not call initCommentAdvert.
        updateViewStates(getView(), User.getCurrentUser());
        initCommentAdvert();
    }


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects any host other than BaseActivity right at attach time, before any view work.
        if (!(getActivity() instanceof BaseActivity)) {
            throw new RuntimeException("CommentPostFragment is used to work in BaseActivity.");
        }

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // Both auth buttons open the same authentication screen.
            case R.id.fragment_comment_post_sign_in:
            case R.id.fragment_comment_post_sign_up:
                startActivity(new AuthRouter().createIntent(getContext()));
                break;
            case R.id.fragment_comment_post_send:
                onCommentSendClicked();
                break;
            case R.id.fragment_comment_post_advert_close:
                hideAdvertContainer();
                break;
            default:
                break;
        }
    }

    private void initObservers() {
        // Observers use the view lifecycle owner, so they stop with the view; null emissions are
        // ignored.
        mCommentsPostViewModel.getPostCommentResponseLiveData().observe(getViewLifecycleOwner(), (SingleObserver<Response>) response -> {
            if (response == null) { return; }
            handlePostCommentResponse(response);
        });
        mCommentsPostViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), (SingleObserver<Boolean>) shouldShowProgress -> {
            if (shouldShowProgress == null) { return; }
            handleProgress(shouldShowProgress);
        });
    }

    /**
     * Leaves early if the fragment is detached, since string lookups and toasts need it attached.
     * Example: {"error_code":500,"errors_list":{"message":"This value is too long. It should have
     * 1024 characters or less.","name":"abc"}} yields the localized max_1024 string, a newline,
     * then "abc", in the JSON field order.
     */
    private void handlePostCommentResponse(@NonNull Response<JsonNode> response) {
        if (!isAdded()) { return; }
        if (response.isSuccess()) {
            JsonNode result = response.result;
            // A success reply is marked by status "ok"; any other body is inspected for
            // error_code.
            if (result.has("status") && "ok".equals(result.get("status").asText())) {
                onSuccessCommentSend();
            } else if (result.has("error_code")){
                int errorCode = result.get("error_code").asInt(UNABLE_ERROR_CODE);
                if (errorCode == VALIDATION_ERROR_CODE && result.has("errors_list")) {
                    JsonNode errors = result.get("errors_list");
                    Iterator<String> errorKeys = errors.fieldNames();
                    List<String> errorMsgList = new ArrayList<>();
                    while (errorKeys.hasNext()) {
                        String errorValue = errors.get(errorKeys.next()).asText();
                        int errorMsg = getErrorMessageResource(errorValue);
                        // -1 means the text is not a known server message, so it is shown as
                        // received.
                        if (errorMsg != -1) {
                            errorMsgList.add(getString(errorMsg));
                        } else {
                            errorMsgList.add(errorValue);
                        }
                    }
                    onPostCommentError(TextUtils.join("\n", errorMsgList));
                } else {
                    onPostCommentError(R.string.fragment_comment_post_unable);
                }
            }
        } else {
            handleException(response.exception);
        }
    }

    @Override
    public void handleException(@NonNull Throwable exception) {
        handleException(exception, -1);
    }

    /**
     * Maps the failure type to a message: no connection, server response (shown as a timeout), and
     * everything else as the 404 text; each path re-enables the form through onPostCommentError.
     */
    @Override public void handleException(@NonNull Throwable exception, int requestCode) {
        if (exception instanceof NoConnectionException) {
            onPostCommentError(R.string.no_connection);
        } else if (exception instanceof ServerResponseException) {
            onPostCommentError(R.string.connection_time_out);
        } else {
            onPostCommentError(R.string.fragment_comment_post_404);
        }
    }

    public void setCommentPostListener(OnCommentPostListener listener) {
        mCommentPostListener = listener;
    }

    private void handleProgress(boolean shouldShowProgress) {
        if (shouldShowProgress) {
            // INVISIBLE rather than GONE keeps the bar's layout space so the form does not shift.
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void onPostCommentError(@StringRes int errorMsg) {
        onPostCommentError(getString(errorMsg));
    }

    /**
     * Central error path: toast, unlock the inputs disabled by onCommentSendClicked, then tell the
     * listener the same text.
     */
    private void onPostCommentError(String errorMsg) {
        showMessage(errorMsg);
        setViewsEnabled(true);
        if (mCommentPostListener != null) {
            mCommentPostListener.onCommentPostError(errorMsg);
        }
    }

    private void onCommentSendClicked() {
        User user = User.getCurrentUser();
        // A user signed out since the form was shown gets the sign-in prompt instead of a send.
        if (user == null) {
            updateViewStates(getView(), null);
            return;
        }
        // Inputs are locked before validation and stay locked while the request runs; only a
        // validation failure here or onPostCommentError unlocks them.
        setViewsEnabled(false);
        if (!isCommentFieldsValid()) {
            setViewsEnabled(true);
            return;
        }

        String name = mNameView.getText().toString();
        // The account email is sent only if it matches the platform email pattern, otherwise null.
        String email = (Patterns.EMAIL_ADDRESS.matcher(user.email).matches() ? user.email : null);
        String message = getMessageUser();
        PostCommentRequestData postCommentRequestData = new PostCommentRequestData(getCommentType(),
                mObjectId, user, mReplyTo, name, email, message);
        mCommentsPostViewModel.onPostComment(postCommentRequestData);
    }

    private String getCommentType() {
        // Null or empty type defaults to "adv".
        return TextUtils.isEmpty(mType) ? "adv" : mType;
    }

    private void setViewsEnabled(boolean isEnabled) {
        mNameView.setEnabled(isEnabled);
        mMessageView.setEnabled(isEnabled);
        mSendButton.setEnabled(isEnabled);
    }

    /**
     * Clears old errors, then marks every empty field; the name check runs last, so when both are
     * empty both get errors but the name field takes focus.
     */
    private boolean isCommentFieldsValid() {
        EditText focusEditText = null;
        mNameView.setError(null);
        mMessageView.setError(null);
        if (TextUtils.isEmpty(mMessageView.getText())) {
            focusEditText = mMessageView;
            focusEditText.setError(getString(R.string.fragment_comment_post_field_empty));
        }
        if (TextUtils.isEmpty(mNameView.getText())) {
            focusEditText = mNameView;
            focusEditText.setError(getString(R.string.fragment_comment_post_field_empty));
        }
        if (focusEditText != null) {
            focusEditText.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns a string resource for a known server message or -1 for anything else, including
     * null.
     */
    @StringRes private int getErrorMessageResource(String errorValue) {
        if (BLANK_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_blank;
        } else if (FIELD_EMPTY_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_field_empty;
        } else if (EMAIL_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_email_invalid;
        } else if (LONG_1024_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_max_1024;
        } else if (LONG_64_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_max_64;
        } else if (URL_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_url;
        } else if (USER_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_user;
        } else if (REPLY_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_reply;
        } else if (PROHIBITED_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_prohibited_link;
        } else if (SPAM_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_spam;
        } else if (FLOOD_ERROR.equals(errorValue)) {
            return R.string.fragment_comment_post_message_flood;
        }
        return -1;
    }

    private void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    private void onSuccessCommentSend() {
        // The update event is posted before leaving so subscribers can refresh their comment
        // lists.
        TorvilioBus.getBus().post(new Comment.CommentUpdatedEvent());

        if (getActivity() != null && isAdded()) {
            // Leaves the screen through the activity's back handling; guarded because the response
            // can arrive after detach.
            getActivity().onBackPressed();
        }

        if (mCommentPostListener != null) {
            // Passes the advert status from the arguments, which may be null when no advert was
            // attached.
            mCommentPostListener.onCommentPostSuccess(mCommentAdvertStatus);
        }
    }

    @Subscribe public void onUserAuthentication(@NonNull User.OnSignedInEvent event) {
        // Ignores bus events while detached, when the views cannot be updated.
        if (!isAdded()) { return; }
        updateViewStates(getView(), event.user);
    }
    @Subscribe public void onUserLogout(@SuppressWarnings("unused") @Nullable User.OnSignedOutEvent ev) {
        if (!isAdded()) { return; }
        updateViewStates(getView(), null);
    }

    @Override public Measure.Screen getScreenName() {
        return Measure.Screen.CreateComment;
    }

    /**
     * With no user the sign-in prompt replaces the form; otherwise the form replaces the prompt. A
     * null root view skips inflation, leaving only the hide call to act.
     */
    private void updateViewStates(@Nullable View rootView, @Nullable User user) {
        if (user == null) {
            showLogin(rootView);
            hidePostForm();
            return;
        }
        showPostForm(rootView, user);
        hideLogin();
    }

    private void hideLogin() {
        if (mAuthorizationContainer != null) {
            mAuthorizationContainer.setVisibility(View.GONE);
        }
    }

    private void hideAdvertContainer() {
        // Setting the flag stops getMessageUser from appending the advert link, even though the
        // message text set earlier stays.
        mAdvertContainer.setVisibility(View.GONE);
        mIsAdvertClosed = true;
    }

    private void initCommentAdvert() {
        // Needs advert data from the arguments and an inflated form; without a signed-in user at
        // view creation the form does not exist and this returns.
        if (mCommentsUserAdvertData == null || mMessageView == null) { return; }
        mIsAdvertClosed = false;
        // Status MODERATION only recolours the block; the advert is still shown and still linked.
        if (mCommentAdvertStatus.equals(CommentAdvertStatus.MODERATION)) {
            setInactiveAdvertView();
        }
        // Replaces whatever the message field held, including a reply prefix.
        mMessageView.setText(R.string.fragment_comment_post_propaganda_text);
        mAdvertContainer.setVisibility(View.VISIBLE);
        mAdvertTitleTextView.setText(mCommentsUserAdvertData.getTitle());
        mAdvertPriceTextView.setText(mCommentsUserAdvertData.getRoundedPriceWithSymbol());
        if (hasPhoto()) {
            // Only the first photo is shown.
            loadImage(mCommentsUserAdvertData.getPhotos().get(0).getImagePath());
        }
    }

    private void loadImage(String imagePathFull) {
        String imagePath;
        // Swaps the size suffix, e.g. "car-full.jpg" becomes "car-224x168.jpg"; paths without
        // "-full.jpg" load unchanged.
        if (imagePathFull.contains("-full.jpg")) {
            imagePath = imagePathFull.replace("-full.jpg", "-224x168.jpg");
        } else {
            imagePath = imagePathFull;
        }
        ImageLoadManager
                .with(this)
                .load(imagePath)
                .into(mAdvertImageView);
    }

    private Boolean hasPhoto() {
        if (mCommentsUserAdvertData == null) { return false; }
        // True only when the photo list is non-empty and the data's own has-photos flag agrees.
        return mCommentsUserAdvertData.getPhotos() != null
                && !mCommentsUserAdvertData.getPhotos().isEmpty()
                && mCommentsUserAdvertData.getHasPhotos();
    }

    private void setInactiveAdvertView() {
        mAdvertPriceTextView.setTextColor(getResources().getColor(R.color.activity_aps_package_applied_note));
        mAdvertTitleTextView.setTextColor(getResources().getColor(R.color.activity_aps_package_applied_note));
        mAdvertLine.setBackgroundResource(R.color.activity_aps_package_applied_note);
    }

    private void showLogin(@Nullable View rootView) {
        if (rootView == null) { return; }
        if (mAuthorizationContainer == null) {
            // A ViewStub can be inflated only once, so the inflated container is cached and later
            // calls just toggle its visibility.
            mAuthorizationContainer = ((ViewStub)rootView.findViewById(R.id.fragment_comment_post_authorize_stub)).inflate();
            View sigUpButton = mAuthorizationContainer.findViewById(R.id.fragment_comment_post_sign_in);
            // The sign-in and sign-up buttons both route to onClick, which treats them the same.
            sigUpButton.setOnClickListener(this);
            View signInButton = mAuthorizationContainer.findViewById(R.id.fragment_comment_post_sign_up);
            signInButton.setOnClickListener(this);
        }
        mAuthorizationContainer.setVisibility(View.VISIBLE);
    }

    private void hidePostForm() {
        if (mPostFormContainer != null) {
            mPostFormContainer.setVisibility(View.GONE);
        }
    }

    private void showPostForm(@Nullable View rootView, @NonNull User user) {
        if (rootView == null) { return; }
        if (mPostFormContainer == null) {
            // First call inflates the form stub and looks up every form and advert view; these
            // fields stay null until then, which is why other methods check mMessageView or the
            // container.
            mPostFormContainer = ((ViewStub)rootView.findViewById(R.id.fragment_comment_post_form_stub)).inflate();
            mNameView = mPostFormContainer.findViewById(R.id.fragment_comment_post_edit_name);
            mMessageView = mPostFormContainer.findViewById(R.id.fragment_comment_post_edit_message);
            mSendButton = mPostFormContainer.findViewById(R.id.fragment_comment_post_send);
            mAdvertContainer = mPostFormContainer.findViewById(R.id.fragment_comment_advert_view);
            mAdvertLine = mPostFormContainer.findViewById(R.id.fragment_comment_post_advert_line);
            mAdvertImageView = mPostFormContainer.findViewById(R.id.fragment_comment_post_advert_image);
            mAdvertPriceTextView = mPostFormContainer.findViewById(R.id.fragment_comment_post_advert_price);
            mAdvertTitleTextView = mPostFormContainer.findViewById(R.id.fragment_comment_post_advert_title);
            mAdvertCloseButton = mPostFormContainer.findViewById(R.id.fragment_comment_post_advert_close);
            mProgressBar = mPostFormContainer.findViewById(R.id.fragment_comment_post_progress);
            mSendButton.setOnClickListener(this);
            mAdvertCloseButton.setOnClickListener(this);
        }
        // Runs on every show, so the name field is reset to the current username each time.
        setupNameField(user, mNameView);
        boolean isMessageEmpty = TextUtils.isEmpty(mMessageView.getText());
        // Despite the name, true when a reply name exists; together with an empty message this
        // prefills e.g. "Anna, ".
        boolean isReplyNameEmpty = !TextUtils.isEmpty(mReplyName);

        if (isMessageEmpty && isReplyNameEmpty) {
            mMessageView.setText(mReplyName + ", ");
        }
        mPostFormContainer.setVisibility(View.VISIBLE);
    }

    private void setupNameField(@NonNull User user, @NonNull EditText nameEditText) {
        // Text is set before the watcher is removed and re-added, so on a repeat call the already
        // attached watcher also sees this change.
        nameEditText.setText(user.username);
        nameEditText.removeTextChangedListener(getNameTextWatcher(user));
        nameEditText.addTextChangedListener(getNameTextWatcher(user));
    }

    private TextWatcher getNameTextWatcher(@NonNull final User user) {
        if (mNameTextWatcher != null) {
            return mNameTextWatcher;
        }
        mNameTextWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Writes each edit straight into the captured user object's username and, when
            // emptied, shows the blank error marker.
            @Override public void afterTextChanged(Editable s) {
                user.username = s != null ? s.toString() : "";
                if (TextUtils.isEmpty(s) && mNameView != null) {
                    mNameView.setError(EMPTY);
                }
            }
        };
        return mNameTextWatcher;
    }

    private void handleArguments(Bundle arguments) {
        if (!isValidPostCommentDataArguments(arguments)) {
            throw new IllegalArgumentException("You should pass PostCommentData through createIntent");
        }
        // The data argument is guaranteed by the check above; advert data and status may be absent
        // and are then null.
        PostCommentData data = arguments.getParcelable("post_comment_data_key");
        mCommentsUserAdvertData = arguments.getParcelable("comment_advert_key");
        mCommentAdvertStatus = (CommentAdvertStatus) arguments.getSerializable("comment_advert_status_key");
        mType = data.getType();
        mObjectId = data.getObjectId();
        mReplyTo = data.getReplyTo();
        mReplyName = data.getReplyName();
    }

    private boolean isValidPostCommentDataArguments(Bundle arguments) {
        if (arguments ==  null) { return false; }
        // The instanceof check already fails for a missing value, so a PostCommentData must be
        // present under this key.
        if (!(arguments.getParcelable("post_comment_data_key") instanceof PostCommentData)) { return false; }
        return arguments.getParcelable("post_comment_data_key") != null;
    }
    private String getMessageUser() {
        String message = mMessageView.getText().toString();
        // With the advert shown, the share URL for its id is appended after a space, e.g. "Nice
        // car" becomes "Nice car " followed by the URL.
        return isAdvertShowed()
                ? message + " " + AppUtils.getShareAppURL(mCommentsUserAdvertData.getId())
                : message;
    }
    private boolean isAdvertShowed() {
        // Shown means advert data was passed and the block was neither skipped nor closed.
        return mCommentsUserAdvertData != null && !mIsAdvertClosed;
    }

}
