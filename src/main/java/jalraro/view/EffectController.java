package jalraro.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.bezierclock.BezierClockItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.footprint.FootPrintItem;
import com.tortadex.gif.GifItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.parallax.ParallaxItem;
import com.tortadex.particle.ParticleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.photo.PhotoItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoFragmentItem;
import com.tortadex.video.VideoItem;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a wallpaper's effect items on a GL surface: one EffectLayer per item, bottom layer first,
 * each moved by the tilt the gravity sensor reads. Items change on the UI thread; GL work happens
 * in the frame callbacks, so a changed list is set up and the dropped layers freed on the next
 * frame.
 */
public final class EffectController implements GLSurfaceView.Renderer, SensorEventListener {
    public final Context context;
    public ArrayList<JalraRoItem> items = new ArrayList<>();
    /**
     * The layers in draw order; the list object stays the same for the controller's life, and
     * whoever changes it holds its lock.
     */
    public final ArrayList<EffectLayer> layers = new ArrayList<>();
    /**
     * Views of removed layers whose GL objects must be freed on the GL thread; filled under the
     * layers lock and emptied on the next frame.
     */
    public final ArrayList<EffectBase> droppedViews = new ArrayList<>();
    public float sensitivityX = 1f;
    public float sensitivityY = 1f;
    /**
     * Starts as (0, 0, 1), a phone lying flat, until the sensor first reports.
     */
    public final float[] motion = {0f, 0f, 1f};
    public int width;
    public int height;
    /**
     * 0 means no frame yet, so the first frame gets a deltaTime of 0.
     */
    public long lastFrameTime;
    /**
     * A copy of the surface's screen position that onTouch hands to the layers.
     */
    public final int[] location = new int[2];

    public EffectController(Context context) {
        this.context = context;
    }

    /**
     * Which EffectLayer type draws an item; 14 is drawn outside the layers (3D mesh, pic motion,
     * ripples and fireworks have renderers of their own), 5 draws nothing.
     */
    public static int typeOf(JalraRoItem item) {
        // The first matching check wins, so a subtype of an earlier class gets that class's type;
        // keep narrower classes above broader ones.
        if (item instanceof ParticleItem) {
            String config = ((ParticleItem) item).particleConfig;
            // A null, empty or "[]" particle config gets type 0 rather than 13.
            return config == null || config.isEmpty() || config.equals("[]") ? 0 : 13;
        } else if (item instanceof BezierClockItem) {
            return 1;
        } else if (item instanceof WaterDropItem || item instanceof FootPrintItem) {
            return 2;
        } else if (item instanceof BreathLightItem) {
            return 3;
        } else if (item instanceof BackgroundItem) {
            BackgroundItem background = (BackgroundItem) item;
            // A background with neither an image uri nor a path gets 6, any other background 4.
            return background.imageUri == null && background.backgroundPath == null ? 6 : 4;
        } else if (item instanceof RGBLightItem) {
            return 7;
        } else if (item instanceof GifItem) {
            return 8;
        } else if (item instanceof PictureParticleItem || item instanceof NewtonCradleItem) {
            return 9;
        } else if (item instanceof FingerItem) {
            return 10;
        } else if (item instanceof ParallaxItem) {
            return 11;
        } else if (item instanceof VideoItem) {
            return 12;
        } else if (item instanceof VideoFragmentItem) {
            return 15;
        } else if (item instanceof PhotoItem) {
            return 16;
        } else if (item.getClass() == JalraRoItem.class) {
            return 5;
        }
        return 14;
    }

    /**
     * The list is kept, not copied; changes made to it later take effect on the next
     * refreshLayers.
     */
    public void setItems(ArrayList items) {
        // Null counts as an empty list, which removes every layer.
        this.items = items == null ? new ArrayList<>() : items;
        refreshLayers();
    }

