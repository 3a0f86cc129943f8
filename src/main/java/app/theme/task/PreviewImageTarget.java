/*
 * Glide target that sizes a theme preview image to fit the owning adapter's RecyclerView and
 * records the result in the adapter. The computed width and height are stored in fixedWidth and
 * fixedHeight. When height is the limit, spacingPx becomes the horizontal margin that centers the
 * image, and PreviewSpacingDecoration reads it on the next layout. Drawables other than
 * BitmapDrawable change nothing.
 */
package app.theme.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;

public final class PreviewImageTarget extends CustomTarget<Drawable> {

    public final ThemeDownloadAdapter owner;

    public final ImageView imageView;

    public PreviewImageTarget(ThemeDownloadAdapter owner,ShapeableImageView shapeableImageView) {
        super();
        this.owner=owner;
        this.imageView=shapeableImageView;
    }
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

                ThemeDownloadAdapter adapter = owner;
                // measured size of the list, minus fixed dp insets
                int displayWidth = adapter.recyclerView.getMeasuredWidth();
                // The usable height is the list height minus 32dp, and the usable width is the
                // list width minus 12dp on each side.
                int displayHeight = adapter.recyclerView.getMeasuredHeight() - (int) (32 * Resources.getSystem().getDisplayMetrics().density);
                int targetWidth = displayWidth - (int) (12 * Resources.getSystem().getDisplayMetrics().density) * 2;
                int targetHeight = displayHeight;
                // 计算目标宽高比和显示宽高比
                float displayAspectRatio = targetHeight * 1.0f / targetWidth;
                float bitmapAspectRatio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
                ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();

                if(adapter.activity.usingCustomPreview) bitmapAspectRatio=2.1666f;

                // 根据图片的宽高比是否大于等于允许显示的的宽高比，决定使用宽度还是高度来缩放图片以适应显示
                if (displayAspectRatio > bitmapAspectRatio) {
                    // 如果显示宽高比大于图片宽高比，使用宽度来缩放图片以适应显示
                    imageLayoutParams.width = targetWidth;
                    imageLayoutParams.height = (int) (targetWidth * bitmapAspectRatio);
                } else {
                    // 如果显示宽高比小于等于图片宽高比，使用高度来缩放图片以适应显示
                    imageLayoutParams.height = displayHeight;
                    // E.g. a 1000x1600 list at density 1 gives a 976-wide, 1568-high target with a
                    // ratio of about 1.61. A 1080x2340 image (2.1666) is taller than that, so the
                    // height is 1568 and the width is 723. spacingPx then becomes 138, and the
                    // list is laid out again.
                    imageLayoutParams.width = (int) (displayHeight / bitmapAspectRatio);
                    adapter.spacingPx = (displayWidth - imageLayoutParams.width) / 2;
                    adapter.recyclerView .requestLayout(); // 更新布局
                }
                adapter.fixedWidth = imageLayoutParams.width;
                adapter.fixedHeight = imageLayoutParams.height;
                // 设置图片到ImageView中
                imageView.setImageBitmap(bitmap);

        }
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
