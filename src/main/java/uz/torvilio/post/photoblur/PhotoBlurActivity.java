/*
 * Lets the user paint over a photo and writes the edited picture back over the same file. onCreate
 * reads the path from the intent, wires the buttons and switch to this activity, then loadImage
 * decodes the file on a worker thread, scaled to the display size, and hands it to the
 * BlurringView. Work started on that thread reaches the views through runOnUiThread or View.post.
 * Ready saves a JPEG and returns RESULT_OK. Cancel and back return RESULT_CANCELED, and running
 * out of memory while decoding returns result code -2.
 */
package uz.torvilio.post.photoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.util.AppUtils;

/**
 * Screen for applying mosaic to a photo.
 * Photo path must be passed as a string extra of the starting intent
 * with key {@code "image_path_key"}
 */
public class PhotoBlurActivity
    extends BaseActivity
    implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        BlurringView.OnDrawListener
{
    /**
     * JPEG quality handed to Bitmap.compress in saveImage, on its 0 to 100 scale.
     */
    private static final int IMAGE_QUALITY = 75;
    @NonNull
    private static final String TAG = Logger.makeLogTag("PhotoBlurActivity");
    @NonNull
    private Analytics mAnalytics = KoinJavaComponent.get(Analytics.class);
    private Button mCleanButton;
    private BlurringView mBlurringView;
    private String mPath;
    private View mLoadingView;

    @CallSuper
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_blur);

        mPath = getIntent().getStringExtra("image_path_key");
        // An absent or empty path throws during creation, because every later step reads or writes
        // this file.
        if (Utils.isEmpty(mPath)) {
            throw new IllegalArgumentException("argument path cannot be empty");
        }
        mCleanButton = (Button) findViewById(R.id.activity_photo_blur_button_clean);
        mBlurringView = (BlurringView) findViewById(R.id.activity_photo_blur_blurring_view);
        mLoadingView = findViewById(R.id.activity_photo_blur_loading_view);
        Button cancelButton = (Button) findViewById(R.id.activity_photo_blur_button_cancel);
        Button readyButton = (Button) findViewById(R.id.activity_photo_blur_button_ready);
        SwitchCompat bluringSwitch = (SwitchCompat) findViewById(R.id.activity_photo_blur_switch);
        mCleanButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        readyButton.setOnClickListener(this);
        bluringSwitch.setOnCheckedChangeListener(this);

        loadImage(mPath, mBlurringView, bluringSwitch);
        // Timing starts only on a fresh launch, so an activity recreated from saved state does not
        // restart the measurement.
        if (savedInstanceState == null) {
            mAnalytics.startTiming(Measure.Timing.setTag(Measure.Timing.PHOTO_BLURING, TAG));
        }
        mAnalytics.sendScreenView(Measure.Screen.PhotoBlur);
    }

    /**
     * Called by BlurringView through the listener set in loadImage; it enables the clean button
     * once something has been drawn.
     */
    @Override
    public void onDraw() {
        if (!mCleanButton.isEnabled()) {
            mCleanButton.setEnabled(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation the clean button is enabled only if the view reports at least one path;
        // for example, 0 paths leaves it disabled.
        mCleanButton.setEnabled(mBlurringView.getPathsSize() > 0);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(@NonNull final View view) {
        switch (view.getId()) {
            case R.id.activity_photo_blur_button_clean:
                // Clearing removes all paths, so the clean button is disabled until the next
                // onDraw enables it again.
                mBlurringView.clear();
                mCleanButton.setEnabled(false);
                break;
            case R.id.activity_photo_blur_button_ready:
                try {
                    // setResult and finish run only if saving succeeds; on failure the screen
                    // stays open with a snackbar, and duration 0 is Snackbar.LENGTH_LONG.
                    saveImage();
                    // The result copies the starting intent, so the caller gets back the same
                    // image_path_key extra.
                    setResult(RESULT_OK, new Intent(getIntent()));
                    finish();
                } catch (IOException e) {
                    Snackbar.make(view, R.string.activity_photo_blur_cannot_save_photo, 0).show();
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                } catch (OutOfMemoryError e) {
                    Snackbar.make(view, R.string.fragment_photo_attach_error_out_of_memory, 0).show();
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                }
                break;
            case R.id.activity_photo_blur_button_cancel:
                // The cancel button goes through onBackPressed, so it reports the same
                // RESULT_CANCELED as the system back action.
                mBlurringView.clear();
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_CANCELED, new Intent(getIntent()));
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Switch on selects paint mode and switch off selects translate mode.
        mBlurringView.setTouchMode(getTouchMode(isChecked));
    }


    private void loadImage(
            @NonNull final String filepath,
            @NonNull final BlurringView blurringView,
            @NonNull final SwitchCompat switchMode) {
        showLoadingIndicator(true);
        // The display size is read on the UI thread before the worker starts, and the decoder uses
        // it as the requested bitmap size.
        final Point size = getDisplaySize();
        final int reqWidth = size.x;
        final int reqHeight = size.y;

        new Thread(TAG + "[PhotoLoading]") {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = AppUtils.decodeBitmapFromFile(filepath, reqWidth, reqHeight);
                    blurringView.setImage(bitmap);
                    // Touch mode, the draw listener and hiding the loader are posted to the UI
                    // thread. The switch is read at that moment, so a toggle made during loading
                    // is applied.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            blurringView.setTouchMode(getTouchMode(switchMode.isChecked()));
                            blurringView.setOnDrawListener(PhotoBlurActivity.this);
                            showLoadingIndicator(false);
                        }
                    });
                } catch (final OutOfMemoryError e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingIndicator(false);
                            Intent intent = new Intent(getIntent());
                            intent.putExtra("image_path_key", mPath);
                            // -2 is a custom code, different from RESULT_OK (-1) and
                            // RESULT_CANCELED (0), and the path is returned as an extra.
                            setResult(-2, intent);
                            // finish directly so the out-of-memory result is not replaced by the cancel result
                            finish();
                        }
                    });
                }
            }
        }.start();
    }

    @NonNull
    private BlurringView.TouchMode getTouchMode(final boolean isChecked) {
        return isChecked ? BlurringView.TouchMode.MODE_PAINT : BlurringView.TouchMode.MODE_TRANSLATE;
    }

    @NonNull
    private Point getDisplaySize() {
        Display d = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        return size;
    }

    private void showLoadingIndicator(final boolean isLoading) {
        // On the main thread the visibility changes at once; from any other thread it is posted to
        // the view's queue, and nothing happens if the view is not yet assigned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        } else {
            final View view = mLoadingView;
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Save edited image to file.
     * @throws IOException
     */
    private void saveImage() throws IOException {
        // The stream is closed in finally even when compress throws; the bitmap is recycled only
        // after a successful write.
        Bitmap bitmap = mBlurringView.getBitmap();
        OutputStream out = new FileOutputStream(mPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out);
        } finally {
            out.close();
        }
        bitmap.recycle();
    }
}
