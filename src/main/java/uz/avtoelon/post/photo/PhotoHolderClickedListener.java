/*
 * Declares two callbacks that carry only an item position and an anchor View.
 */
package uz.avtoelon.post.photo;

import android.view.View;

interface PhotoHolderClickedListener {

    void onPhotoClicked(int position, View anchor);

    void onPhotoDeleteClicked(int position, View anchor);

}
