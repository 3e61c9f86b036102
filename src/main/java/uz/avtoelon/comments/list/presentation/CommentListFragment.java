/*
 * Shows the comments of one object as a grouped list, where each top-level comment maps to its
 * replies, and sends every user action to a presenter that Koin builds from the ownership flag and
 * the advert passed in the arguments. The presenter answers through the view contract methods: it
 * delivers comments, shows or hides the buttons, and asks for the post, reply, login or phone
 * screens. Loaded comments have their reply roots resolved on a worker thread, then are grouped
 * and pushed into the adapter on the UI thread. Each screen switch is added to a navigation state
 * manager and then run with the current paused flag. When the comment permission argument is 0,
 * the list stays disabled and no load starts.
 */
package uz.avtoelon.comments.list.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kz.albevo.authentication.domain.model.LinkPhoneType;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.authentication.sms.SmsConfirmationRouter;
import kz.albevo.authentication.sms.model.LinkToProfile;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Comment;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.comments.analytics.list.PropagandaAnalyticsFacade;
import uz.avtoelon.comments.list.presentation.adapter.CommentAdapter;
import uz.avtoelon.comments.list.presentation.adapter.OnCommentPostListener;
import uz.avtoelon.comments.post.presentation.CommentPostFragment;
import uz.avtoelon.comments.post.presentation.CommentPostRouter;
import uz.avtoelon.comments.post.presentation.OnCommentClickListener;
import uz.avtoelon.comments.post.presentation.model.CommentAdvertStatus;
import uz.avtoelon.comments.useradverts.presentation.CommentAdvertBottomSheetDialogRouter;
import uz.avtoelon.comments.useradverts.presentation.CommentSendSuccessFragment;
import uz.avtoelon.comments.useradverts.presentation.CommentSendSucessRouter;
import uz.avtoelon.comments.useradverts.presentation.ContainerCommentBottomSheetDialogFragment;
import uz.avtoelon.comments.useradverts.presentation.OnOpenPostCommentListener;
import uz.avtoelon.comments.useradverts.presentation.advertlist.CommentAdvertListFragment;
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.adapter.advertlist.AdvertPhotoPlaceholderFactory;
import uz.avtoelon.ui.fragment.BaseFragment;

/**
 * Takes on several listener roles: adapter item callbacks, post results, swipe refresh, app bar
 * offset, the presenter's view contract, button clicks and the advert picker dialog. It must be
 * hosted in a BaseActivity.
 */
