/*
 * Hosts the personal account screen, which requires a signed-in user. On a fresh start it shows
 * PersonalAccountFragment at once when a user exists. Otherwise it first opens the authentication
 * screen for a result, shows the fragment once a user exists, and finishes when none does. After
 * the fragment is placed, any pending screen chain from mScreenNavigator is resumed, and only
 * top-up list fragments may be opened inside this screen.
 */
package uz.avtoelon.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.deeplink.model.ScreenType;
import kz.albevo.sdk.api.models.User;

import uz.avtoelon.R;
import uz.avtoelon.payment.topuplist.TopUpListFragment;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;

public class PersonalAccountActivity extends BaseActivity {

    private static final String SCREEN_NAME = "personal_account";
    private static final int AUTH_RC = 1;

    public static ScreenData createScreenData() {
        return new ScreenData(new ScreenType.Activity(), SCREEN_NAME);
    }

    public static Intent createIntent(Context context, ScreenData screenData) {
        return new Intent(context, PersonalAccountActivity.class);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PersonalAccountActivity.class);
    }

    @Override
    protected boolean deferOpening() {
        // True when no user is signed in.
        return User.getCurrentUser() == null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_account);

        // On recreation the fragment manager restores the fragment that was shown, so neither
        // authentication nor a new fragment is started again.
        if (savedInstanceState != null) {
            return;
        }

        if (User.getCurrentUser() == null) {
            AuthRouter authRouter = new AuthRouter();
            startActivityForResult(authRouter.createIntent(this), AUTH_RC);
        } else {
            replaceContent(new PersonalAccountFragment(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once PersonalAccountFragment is in place, later results go only to the superclass.
        if (getDefaultContent() instanceof PersonalAccountFragment) {
            return;
        }

        // A user present after any result also counts, so a sign-in completed some other way still
        // opens the account.
        boolean isAuthenticated = (resultCode == RESULT_OK && requestCode == AUTH_RC)
                || User.getCurrentUser() != null;
        if (!isAuthenticated) {
            finish();
            return;
        }

        mStateSaved = false;
        replaceContent(new PersonalAccountFragment(), false);

        if (mScreenNavigator == null) {
            return;
        }
        // The pending screen chain is resumed only after the account fragment is in place.
        mScreenNavigator.continueOpenScreenChain();
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_personal_account_container;
    }

    @Override
    protected boolean openFragment(BaseFragment fragment) {
        // Only top-up list fragments are placed here, passing true as the second argument of
        // replaceContent, unlike the account fragment. False tells the caller the fragment was not
        // opened.
        if (!(fragment instanceof TopUpListFragment)) {
            return false;
        }

        replaceContent(fragment, true);
        return true;
    }
}
