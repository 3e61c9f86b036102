/*
 * Hosts the user's adverts list and first sends a signed-out user to authentication. Its router
 * and status-argument helper are resolved from Koin in the constructor. onCreate shows the list at
 * once for a signed-in user; otherwise onActivityResult adds the list fragment once sign-in is
 * confirmed and then continues the pending screen chain, while deferOpening reports true as long
 * as no user is signed in. An optional advert_status_name extra is mapped to a status that the
 * router receives when the fragment is built.
 */
package uz.torvilio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.deeplink.model.ScreenType;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.User;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.ui.model.AdvertStatusArgument;
import uz.torvilio.useradverts.MyAdvertsFragment;
import uz.torvilio.useradverts.MyAdvertsRouter;

public class MyAdvertsActivity extends BaseActivity {

    private static final String SCREEN_NAME_KEY = "cabinet";

    private static final int AUTH_RC = 1;

    private MyAdvertsRouter mMyAdvertsRouter;
    private AdvertStatusArgument mAdvertStatusArgument;

    public static ScreenData createScreenData() {
        // Describes this screen as an activity under the cabinet key.
        return new ScreenData(new ScreenType.Activity(), SCREEN_NAME_KEY);
    }

    public static Intent createIntent(Context context, ScreenData data) {
        // The screen data is ignored, so every such request opens the same default screen.
        return createIntent(context);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MyAdvertsActivity.class);
    }

    public MyAdvertsActivity() {
        mMyAdvertsRouter = KoinJavaComponent.<MyAdvertsRouter>get(MyAdvertsRouter.class);
        mAdvertStatusArgument = KoinJavaComponent.<AdvertStatusArgument>get(AdvertStatusArgument.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_adverts);

        // On recreation the fragment restored by the system is kept and no second auth screen is
        // launched.
        if (savedInstanceState != null) {
            return;
        }

        if (User.getCurrentUser() == null) {
            Intent intent = new AuthRouter().createIntent(this);
            startActivityForResult(intent, AUTH_RC);
            return;
        }

        replaceContent(createMyAdvertsFragment(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the list fragment is already in place, nothing more is done.
        if (getDefaultContent() instanceof MyAdvertsFragment) return;

        // A signed-in user after any result also counts, so the list opens even when the result
        // code was not OK.
        boolean isUserAuthenticated = (requestCode == AUTH_RC && resultCode == RESULT_OK)
                || User.getCurrentUser() != null;

        if (!isUserAuthenticated) {
            finish();
            return;
        }

        mStateSaved = false;
        replaceContent(createMyAdvertsFragment(), false);

        // Continues any pending screen chain now that the list is shown.
        if (mScreenNavigator != null) {
            mScreenNavigator.continueOpenScreenChain();
        }
    }

    @Override
    protected boolean deferOpening() {
        return User.getCurrentUser() == null;
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_my_adverts_container;
    }

    private MyAdvertsFragment createMyAdvertsFragment() {
        Counter.Status status = findStatus();

        return mMyAdvertsRouter.createFragment(status);
    }

    private Counter.Status findStatus() {
        Intent intent = getIntent();
        // Without the extra the status is null.
        if (!isIntentContainsKey(intent, "advert_status_name")) return null;

        String statusName = intent.getStringExtra("advert_status_name");

        return mAdvertStatusArgument.findAdvertStatusByName(statusName);
    }

    private boolean isIntentContainsKey(Intent intent, String key) {
        // Checks that the key exists, not its value, so a key mapped to null still counts and
        // getStringExtra then returns null.
        return intent != null && intent.getExtras() != null && intent.getExtras().containsKey(key);
    }
}
