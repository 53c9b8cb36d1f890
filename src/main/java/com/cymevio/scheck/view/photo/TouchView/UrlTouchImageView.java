package com.cymevio.scheck.view.photo.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows one picture fitted to the view; two fingers zoom it (1x to 4x) and one finger drags it
 * while zoomed. Loads http(s) and file:// URLs, and bare local paths as file:// URLs.
 */
public class UrlTouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;
    private int lastPointerCount;
    private Bitmap bitmap;

    public UrlTouchImageView(Context context, String url) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // Kept out of the memory cache, so the bitmap belongs to this view alone and
        // recycleCacheBitmap cannot free one that a thumbnail elsewhere still draws.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().loadImage(url.contains("://") ? url : "file://" + url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmap = loadedImage;
                setImageBitmap(loadedImage);
                fit();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Centres the whole picture in the view at zoom 1. Waits until both the picture and the size
     * are known.
     */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) return;
        scale = 1f;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the picture on screen: centred on an axis where it is smaller than the view, otherwise
     * with no gap at either edge.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) return (size - end - start) / 2;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    /**
     * While zoomed or pinched, the pager above is asked not to take the gesture; otherwise it may
     * take a sideways drag and turn the page. The request lasts until the next finger goes down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        if (scale > 1f || count > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A drag step counts only between two one-finger events, so lifting one finger of a pinch
        // does not make the picture jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == 1 && lastPointerCount == 1 && scale > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        lastPointerCount = count;
        return true;
    }

    public void recycleCacheBitmap() {
        if (bitmap != null) {
            setImageDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
    }
}
