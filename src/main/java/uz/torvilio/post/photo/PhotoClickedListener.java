package uz.torvilio.post.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kz.albevo.sdk.api.models.files.Photo;

/**
 * Callbacks for a photo list item, reporting the RecyclerView and the Photo along with the clicked
 * position and view, so the receiver needs no lookup by position.
 */
interface PhotoClickedListener {

    /**
     * Click on delete photo button
     *
     * @param parent        RecyclerView
     * @param photo         Clicked {@link Photo}
     * @param photoPosition Clicked position
     * @param deleteView    Clicked view
     */
    void onPhotoDeleteClicked(RecyclerView parent, Photo photo, int photoPosition, View deleteView);

    /**
     * Click on photo
     *
     * @param parent        RecyclerView
     * @param photo         Clicked {@link Photo}
     * @param photoPosition Clicked position
     * @param button        Clicked view
     */
    void onPhotoClicked(RecyclerView parent, Photo photo, int photoPosition, View button);
}
