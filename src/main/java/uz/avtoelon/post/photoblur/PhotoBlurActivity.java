/*
 * Shows a photo read from a file path in the launching intent, lets the user blur parts of it on a
 * BlurringView, and writes the result back over the same file as a JPEG. onCreate reads the path,
 * wires the buttons and the mode switch, then starts loadImage, which decodes a bitmap sized to
 * the display on a worker thread and finishes view setup on the UI thread. The clean button is
 * turned on by the view's draw callback and turned off again when the view is cleared. Ready saves
 * and returns RESULT_OK, cancel and back return RESULT_CANCELED, and a decode out-of-memory
 * finishes with an error code.
 */
package uz.avtoelon.post.photoblur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import uz.avtoelon.R;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.util.AppUtils;

public class PhotoBlurActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, BlurringView.OnDrawListener {

    private static final String TAG = Logger.makeLogTag("PhotoBlurActivity");

    /**
     * JPEG quality on the 0–100 scale passed to Bitmap.compress in saveImage.
     */
    private static final int IMAGE_QUALITY = 75;

    private Button mCleanButton;
    private BlurringView mBlurringView;
    private View mLoadingView;

    /**
     * Read from the "image_path_key" extra; it is both the source decoded by loadImage and the
     * destination that saveImage overwrites.
     */
    private String mPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_blur);

        mPath = getIntent().getStringExtra("image_path_key");
        // A missing or empty path throws from onCreate, so the screen never shows without a file
        // to work on.
        if (Utils.isEmpty(mPath)) {
            throw new IllegalArgumentException("argument path cannot be empty");
        }

        mCleanButton = (Button) findViewById(R.id.activity_photo_blur_button_clean);
        mBlurringView = (BlurringView) findViewById(R.id.activity_photo_blur_blurring_view);
        mLoadingView = findViewById(R.id.activity_photo_blur_loading_view);
        Button cancelButton = (Button) findViewById(R.id.activity_photo_blur_button_cancel);
        Button readyButton = (Button) findViewById(R.id.activity_photo_blur_button_ready);
        SwitchCompat modeSwitch = (SwitchCompat) findViewById(R.id.activity_photo_blur_switch);

        mCleanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        readyButton.setOnClickListener(this);
        modeSwitch.setOnCheckedChangeListener(this);

        // The switch is passed along so that the touch mode applied after decoding matches its
        // state at that moment.
        loadImage(mPath, mBlurringView, modeSwitch);
    }

    @Override
    public void onDraw() {
        // onDraw can fire on every redraw, so once the button is on this returns without touching
        // it again.
        if (mCleanButton.isEnabled()) return;
        mCleanButton.setEnabled(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After state restore the button state is derived from how many paths the view holds,
        // since otherwise only onDraw turns it on.
        mCleanButton.setEnabled(mBlurringView.getPathsSize() > 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_photo_blur_button_ready) {
            try {
                // saveImage runs before setResult, so a failed write leaves the activity open with
                // a snackbar and no result set.
                saveImage();
                // Copying the incoming intent hands the caller back its own extras, including the
                // image path.
                setResult(Activity.RESULT_OK, new Intent(getIntent()));
                finish();
            } catch (IOException exception) {
                Snackbar.make(v, R.string.activity_photo_blur_cannot_save_photo,
                        Snackbar.LENGTH_LONG).show();
                Logger.e(TAG, exception.getLocalizedMessage(), exception);
            } catch (OutOfMemoryError error) {
                Snackbar.make(v, R.string.fragment_photo_attach_error_out_of_memory,
                        Snackbar.LENGTH_LONG).show();
                Logger.e(TAG, error.getLocalizedMessage(), error);
            }
        } else if (id == R.id.activity_photo_blur_button_clean) {
            mBlurringView.clear();
            // The view is emptied and the button stays off until the next onDraw turns it on.
            mCleanButton.setEnabled(false);
        } else if (id == R.id.activity_photo_blur_button_cancel) {
            // Cancel clears the view and then goes through onBackPressed, which sets the cancelled
            // result.
            mBlurringView.clear();
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_CANCELED, new Intent(getIntent()));
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBlurringView.setTouchMode(getTouchMode(isChecked));
    }

    private void loadImage(final String path, final BlurringView blurringView,
                           final SwitchCompat modeSwitch) {
        showLoadingIndicator(true);
        final int reqWidth;
        final int reqHeight;
        {
            // The display size bounds the decoded bitmap, keeping large photos from being decoded
            // at full resolution.
            Point point = getDisplaySize();
            reqWidth = point.x;
            reqHeight = point.y;
        }
        Thread thread = new Thread(TAG + "[PhotoLoading]") {
            @Override
            public void run() {
                try {
                    // Decoding and setImage both run on this worker thread; only the view wiring
                    // below is moved to the UI thread.
                    Bitmap bitmap = AppUtils.decodeBitmapFromFile(path, reqWidth, reqHeight);
                    blurringView.setImage(bitmap);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The touch mode and draw listener are attached only after the image
                            // is set, so drawing callbacks start with a loaded image.
                            blurringView.setTouchMode(getTouchMode(modeSwitch.isChecked()));
                            blurringView.setOnDrawListener(PhotoBlurActivity.this);
                            showLoadingIndicator(false);
                        }
                    });
                } catch (OutOfMemoryError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingIndicator(false);
                            Intent intent = new Intent(getIntent());
                            intent.putExtra("image_path_key", mPath);
                            // -2 tells the caller the photo could not be loaded for lack of memory
                            setResult(PhotoBlurRouterKt.RESULT_ERROR_OOM, intent);
                            finish();
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private BlurringView.TouchMode getTouchMode(boolean isTouchPaintMode) {
        // Checked switch means painting blur, unchecked means moving the image.
        return isTouchPaintMode
                ? BlurringView.TouchMode.MODE_PAINT
                : BlurringView.TouchMode.MODE_TRANSLATE;
    }

    private Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    private void showLoadingIndicator(final boolean isLoading) {
        // On the main thread the visibility is set directly; from any other thread it is posted to
        // the view's queue, and the null check covers only that posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (mLoadingView == null) return;
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    private void saveImage() throws IOException {
        Bitmap bitmap = mBlurringView.getBitmap();
        // The source file itself is overwritten; the finally block closes the stream even if
        // compress throws.
        OutputStream stream = new FileOutputStream(mPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, stream);
        } finally {
            stream.close();
        }
        // The bitmap is recycled after writing, so it must not be drawn or compressed again
        // afterwards.
        bitmap.recycle();
    }
}
