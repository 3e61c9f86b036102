package uz.avtoelon.claims.list.presentation;

import java.util.List;

import uz.avtoelon.model.Claim;

/**
 * Contract between ClaimsListActivity and its presenter.
 */
public interface ClaimsListContract {

    interface View {
        void openAdvertPostClaim(long advertId, Claim claim);

        void close();

        void showClaimsList(List<Claim> claims);

        void handleException(Throwable e);

        void initToolbar();

        void hideProgressBar();

        void showProgressBar();

        void hideView();
    }

    /**
     * Call order: attachView first, then onViewCreated, and detachView when the activity is
     * destroyed.
     */
    interface Presenter {
        /**
         * all logic for work {@link ClaimsListActivity} is here
         */
        void onViewCreated(Long advertId);

        /**
         * all work is done, activity is destroyed
         */
        void detachView();

        /**
         * the view is attached before onViewCreated()
         */
        void attachView(View view);

        /**
         * when claims from server for the current advert received
         *
         * @param claims
         */
        void onSuccessLoadClaimsList(List<Claim> claims);

        /**
         * some problem occur while loading claims list
         *
         * @param e
         */
        void onErrorLoadClaimsList(Exception e);

        /**
         * When the user click on the item of the list
         *
         * @param claim
         */
        void onClaimsItemClicked(Claim claim);

        /**
         * When the user sent the claim
         *
         * @param resultCode
         */
        void onSendClaimResult(int resultCode);

        /**
         * Called from the retry button in the error layout shown when there is no connection.
         */
        void onRetryClicked();
    }
}
