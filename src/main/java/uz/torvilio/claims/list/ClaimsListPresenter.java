/*
 * Decides what the claims screen shows, keeping the view and the advert id for its whole life.
 * Creation sets up the toolbar and starts a load. A finished load hides the progress bar and
 * either shows the claims or passes the error to the view. Retry shows progress, hides the list
 * and error panel, and loads again.
 */
package uz.torvilio.claims.list;

import android.app.Activity;

import java.util.List;

import kz.albevo.network.model.Response;

import uz.torvilio.model.Claim;

class ClaimsListPresenter implements ClaimsListContract.Presenter {

    private ClaimsListContract.View mAdvertClaimView;
    private long mAdvertId;

    ClaimsListPresenter(ClaimsListContract.View advertClaimView, long advertId) {
        mAdvertClaimView = advertClaimView;
        mAdvertId = advertId;
    }

    @Override
    public void onRetryClicked() {
        mAdvertClaimView.showProgressBar();
        mAdvertClaimView.hideView();
        mAdvertClaimView.loadClaimsList(mAdvertId, true);
    }

    @Override
    public void onSendClaimResult(int resultCode) {
        // Only RESULT_OK closes the list; a cancelled post leaves it open for another pick.
        if (resultCode == Activity.RESULT_OK) mAdvertClaimView.close();
    }

    @Override
    public void onClaimsListLoaded(Response<List<Claim>> data) {
        if (data.isSuccess()) {
            mAdvertClaimView.hideProgressBar();
            mAdvertClaimView.showClaimsList(data.result);
        } else {
            mAdvertClaimView.hideProgressBar();
            mAdvertClaimView.handleException(data.exception);
        }

    }

    @Override
    public void onClaimsItemClicked(Claim object) {
        mAdvertClaimView.openAdvertPostClaim(mAdvertId, object);
    }

    @Override
    public void onViewCreated() {
        mAdvertClaimView.initToolbar();
        mAdvertClaimView.loadClaimsList(mAdvertId, false);
    }
}
