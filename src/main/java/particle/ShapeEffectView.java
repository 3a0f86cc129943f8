package particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tortadex.JalraRoItem;
import com.tortadex.particle.ParticleItem;

import java.util.ArrayList;
import java.util.Random;

import jalraro.view.CanvasEffectView;

/**
 * Particles (rain, snow, petals, leaves...) from a ParticleItem's frames. One group spreads
 * particleCount particles over all frames; with groups, group i draws particleNums[i] of frame i,
 * moving as moveTypes[i] says: 0 falls straight, 1 falls swaying, 2 rises, 3 drifts across, 4
 * floats and twinkles in place.
 */
public class ShapeEffectView extends CanvasEffectView {
    public JalraRoItem item;
    /**
     * The item the particles were made for; they are rebuilt when item changes.
     */
    public JalraRoItem builtFor;
    public ArrayList<Bitmap> frames = new ArrayList<>();
    /**
     * Per particle: x, y, size, speed, phase, frame, move type, depth.
     */
    public final ArrayList<float[]> particles = new ArrayList<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Particles at random depths: far ones smaller, slower and fainter.
     */
    public boolean useDepth;
    public float time;

    public ShapeEffectView(Context context) {
        super(context);
    }

    public void build(int width, int height) {
        // Set before any early return, so an item with no frames, or not a ParticleItem, is not
        // rebuilt on every draw.
        builtFor = item;
        frames = loadBitmaps(item);
        particles.clear();
        if (frames.isEmpty() || !(item instanceof ParticleItem)) {
            return;
        }
        ParticleItem particleItem = (ParticleItem) item;
        if (particleItem.particleNums != null && particleItem.moveTypes != null) {
            for (int group = 0; group < particleItem.particleNums.length; group++) {
                // A group with no move type of its own falls swaying.
                int move = group < particleItem.moveTypes.length ? particleItem.moveTypes[group] : 1;
                for (int i = 0; i < particleItem.particleNums[group]; i++) {
                    // Group i takes frame i; with more groups than frames, the frame index wraps
                    // back to the first frames.
                    particles.add(spawn(width, height, group % frames.size(), move, true));
                }
            }
        } else {
            for (int i = 0; i < particleItem.particleCount; i++) {
                particles.add(spawn(width, height, i % frames.size(), 1, true));
            }
        }
    }

    /**
     * A new particle; anywhere on screen at the start, else just off the edge it enters from.
     */
    public float[] spawn(int width, int height, int frame, int move, boolean anywhere) {
        // Depth lies in 0.4 to 1, and it also sets the particle's alpha when drawn.
        float depth = useDepth ? 0.4f + random.nextFloat() * 0.6f : 1f;
        // For a width of 1080 the base is about 77 px, giving about 46 to 93 px at full depth.
        float size = width / 14f * (0.6f + random.nextFloat() * 0.6f) * depth;
        float x = random.nextFloat() * width;
        float y = anywhere ? random.nextFloat() * height : (move == 2 ? height + size : -size);
        if (move == 3 && !anywhere) {
            x = -size;
            y = random.nextFloat() * height;
        }
        // At full depth it crosses the screen in 4 to 10 seconds; move 0 falls twice as fast.
        float speed = height / (4f + random.nextFloat() * 6f) * depth;
        // A phase in 0 to 2π keeps particles from swaying in step.
        return new float[]{x, y, size, speed, random.nextFloat() * 6.28f, frame, move, depth};
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Compared by identity: assigning a different item rebuilds on the next draw, at this
        // canvas's size.
        if (item != builtFor) {
            build(width, height);
        }
        // Until a frame time is measured, assume 30 frames a second.
        float step = deltaTime > 0f ? deltaTime : 1f / 30f;
        time += step;
        for (int i = 0; i < particles.size(); i++) {
            float[] p = particles.get(i);
            int move = (int) p[6];
            float alpha = p[7];
            if (move == 0) {
                p[1] += p[3] * 2f * step;
            } else if (move == 2) {
                p[1] -= p[3] * step;
                p[0] += (float) Math.sin(time + p[4]) * p[2] * step;
            } else if (move == 3) {
                p[0] += p[3] * step;
                p[1] += (float) Math.sin(time + p[4]) * p[2] * step;
            } else if (move == 4) {
                alpha *= 0.5f + 0.5f * (float) Math.sin(time * 2f + p[4]);
            } else {
                p[1] += p[3] * step;
                p[0] += (float) Math.sin(time + p[4]) * p[2] * step;
            }
            // The top limit is two sizes up, so a particle respawned at -size is not caught at
            // once. One respawned at height + size is not past the bottom limit either.
            if (p[1] > height + p[2] || p[1] < -2 * p[2] || p[0] > width + p[2]) {
                particles.set(i, spawn(width, height, (int) p[5], move, false));
                // spawn made a new array, so p must point at it.
                p = particles.get(i);
            }
            Bitmap bitmap = frames.get((int) p[5]);
            // p[2] is the drawn width; the height keeps the bitmap's aspect.
            float h = p[2] * bitmap.getHeight() / bitmap.getWidth();
            rect.set(p[0] - p[2] / 2f, p[1] - h / 2f, p[0] + p[2] / 2f, p[1] + h / 2f);
            paint.setAlpha((int) (255 * alpha));
            // The save/restore pair keeps the sway rotation, at most ±30 degrees about the centre,
            // to this particle alone.
            canvas.save();
            if (move == 1) {
                canvas.rotate((float) Math.sin(time + p[4]) * 30f, p[0], p[1]);
            }
            canvas.drawBitmap(bitmap, null, rect, paint);
            canvas.restore();
        }
    }
}
