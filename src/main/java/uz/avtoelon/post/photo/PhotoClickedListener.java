/*
 * Declares two callbacks, onPhotoClicked and onPhotoDeleteClicked, each receiving the
 * RecyclerView, the Photo, its position and an anchor View.
 */
package uz.avtoelon.post.photo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kz.albevo.sdk.api.models.files.Photo;

interface PhotoClickedListener {

    void onPhotoClicked(RecyclerView recyclerView, Photo photo, int position, View anchor);

    void onPhotoDeleteClicked(RecyclerView recyclerView, Photo photo, int position, View anchor);

}
