/*
 * Shows a picture in an ImageView with a CropOverlayView on top, and converts the overlay's crop
 * window back into picture pixels. The constructor reads guidelines, auto-zoom, aspect ratio and
 * an optional starting image from XML. On each measure and size change the view fits the picture
 * centre-inside itself, stores that rectangle in the overlay's bitmapRect and calls
 * initCropWindow, so the overlay knows where the picture sits. The rotation angle is saved and is
 * reapplied on restore when a picture is already set.
 */
package com.p.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.plauncher.R;
import com.p.cropper.cropwindow.CropOverlayView;

import wallpaper.AppUtils;

public class CropImageView extends FrameLayout {

	public CropOverlayView cropOverlay;
	public final ImageView imageView;
	public int degreesRotated = 0;
	public Bitmap bitmap;

	public int cropWidth;
	public int cropHeight;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

        // Attribute indices: 0 and 1 are the aspect ratio parts (default 1), 2 is auto-zoom
        // (default false), 3 is guidelines (default 1) and 4 is a starting image resource, where 0
        // means none.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.p.launcher.R.styleable.CropImageView, 0, 0);
        boolean isAutoZoomEnabled;
        int guidelines;
        int aspectRatioX;
        int aspectRatioY;
		int backgroundImageId;
        try {
            guidelines = typedArray.getInteger(3, 1);
            isAutoZoomEnabled = typedArray.getBoolean(2, false);
            aspectRatioX = typedArray.getInteger(0, 1);
            aspectRatioY = typedArray.getInteger(1, 1);
            backgroundImageId = typedArray.getResourceId(4, 0);
        } finally {
            // Recycling in finally releases the array even if a read throws.
            typedArray.recycle();
        }
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.crop_image_view, this, true);
		
		imageView = v.findViewById(R.id.ImageView_image);

		if (backgroundImageId != 0) {
			this.bitmap = BitmapFactory.decodeResource(getResources(), backgroundImageId);
			imageView.setImageBitmap(bitmap);
			if (cropOverlay != null && cropOverlay.initialized) {
				cropOverlay.initCropWindow(cropOverlay.bitmapRect);
				cropOverlay.invalidate();
			}
		}

		cropOverlay = v.findViewById(R.id.CropOverlayView);
		// Only 0, 1 and 2 are accepted; any other XML value makes inflation fail with
		// IllegalArgumentException.
		if (guidelines < 0 || guidelines > 2) {
			throw new IllegalArgumentException("Guideline value must be set between 0 and 2. See documentation.");
		}
		cropOverlay.guidelines = guidelines;
		cropOverlay.autoZoomEnabled = isAutoZoomEnabled;

		if (aspectRatioX <= 0) {
			throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
		}
		float ratioX = aspectRatioX;
		cropOverlay.targetAspectRatio = ratioX / cropOverlay.aspectRatioY;
		if (aspectRatioY <= 0) {
			throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
		}
		cropOverlay.aspectRatioY = aspectRatioY;
		// For a 16:9 attribute pair this gives 16 / 9, about 1.78, using float division because
		// ratioX is a float.
		cropOverlay.targetAspectRatio = ratioX / aspectRatioY;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Correct final crop size
		if (cropWidth > 0 && cropHeight > 0) {
			// Once a picture has been measured, the layout params are pinned to the fitted crop
			// size, so later layout passes size the view to the picture.
			final ViewGroup.LayoutParams updatedCropLayoutParams = this.getLayoutParams();
			updatedCropLayoutParams.width = cropWidth;
			updatedCropLayoutParams.height = cropHeight;
            this.setLayoutParams(updatedCropLayoutParams);
		}
	}


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (bitmap != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int desiredWidth;
            int desiredHeight;

            double viewToBitmapWidthRatio = Double.POSITIVE_INFINITY;
            double viewToBitmapHeightRatio = Double.POSITIVE_INFINITY;

            // A zero height spec size, as under UNSPECIFIED, is treated as the picture's own
            // height.
            if (heightSize == 0) {
                heightSize = bitmap.getHeight();
            }

            // Checks if either width or height needs to be fixed
            if (widthSize < bitmap.getWidth()) {
                viewToBitmapWidthRatio = (double) widthSize / (double) bitmap.getWidth();
            }
            if (heightSize < bitmap.getHeight()) {
                viewToBitmapHeightRatio = (double) heightSize / (double) bitmap.getHeight();
            }

            // A picture smaller than both bounds keeps its native size; it is never enlarged here.
            if (viewToBitmapWidthRatio == Double.POSITIVE_INFINITY && viewToBitmapHeightRatio == Double.POSITIVE_INFINITY) {
                desiredWidth = bitmap.getWidth();
                desiredHeight = bitmap.getHeight();
            } else if (viewToBitmapWidthRatio <= viewToBitmapHeightRatio) {
                desiredWidth = widthSize;
                desiredHeight = (int) (bitmap.getHeight() * viewToBitmapWidthRatio);
            } else {
                desiredHeight = heightSize;
                desiredWidth = (int) (bitmap.getWidth() * viewToBitmapHeightRatio);
            }

            int width = desiredWidth;
            int height = desiredHeight;

            // EXACTLY overrides the fitted size, AT_MOST caps it and UNSPECIFIED keeps it. With
            // EXACTLY 1080 wide and AT_MOST 1920 high, the example above stays 1080 by 540.
            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;
                case MeasureSpec.AT_MOST:
                    width = Math.min(desiredWidth, widthSize);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    break;
            }

            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
                case MeasureSpec.AT_MOST:
                    height = Math.min(desiredHeight, heightSize);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    break;
            }

            // Save crop dimensions
            cropWidth = width;
            cropHeight = height;

            // Set the crop window size via the crop overlay
            final Rect scaledBitmapRect = AppUtils.calculateCenterInsideRect(
                    bitmap.getWidth(), bitmap.getHeight(),
                    cropWidth, cropHeight);
            // bitmapRect is set before initCropWindow, which receives the same rectangle.
            cropOverlay.bitmapRect = scaledBitmapRect;
            cropOverlay.initCropWindow(scaledBitmapRect);

            // MUST CALL THIS
            setMeasuredDimension(cropWidth, cropHeight);
        } else {
            cropOverlay.bitmapRect = null;
            // With no picture the view takes the spec sizes, and the null bitmapRect makes
            // getCroppedImage return null.
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recomputes the fitted rectangle from the final width and height, which can differ from
		// the measured crop size.
		if (bitmap != null) {
			final Rect bitmapRect = AppUtils.calculateCenterInsideRect(
					bitmap.getWidth(),
					bitmap.getHeight(),
					getWidth(),
					getHeight());

			// Initialize the crop window
			cropOverlay.bitmapRect = bitmapRect;
			cropOverlay.initCropWindow(bitmapRect);
		} else {
			cropOverlay.bitmapRect = null;
		}
	}



	@Override
	public final Parcelable onSaveInstanceState() {
		final Bundle bundle = new Bundle();
		// Parent state is nested under "instanceState" so that restore can unwrap it and hand
		// super its own state rather than the wrapping Bundle.
		bundle.putParcelable("instanceState", super.onSaveInstanceState());

        bundle.putInt("DEGREES_ROTATED", degreesRotated);

		return bundle;
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
			final Bundle bundle = (Bundle) state;

			// The saved angle is applied only when a picture exists at restore time; otherwise it
			// is dropped and degreesRotated keeps its current value.
			if (bitmap != null) {
				// Set the initial rotation
				degreesRotated = bundle.getInt("DEGREES_ROTATED");
                Matrix matrix = new Matrix();
                matrix.postRotate(degreesRotated);
                Bitmap bm = bitmap;
                // Rotates by the saved degrees with filtering; at 90 degrees a 2000 by 1000
                // picture becomes 1000 by 2000.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                this.bitmap = rotatedBitmap;
                imageView.setImageBitmap(rotatedBitmap);
                if (cropOverlay != null && cropOverlay.initialized) {
                    cropOverlay.initCropWindow(cropOverlay.bitmapRect);
                    cropOverlay.invalidate();
                }
				degreesRotated = degreesRotated;
			}
			state = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(state);
	}

	/**
	 * Shows a new picture; the crop window is placed over it again on the next measure pass.
	 */
	public final void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		// The new picture's bitmapRect is computed on the next measure; the reinit below still
		// uses the current rectangle.
		requestLayout();
		if (cropOverlay.initialized) {
			cropOverlay.initCropWindow(cropOverlay.bitmapRect);
			cropOverlay.invalidate();
		}
	}

	/** The crop window's width to height; both must be positive. */
	public final void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		if (aspectRatioX <= 0 || aspectRatioY <= 0) {
			throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
		}
		cropOverlay.aspectRatioX = aspectRatioX;
		cropOverlay.aspectRatioY = aspectRatioY;
		cropOverlay.targetAspectRatio = (float) aspectRatioX / aspectRatioY;
		if (cropOverlay.initialized) {
			cropOverlay.initCropWindow(cropOverlay.bitmapRect);
			cropOverlay.invalidate();
		}
	}

	/**
	 * The part of the picture under the crop window, at the picture's own resolution; null while
	 * there is no picture on screen.
	 */
	public final Bitmap getCroppedImage() {
		final Rect shown = cropOverlay.bitmapRect;
		if (bitmap == null || shown == null || shown.isEmpty()) {
			return null;
		}
		// The picture is shown scaled into bitmapRect, the same factor both ways.
		final float scale = (float) bitmap.getWidth() / shown.width();
		final int x = Math.max(0, Math.round((cropOverlay.cropRect.left - shown.left) * scale));
		final int y = Math.max(0, Math.round((cropOverlay.cropRect.top - shown.top) * scale));
		// Width and height are clipped so the region never runs past the picture's right or bottom
		// edge.
		final int width = Math.min(bitmap.getWidth() - x, Math.round(cropOverlay.cropRect.width() * scale));
		final int height = Math.min(bitmap.getHeight() - y, Math.round(cropOverlay.cropRect.height() * scale));
		// Each side is at least 1 px because createBitmap rejects zero sizes, for instance when
		// the crop window has no width.
		return Bitmap.createBitmap(bitmap, x, y, Math.max(1, width), Math.max(1, height));
	}

}
