package effect.glow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tortadex.JalraRoItem;

import java.util.ArrayList;

import jalraro.view.CanvasEffectView;

/**
 * A parallax folder's pictures stacked in file order, each moved by the tilt the further the nearer
 * it is (the last is nearest), scaled up enough that the moves never show an edge.
 */
public final class GlowEffectView extends CanvasEffectView {
    public JalraRoItem item;
    public ArrayList<Bitmap> layers = new ArrayList<>();
    /**
     * The user's parallax sensitivity on each axis.
     */
    public float sensitivityX = 1f;
    public float sensitivityY = 1f;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final float[] offset = new float[2];

    public GlowEffectView(Context context) {
        super(context);
    }

    public void setItem(JalraRoItem jalraRoItem) {
        item = jalraRoItem;
        layers = loadBitmaps(item);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Eases toward the tilt so the layers glide rather than jump with sensor noise.
        offset[0] += (motionOffset[0] * sensitivityX - offset[0]) * Math.max(damping, 0.01f);
        offset[1] += (motionOffset[1] * sensitivityY - offset[1]) * Math.max(damping, 0.01f);
        // With no layers the loop draws nothing, and count is only divided by inside the loop.
        int count = layers.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = layers.get(i);
            // With 3 layers, depths are 1/3, 2/3 and 1, so the nearest gets margin 0.05 and is
            // drawn 1.1 times the cover size.
            float depth = (i + 1f) / count;
            float margin = 0.05f * depth;
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()) * (1f + 2f * margin);
            float drawnWidth = bitmap.getWidth() * scale;
            float drawnHeight = bitmap.getHeight() * scale;
            // Each side hangs over by at least margin times the screen, so no edge shows while the
            // offset stays within 1.
            float left = (width - drawnWidth) / 2f - offset[0] * margin * width;
            float top = (height - drawnHeight) / 2f + offset[1] * margin * height;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + drawnWidth, top + drawnHeight), paint);
        }
    }
}
