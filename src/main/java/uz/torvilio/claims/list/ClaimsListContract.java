/*
 * Splits the claims list screen into a passive view and a presenter: the presenter reacts to
 * screen events and drives the view through the View methods, while the view forwards user and
 * loader events to the Presenter methods.
 */
package uz.torvilio.claims.list;

import java.util.List;

import kz.albevo.network.model.Response;

import uz.torvilio.model.Claim;

interface ClaimsListContract {
    interface View {
        void initToolbar();

        void loadClaimsList(long advertId, boolean isHideView);

        void openAdvertPostClaim(long advertId, Claim claim);

        void close();

        void showClaimsList(List<Claim> data);

        void handleException(Throwable exception);

        void hideProgressBar();

        void showProgressBar();

        void hideView();
    }

    interface Presenter {

        void onViewCreated();

        void onClaimsListLoaded(Response<List<Claim>> data);

        void onClaimsItemClicked(Claim object);

        void onSendClaimResult(int resultCode);

        void onRetryClicked();
    }
}