public class CommentListFragment extends BaseFragment implements OnCommentClickListener, OnCommentPostListener,
        SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener, CommentListContract.View,
        View.OnClickListener, OnOpenPostCommentListener {

    /**
     * Log tag used when an authentication error is reported in onAuthentication.
     */
    private static final String TAG = Logger.makeLogTag("CommentListFragment");

    /**
     * Request codes checked in onActivityResult: 0 for phone confirmation and 1 for login. Only
     * RESULT_OK with one of these codes is handled here.
     */
    private static final int RC_SMS_CONFIRM = 0;
    private static final int RC_AUTH = 1;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewStateRestored.
     */
    private static final String AUTH_DIALOG_KEY = "auth_dialog_key";
    private static final String COMMENT_LIST_KEY = "comment_list";
    private static final String EMPTY_VIEW_KEY = "empty_view_key";

    /**
     * Fragment manager tags for the two dialogs. The picker tag is also used to find a picker that
     * survived recreation, so the listener can be attached to it again.
     */
    private static final String COMMENT_ADVERT_LIST_DIALOG_TAG = CommentAdvertListFragment.class.getSimpleName();
    private static final String COMMENT_POST_SUCCESS_DIALOG_TAG = CommentSendSuccessFragment.class.getSimpleName();

    /** Аналитика. */
    private static final String CURRENT_SCREEN = "comment_advert";
    /**
     * Source label sent with the analytics event for an exchange button click.
     */
    private static final String EXCHANGE_COMMENT_SOURCE = "exchange_comment";
    /**
     * A single column, so the GridLayoutManager lays the comments out as a plain vertical list.
     */
    private static final int COMMENTS_COLUMNS_COUNT = 1;
    private CommentPostRouter mCommentPostRouter;
    private final CommentAdvertBottomSheetDialogRouter mCommentAdvertBottomSheetDialogRouter =
            KoinJavaComponent.get(CommentAdvertBottomSheetDialogRouter.class);
    private final CommentSendSucessRouter mCommentSendSuccessRouter =
            KoinJavaComponent.get(CommentSendSucessRouter.class);
    /**
     * Created only when the comment permission is non-zero, so it stays null for a disabled list.
     */
    private CommentAdapter mCommentAdapter;
    private final AdvertPhotoPlaceholderFactory mAdvertPhotoPlaceholderFactory =
            KoinJavaComponent.get(AdvertPhotoPlaceholderFactory.class);
    /**
     * Holds pending screen switches. It is built in onAttach around the host BaseActivity.
     */
    private NavigationStateManager mNavigationStateManager;
    private CommentListContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;

    private Button mPostComment;
    private Button mExchangeCarButton;
    /**
     * Flat list of the loaded comments. It is saved to the bundle and can be null after a restore
     * when the bundle has no such entry, which is why the null checks below exist.
     */
    private ArrayList<Comment> mCommentList;
    private ContainerCommentBottomSheetDialogFragment commentAdvertDialog;
    private long mObjectId;
    private long mCategoryId;
    private String mCommentType;
    private String mStorageId;
    /**
     * Comes from the arguments. When true, the list scrolls to the last adapter position after
     * each update.
     */
    private boolean mShouldScrollToEnd;
    private String mSource;
    private View mCommentListEmptyView;
    /**
     * Saved to the bundle so that the empty view's visibility survives recreation.
     */
    private boolean mIsEmptyComments;
    /**
     * The last toast shown. It is cancelled before a new one appears, so long messages do not
     * queue up.
     */
    private Toast mToast;
    private boolean mIsOwnAdvert;
    /**
     * The LinkedHashMap keeps top-level comments in list order, and each value holds the comments
     * whose root id equals that key's id. The same map instance is handed to the adapter's
     * constructor, and it is cleared and refilled rather than replaced.
     */
    private Map<Comment, List<Comment>> mCommentMap;
    /**
     * Kept so that onSaveInstanceState can record whether the dialog is on screen.
     */
    private Dialog mAuthDialog;
    /**
     * Set in onPause and onResume, and passed to every navigate call.
     */
    private boolean mIsPaused = false;
    /**
     * A value of 0 means commenting is disabled. The disabled view is shown, the adapter and the
     * first load are skipped, and onOffsetChanged never enables pull-to-refresh.
     */
    private int mCommentPermission;
    /**
     * Resolved only on first getValue, which happens in the login dialog's positive action.
     */
    private Lazy<AuthRouter> mAuthRouter = KoinJavaComponent.inject(AuthRouter.class);
    private Lazy<PropagandaAnalyticsFacade> mPropagandaAnalyticsFacadeLazy =
            KoinJavaComponent.inject(PropagandaAnalyticsFacade.class);

    @Override
    public void onAttach(Context context) {
        // A host that is not a BaseActivity fails fast here, because DefaultNavigationStateManager
        // needs one.
        super.onAttach(context);

        if (!(getActivity() instanceof BaseActivity)) {
            throw new IllegalStateException("CommentListFragment is used to work in BaseActivity.");
        }

        mCommentPostRouter = KoinJavaComponent.get(CommentPostRouter.class);

        mNavigationStateManager = new DefaultNavigationStateManager((BaseActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are required: getArguments() is dereferenced here with no null check.
        mCommentType = getArguments().getString("type");
        mStorageId = getArguments().getString("storage_id");
        mObjectId = getArguments().getLong("object_id");
        mCategoryId = getArguments().getLong("category");
        mCommentPermission = getArguments().getInt("comment_permission");
        mIsOwnAdvert = getArguments().getBoolean("is_own_advert");
        mShouldScrollToEnd = getArguments().getBoolean("should_scroll_to_end");
        mSource = getArguments().getString("source");

        // Must run after mIsOwnAdvert is read, because getCommentListPresenter passes that flag to
        // Koin.
        mPresenter = getCommentListPresenter((Advertisement) getArguments().getParcelable("advert_key"));
        // Created here rather than with the view, so both collections outlive view recreation
        // within the same fragment instance.
        mCommentList = new ArrayList<>();
        mCommentMap = new LinkedHashMap<>();

        setHasOptionsMenu(true);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_comment_list_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar(view, R.id.layout_toolbar);

        setNavigationUpEnabled(true);

        mRefreshLayout = view.findViewById(R.id.fragment_comment_list_swipe_refresh);
        mPostComment = view.findViewById(R.id.fragment_comment_list_post_comment);
        mExchangeCarButton = view.findViewById(R.id.fragment_comment_list_offer_exchange);
        mCommentListEmptyView = view.findViewById(R.id.layout_comment_list_empty_view);
        mRecyclerView = view.findViewById(R.id.fragment_comment_list_recycler_view);
        View disabledView = view.findViewById(R.id.fragment_comment_list_disabled_view);
        
        // Attached before onCommentPermission, so the presenter can already call back into this
        // view.
        mPresenter.attachView(this);

        // The disabled branch returns early. The layout manager is still set, but no adapter,
        // refresh listener or dialog listener is installed.
        if (mCommentPermission == 0) {
            mPresenter.onCommentPermission(mCommentPermission);

            disabledView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), COMMENTS_COLUMNS_COUNT));

            mRefreshLayout.setEnabled(false);
            return;
        } else {
            disabledView.setVisibility(View.GONE);
            mPresenter.onCommentPermission(mCommentPermission);
        }

        mCommentAdapter = new CommentAdapter(mIsOwnAdvert, mCommentMap, this,
                ImageLoadManager.with(this), mAdvertPhotoPlaceholderFactory);

        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), COMMENTS_COLUMNS_COUNT));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mCommentAdapter);

        // Reattaches this fragment as the listener of a picker dialog that the fragment manager
        // restored after recreation.
        setCommentAdvertDialogListener();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // On a fresh open, comments are loaded only when commenting is allowed. On a restore, the
        // saved list is handed to the presenter and the empty view state is put back.
        if (savedInstanceState == null) {
            if (mCommentPermission != 0) {
                mPresenter.onFirstOpen(mObjectId);
            }
        } else {
            mCommentList = savedInstanceState.getParcelableArrayList(COMMENT_LIST_KEY);
            onCommentListViewStateRestored();

            mIsEmptyComments = savedInstanceState.getBoolean(EMPTY_VIEW_KEY);
            toggleCommentEmptyView(mIsEmptyComments);
        }

        // The login dialog is reopened if it was showing when the state was saved.
        if (savedInstanceState != null && savedInstanceState.getBoolean(AUTH_DIALOG_KEY, false)) {
            showAuthDialog();
        }
    }

    @Override
    public int getTopId() {
        return R.id.fragment_comment_list_smooth_progress_bar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList(COMMENT_LIST_KEY, mCommentList);
        // Records whether the login dialog is showing, so onViewStateRestored can open it again.
        outState.putBoolean(AUTH_DIALOG_KEY, mAuthDialog != null && mAuthDialog.isShowing());
        outState.putBoolean(EMPTY_VIEW_KEY, mIsEmptyComments);
    }

    @Override
    public void showComments(List<Comment> commentsList, Map<Long, AdvertisementBuilder> adverts) {
        // Both collections are cleared first, so the new result replaces the old list instead of
        // being appended to it.
        mCommentList.clear();
        mCommentMap.clear();

        setComments(commentsList, adverts);
    }

    /**
     * The empty view is toggled at once on the calling thread. Root resolution runs on a background
     * thread, and grouping and the adapter update go back to the UI thread.
     */
    private void setComments(final List<Comment> commentsList, final Map<Long, AdvertisementBuilder> adverts) {
        // Set before the worker thread starts, so the empty view changes immediately even while
        // grouping is still pending.
        mIsEmptyComments = commentsList.isEmpty();
        toggleCommentEmptyView(mIsEmptyComments);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only replies without a root are resolved, and getRoot may also set the root on
                // the parents it walks through. These Comment objects are changed on the worker
                // thread.
                for (Comment temp : commentsList) {
                    if (temp.isReplying() && !temp.hasRoot()) {
                        temp.setRootId(getRoot(temp, commentsList));
                    }
                }

                // If the fragment is no longer attached, the result is dropped: the loader is not
                // stopped and the adapter is not updated.
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(() -> {
                        mCommentList.addAll(commentsList);
                        // Groups only the newly delivered comments into mCommentMap, which
                        // showComments has already cleared.
                        appendSortedComments(commentsList);
                        mPresenter.onCommentsShowed(mCommentList, mSource);

                        stopLoading();

                        mCommentAdapter.update(mCommentMap, adverts);

                        if (mShouldScrollToEnd) {
                            mRecyclerView.scrollToPosition(mCommentAdapter.getItemCount() - 1);
                        }

                        // Posts the number of top-level groups, not the total number of comments.
                        // For example, A, B replying to A, and C replying to B give a count of 1.
                        TorvilioBus.getBus().post(new Comment.CommentListLoadedEvent(mCommentMap.size()));
                    });
                }
            }
        }).start();
    }

    @Override
    public void updateRestoredCommentList(Map<Long, AdvertisementBuilder> advertMap) {
        // Nothing is regrouped when the bundle held no list.
        if (mCommentList == null) {
            return;
        }

        appendSortedComments(mCommentList);
        mCommentAdapter.update(mCommentMap, advertMap);
        if (mShouldScrollToEnd) {
            mRecyclerView.scrollToPosition(mCommentAdapter.getItemCount() - 1);
        }
    }

    /**
     * Finds the parent whose id equals from's replyTo. A top-level parent gives its own id, a
     * parent with a root gives that root, and a rootless reply parent is resolved recursively. If
     * that recursion returns 0, the parent's id is used; otherwise the root is stored on the
     * parent. With no parent in the list, from's current root id is returned. For example, with
     * A=1, B replying to 1 and C replying to 2, getRoot(C) reaches B, resolves A as 1, sets B's
     * root to 1 and returns 1.
     */
    private long getRoot(Comment from, List<Comment> commentsList) {
        for (Comment temp : commentsList) {
            if (temp.getId() == from.getReplyTo()) {
                if (!temp.isReplying() && !temp.hasRoot()) {
                    return temp.getId();
                } else if (temp.isReplying() && !temp.hasRoot()) {
                    long rootId = getRoot(temp, commentsList);

                    if (rootId == 0L) {
                        return temp.getId();
                    } else {
                        temp.setRootId(rootId);
                        return rootId;
                    }
                } else {
                    return temp.getRootId();
                }
            }
        }

        return from.getRootId();
    }

    private void appendSortedComments(List<Comment> commentsList) {
        for (Comment temp : commentsList) {
            // A comment becomes a key when it is not a reply or has no root, so a reply whose root
            // could not be resolved still appears as its own entry. Its children are gathered by
            // scanning the whole list, which takes n squared steps. For example, A(1), B(root 1),
            // C(root 1) give {A: [B, C]}.
            if (!temp.isReplying() || !temp.hasRoot()) {
                List<Comment> childComments = new ArrayList<>();
                for (Comment replyComment : commentsList) {
                    if (replyComment.getRootId() == temp.getId()) {
                        childComments.add(replyComment);
                    }
                }

                mCommentMap.put(temp, childComments);
            }
        }
    }

    @Override
    public void onReply(Comment toComment) {
        mPresenter.onReplyClicked(toComment);
    }

    @Override
    public void onComplain(Comment toComment) {
        mPresenter.onComplainClicked(toComment);
    }

    @Override
    public void showErrorOnCommentPostFailed(Exception e) {
        handleException(e);
    }

    @Override
    public void onDelete(final Comment comment) {
        // Deletion also needs the storage id taken from the arguments.
        mPresenter.onDelete(mStorageId, comment);
    }

    @Override
    public void onPreview(Advertisement advert) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Opens advert details with an empty details source and this screen's analytics label.
        Intent intent = new AdvertDetailsActivityRouter().createIntent(
                context,
                advert,
                AdvertDetailsSource.Empty.INSTANCE,
                CURRENT_SCREEN
        );

        // Uses -1 and no target fragment, unlike the login and SMS routes, which pass a request
        // code and this fragment for onActivityResult.
        mNavigationStateManager.addNavigationState(new ActivityNavigationState(
                intent,
                -1,
                null
        ));
        mNavigationStateManager.navigate(mIsPaused);
    }

    @Override
    public void showPostCommentButton() {
        // Guarded because the presenter may call this after the fragment is detached. The click
        // listeners of both buttons are set and cleared together, while the exchange button's
        // visibility is handled separately.
        if (!isAdded()) {
            return;
        }

        mPostComment.setVisibility(View.VISIBLE);
        mPostComment.setOnClickListener(this);
        mExchangeCarButton.setOnClickListener(this);
    }

    @Override
    public void hidePostCommentButton() {
        if (!isAdded()) {
            return;
        }

        mPostComment.setVisibility(View.GONE);
        mPostComment.setOnClickListener(null);
        mExchangeCarButton.setOnClickListener(null);
    }

    @Override
    public void openPostCommentView() {
        if (!isAdded()) {
            return;
        }


        // A reply id of 0 and a null name open the form for a new top-level comment, while
        // openReplyCommentView passes the target's id and name.
        CommentPostFragment commentPostFragment =
                mCommentPostRouter.newInstance(mCommentType, mObjectId, 0L, null);

        // Makes the form report back to onCommentPostSuccess and onCommentPostError.
        commentPostFragment.setCommentPostListener(this);

        mNavigationStateManager.addNavigationState(new FragmentNavigationState(commentPostFragment, true));
        mNavigationStateManager.navigate(mIsPaused);
    }

    @Override
    public void openReplyCommentView(Comment comment) {
        if (!isAdded()) {
            return;
        }

        CommentPostFragment commentPostFragment =
                mCommentPostRouter.newInstance(mCommentType, mObjectId, comment.getId(), comment.getName());

        commentPostFragment.setCommentPostListener(this);

        mNavigationStateManager.addNavigationState(new FragmentNavigationState(commentPostFragment, true));
        mNavigationStateManager.navigate(mIsPaused);
    }

    @Override
    public void openAuthView() {
        if (!isAdded()) {
            return;
        }

        showAuthDialog();
    }

    @Override
    public void openAddPhoneView() {
        if (!isAdded()) {
            return;
        }

        // The confirmation result returns through onActivityResult under RC_SMS_CONFIRM.
        Intent intent = new SmsConfirmationRouter().createIntent(getContext(),
                new LinkToProfile(LinkPhoneType.PostComment));

        mNavigationStateManager.addNavigationState(new ActivityNavigationState(intent, RC_SMS_CONFIRM, this));
        mNavigationStateManager.navigate(mIsPaused);
    }

    @Override
    public void onAuthentication(AuthenticationException authenticationException, int errorState) {
        // Logs the error, then offers login through the same dialog used by openAuthView.
        Logger.e(TAG, authenticationException.getLocalizedMessage());
        showAuthDialog();
    }

    @Override
    public void showExchangeButton() {
        mExchangeCarButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExchangeButton() {
        mExchangeCarButton.setVisibility(View.GONE);
    }

    @Override
    public void openPostComment(CommentsUserAdvertData userAdvert, CommentAdvertStatus commentAdvertStatus) {
        if (!isAdded()) {
            return;
        }

        CommentPostFragment commentPostFragment =
                mCommentPostRouter.newInstance(mCommentType, mObjectId, 0L, null, userAdvert, commentAdvertStatus);

        // The picker is dismissed before the post form is opened.
        closeCommentAdvertDialog();

        commentPostFragment.setCommentPostListener(this);

        mNavigationStateManager.addNavigationState(new FragmentNavigationState(commentPostFragment, true));
        mNavigationStateManager.navigate(mIsPaused);
    }

    @Override
    public void showMessage(String message) {
        // Ignored when there is no activity, because the toast needs a context.
        if (getActivity() == null) {
            return;
        }

        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    public void showSuccessDeletedComment(Comment deletedComment) {
        showMessage(R.string.fragment_comment_list_deleted);

        // The deleted comment is removed from the flat list and the grouping is rebuilt on the UI
        // thread.
        mCommentList.remove(deletedComment);
        mCommentMap.clear();

        new Thread(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mCommentMap.clear();
                    appendSortedComments(mCommentList);
                    // This update overload receives no advert map, unlike the one in setComments.
                    mCommentAdapter.update(mCommentMap);

                    TorvilioBus.getBus().post(new Comment.CommentListLoadedEvent(mCommentMap.size()));
                });
            }
        }).start();

        // After regrouping locally, asks the presenter to load the list again.
        onRefresh();
    }

    @Override
    public void showFailDeletedComment(Exception e) {
        handleException(e);
    }

    @Override
    public void startLoading() {
        // Loader id 0 is used for both starting and stopping.
        startLoader(0);
    }

    @Override
    public void stopLoading() {
        stopLoader(0);
        // Also ends the swipe refresh spinner, so a swipe-started load and a presenter-started
        // load both finish here.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Called both by the swipe gesture and after a successful deletion.
        mPresenter.onRefresh(mObjectId);
    }

    @Override
    public void onCommentPostSuccess(CommentAdvertStatus commentAdvertStatus) {
        // Tells the presenter first, then shows the success dialog for the given advert status.
        mPresenter.onSuccessPosted(mObjectId, mSource);
        showCommentPostSuccessDialog(commentAdvertStatus);
    }

    @Override
    public void onCommentPostError(String error) {
        mPresenter.onErrorPosted(error);
    }

    @Override
    public void showComplainError(String error) {
        showMessage(error);
    }

    @Override
    public void showComplainSuccess() {
        showMessage(R.string.fragment_comment_list_complained);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_comment_list_post_comment:
                mPresenter.onPostClicked();
                break;
            case R.id.fragment_comment_list_offer_exchange:
                // The analytics event is sent before the fragment manager check, so it fires even
                // when the picker cannot be shown.
                mPropagandaAnalyticsFacadeLazy.getValue()
                        .sendEventOnExchangeButtonClicked(mObjectId, EXCHANGE_COMMENT_SOURCE);

                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager == null) {
                    return;
                }

                // Kept in a field so that openPostComment can dismiss it. Its listener is this
                // fragment.
                commentAdvertDialog = mCommentAdvertBottomSheetDialogRouter.newInstance();
                commentAdvertDialog.setListener(this);
                commentAdvertDialog.show(fragmentManager, COMMENT_ADVERT_LIST_DIALOG_TAG);
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Pull-to-refresh is only enabled while the app bar is fully expanded.
        if (mRefreshLayout == null || mCommentPermission == 0) {
            return;
        }

        mRefreshLayout.setEnabled(offset == 0);
    }

    @Override
    public Measure.Screen getScreenName() {
        // ReadComments is chosen only when the arguments contain the "comment_list" key; otherwise
        // AdvertComments.
        if (getArguments() != null && getArguments().containsKey("comment_list")) {
            return Measure.Screen.ReadComments;
        }

        return Measure.Screen.AdvertComments;
    }

    @Override
    public long getCategoryId() {
        return mCategoryId;
    }

    public void toggleCommentEmptyView(boolean isVisible) {
        mCommentListEmptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the two known request codes are consumed here; every other result
        // goes to super.
        if (requestCode == RC_SMS_CONFIRM && resultCode == Activity.RESULT_OK) {
            onSmsConfirmationSuccess(data);
            return;
        } else if (requestCode == RC_AUTH && resultCode == Activity.RESULT_OK) {
            mPresenter.onAuthSuccess();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Detached first, so the presenter stops calling into a view that is being torn down.
        // stopLoading touches mRefreshLayout, so it runs before super.
        mPresenter.detachView();

        mRefreshLayout.setOnRefreshListener(null);
        stopLoading();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        mIsPaused = false;
        // The flag is cleared first, then navigate(false) gives the manager a chance to perform
        // states that were added while the fragment was paused.
        mNavigationStateManager.navigate(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        mIsPaused = true;
        super.onPause();
    }

    private void showAuthDialog() {
        // The positive button signs out and then opens login with RC_AUTH, and its OK result
        // reaches mPresenter.onAuthSuccess. The returned dialog is kept for onSaveInstanceState.
        mAuthDialog = (Dialog) showDialogSafe(R.string.error,
                R.string.fragment_my_adverts_authentication_error,
                R.string.fragment_list_advert_login, (dialog, which) -> {
                    signOut();
        
                    Intent intent = mAuthRouter.getValue().createIntent(getContext(), "comment_list");
                    mNavigationStateManager.addNavigationState(new ActivityNavigationState(intent, RC_AUTH, this));
                    mNavigationStateManager.navigate(mIsPaused);
                }, R.string.dialog_button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                }, false);
    }

    private void closeCommentAdvertDialog() {
        // No-op when the picker was never opened in this instance and none was found after
        // recreation.
        if (commentAdvertDialog == null) {
            return;
        }

        commentAdvertDialog.dismiss();
    }

    private void showMessage(int messageRes) {
        // requireActivity throws when the fragment is not attached, unlike the String overload,
        // which just returns.
        String message = requireActivity().getResources().getString(messageRes);
        showMessage(message);
    }

    private void onSmsConfirmationSuccess(Intent intent) {
        // A missing result intent is ignored. The extra itself may be null and is passed on as it
        // is.
        if (intent == null) {
            return;
        }

        String message = intent.getStringExtra("sms_confirmation_login_result");
        mPresenter.onAddPhoneSuccess(message);
    }

    /**
     * Показать список комментов, если фрагмент был восстановлен, а коменты не подгрузились.
     */
    private void onCommentListViewStateRestored() {
        // Null when the bundle held no list, in which case the presenter is not told anything.
        if (mCommentList == null) {
            return;
        }

        mPresenter.onStateRestored(mCommentList);
    }

    private void showCommentPostSuccessDialog(CommentAdvertStatus commentAdvertStatus) {
        FragmentManager fragmentManager = getFragmentManager();

        // Without a fragment manager, neither the dialog nor the success analytics event happens.
        if (fragmentManager == null) {
            return;
        }

        mCommentSendSuccessRouter.newInstance(commentAdvertStatus)
                .show(fragmentManager, COMMENT_POST_SUCCESS_DIALOG_TAG);

        mPropagandaAnalyticsFacadeLazy.getValue().sendEventOnPostCommentSuccess();
    }

    private void setCommentAdvertDialogListener() {
        // Looks the picker up by tag, so a dialog that was restored after recreation calls this
        // new instance.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(COMMENT_ADVERT_LIST_DIALOG_TAG);

        if (fragment instanceof ContainerCommentBottomSheetDialogFragment) {
            commentAdvertDialog = (ContainerCommentBottomSheetDialogFragment) fragment;
            commentAdvertDialog.setListener(this);
        }
    }

    private CommentListContract.Presenter getCommentListPresenter(Advertisement advert) {
        // The parameter order is the ownership flag, then the advert, which is null when the
        // "advert_key" argument is absent. The holder is built once and returned by the lambda.
        final ParametersHolder parametersHolder = ParametersHolderKt.parametersOf(mIsOwnAdvert, advert);

        return KoinJavaComponent.get(CommentListContract.Presenter.class, null, () -> parametersHolder);
    }
}
