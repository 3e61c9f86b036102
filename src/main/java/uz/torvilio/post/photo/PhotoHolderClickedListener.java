package uz.torvilio.post.photo;

import android.view.View;

/**
 * Item-level variant of the photo callbacks, reporting only the adapter position and the clicked
 * view.
 */
interface PhotoHolderClickedListener {

    /**
     * Click on delete photo button
     *
     * @param photoPosition Clicked position
     * @param deleteView    Clicked view
     */
    void onPhotoDeleteClicked(int photoPosition, View deleteView);

    /**
     * Click on photo
     *
     * @param photoPosition Clicked position
     * @param button        Clicked view
     */
    void onPhotoClicked(int photoPosition, View button);
}
