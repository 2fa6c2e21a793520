// Stand-in replacement of chrisbanes' PhotoView library's PhotoViewAttacher (uk.co.senab.photoview, 1.2 API), written for this project.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches the taps on an ImageView; a tap on the shown picture reaches the OnPhotoTapListener with
 * its place as fractions (0..1) of the picture's width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Only single taps are handled here; the library's attacher also zooms with pinch and
        // double tap, which this stub does not do.
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        Drawable drawable = mImageView.getDrawable();
        if (mPhotoTapListener == null || drawable == null) {
            return false;
        }
        RectF rect = new RectF(drawable.getBounds());
        Matrix matrix = new Matrix(mImageView.getImageMatrix());
        matrix.postTranslate(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        matrix.mapRect(rect);
        if (rect.width() <= 0 || rect.height() <= 0 || !rect.contains(x, y)) {
            return false;
        }
        mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        return true;
    }
}