    /**
     * Rebuilds the layers from items, lower layer values first and list order among equals.
     */
    public void refreshLayers() {
        ArrayList<EffectLayer> built = new ArrayList<>();
        // Walks a snapshot of the list, so this loop keeps iterating the snapshot even if the
        // items field is replaced meanwhile.
        for (JalraRoItem item : new ArrayList<>(items)) {
            EffectLayer layer = new EffectLayer(context, typeOf(item), item);
            if (layer.view == null) {
                continue;
            }
            int at = built.size();
            // A stable insertion: it steps back only past strictly higher layers. With layers 2
            // and 5 built, a 3 goes between them and a second 5 goes after the first.
            while (at > 0 && built.get(at - 1).layer > layer.layer) {
                at--;
            }
            built.add(at, layer);
        }
        // Layers are built before taking the lock, so the GL thread waits only for the swap.
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                // Old views are not destroyed here: onDestroy frees GL objects, so it waits for
                // the next frame on the GL thread.
                droppedViews.add(layer.view);
            }
            layers.clear();
            layers.addAll(built);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (layers) {
            // A new context has none of the old programs and textures: every layer starts again.
            for (EffectLayer layer : layers) {
                // sizeChanged false makes the next frame call onStart and resize for the layer.
                layer.sizeChanged = false;
            }
        }
        lastFrameTime = 0L;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                // Layers not started yet get their size on their first frame instead.
                if (layer.sizeChanged) {
                    layer.resize(width, height);
                }
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = System.currentTimeMillis();
        // Milliseconds to seconds: frames 33 ms apart give 0.033.
        float deltaTime = lastFrameTime == 0L ? 0f : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        // A transparent clear, so whatever lies behind the surface shows where no layer paints.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (layers) {
            // Removed views are freed before any layer starts, all on the GL thread.
            for (EffectBase view : droppedViews) {
                view.onDestroy();
            }
            droppedViews.clear();
            for (EffectLayer layer : layers) {
                EffectBase view = layer.view;
                // A layer's first frame, or its first on a new surface: start it, then give it the
                // current size.
                if (!layer.sizeChanged) {
                    view.onStart();
                    layer.resize(width, height);
                }
                view.deltaTime = deltaTime;
                // Only x and y are scaled by sensitivity; z is passed on as read.
                view.motionOffset[0] = motion[0] * sensitivityX;
                view.motionOffset[1] = motion[1] * sensitivityY;
                view.motionOffset[2] = motion[2];
                view.draw();
            }
        }
    }

    /**
     * Offers the touch to the top layer first; returns whether a layer took it.
     */
    public boolean onTouch(MotionEvent event) {
        synchronized (layers) {
            // Layers are drawn bottom first, so the last one is on top and is asked first.
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).view.onTouch(event, location)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A touch the wallpaper passes on (TouchForwarder): location is where the surface sits on
     * screen, (0, 0) for a wallpaper.
     */
    public boolean handleTouch(MotionEvent event, int[] location) {
        // Copied in, so the caller's array is not kept.
        this.location[0] = location[0];
        this.location[1] = location[1];
        return onTouch(event);
    }

    public void onResume() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Gravity is preferred; the accelerometer fallback also includes the phone's own movement.
        // With neither sensor, motion stays at (0, 0, 1).
        Sensor gravity = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity == null && manager != null) {
            gravity = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (gravity != null) {
            manager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_GAME);
        }
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                layer.view.onResume();
            }
        }
    }

    public void onPause() {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            // Unregisters this listener from every sensor it was registered for.
            manager.unregisterListener(this);
        }
        synchronized (layers) {
            for (EffectLayer layer : layers) {
                layer.view.onPause();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Normalised, so a reading of (0, 9.81, 0), a phone held upright, gives (0, 1, 0).
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        // A zero reading is skipped to avoid dividing by zero; the last direction stays.
        if (length > 0f) {
            motion[0] = x / length;
            motion[1] = y / length;
            motion[2] = z / length;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
