/*
 * Shows an account balance with two actions, top-up and balance history. The view model is fetched
 * in onViewCreated and then added as a lifecycle observer, and its balance LiveData writes each
 * new value, formatted, into the balance text view. The billing lifecycle object is attached to
 * the fragment lifecycle in onCreate and detached in onDestroy. A sign-out event delivered to the
 * Otto @Subscribe method restarts MainActivity in a fresh task.
 */
package uz.avtoelon.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.payments.presentation.billing.BillingClientLifecycle;
import kz.albevo.sdk.api.models.User;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.main.MainActivity;
import uz.avtoelon.payment.topuplist.TopUpListFragment;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.ColorUtils;

public class PersonalAccountFragment extends BaseFragment implements View.OnClickListener {
    private PersonalAccountViewModel mViewModel;
    /**
     * Resolved from Koin when the fragment is constructed; onCreate adds and onDestroy removes
     * this same instance, so the field must not be reassigned between them.
     */
    private BillingClientLifecycle mBillingClientLifecycle = KoinJavaComponent.get(BillingClientLifecycle.class);
    private TextView mBalanceView;

    public PersonalAccountFragment() {
        // Empty default constructor.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to the fragment lifecycle rather than the view lifecycle, so it outlives view
        // recreation.
        getLifecycle().addObserver(mBillingClientLifecycle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view, R.id.layout_toolbar);
        // Must run before initObservers, which adds this view model as an observer and reads its
        // LiveData.
        mViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), PersonalAccountViewModel.class);
        initAccountView(view);
        initObservers();
        setNavigationUpEnabled(true);
        // INVISIBLE rather than GONE, so the hidden refill item still takes its space in the
        // layout.
        view.findViewById(uz.avtoelon.R.id.layout_item_payment_list_account_refill).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.fragment_personal_account_refill).setOnClickListener(this);
        view.findViewById(R.id.fragment_personal_account_balance_history).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(mBillingClientLifecycle);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.fragment_personal_account_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_personal_account_refill: {
                // The top-up screen is opened only while the fragment still has an activity; the
                // cast result is used only for this null check.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity != null) {
                    BaseFragment fragment = new TopUpListFragment();
                    replaceContentInParent(fragment, true);
                }
                break;
            }
            case R.id.fragment_personal_account_balance_history: {
                Intent intent = BalanceHistoryActivity.createIntent(getContext());
                startActivity(intent);
                break;
            }
        }
    }

    @Subscribe
    public void userSignedOut(User.OnSignedOutEvent event) {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to this
        // account screen after sign-out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initAccountView(View view) {
        mBalanceView = view.findViewById(uz.avtoelon.R.id.layout_item_payment_list_account_balance);
        ColorUtils.setLeftDrawableTint(mBalanceView, R.color.paid_service_icon_wallet);
    }

    private void initObservers() {
        getLifecycle().addObserver(mViewModel);

        // The view lifecycle owner stops updates once the view is destroyed, so mBalanceView is
        // never written after its view is gone; the lambda returns Unit because it is a Kotlin
        // function type.
        LiveDataExtensionKt.observe(mViewModel.getBalanceLiveData(), getViewLifecycleOwner(), (balance) -> {
            handleBalance(balance);
            return Unit.INSTANCE;
        });
    }

    private void handleBalance(Long balance) {
        String balanceText = getString(R.string.layout_item_payment_balance_format, balance);
        mBalanceView.setText(balanceText);
    }
}
