package mesh;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.ralvoro.mesh3dparallax.parallax.Image3DMeshRender;

import java.util.ArrayList;

/**
 * The libGDX application a 3D-mesh wallpaper runs in: it draws the current mesh render and swaps
 * in a new one on the GL thread. Renders are added from the UI thread (renders is the lock); a
 * replaced render is freed on the next frame, where its GL objects live.
 */
public class MeshRenderHolder implements ApplicationListener {
    /**
     * Newest first.
     */
    public final ArrayList<Image3DMeshRender> renders = new ArrayList<>();
    public Image3DMeshRender current;
    public Image3DMeshRender previous;
    /**
     * current still has to be created on the GL thread.
     */
    public boolean dirty;
    public final ArrayList<Image3DMeshRender> released = new ArrayList<>();
    public int width;
    public int height;
    public boolean paused;

    /**
     * Makes render the one drawn from the next frame on.
     */
    public void addRender(Image3DMeshRender render) {
        // Under the lock, so render() never sees a new current without its dirty flag.
        synchronized (renders) {
            if (current != null) {
                previous = current;
                // The old render goes to released and is disposed in the next render() on the GL
                // thread, not here on the UI thread.
                releaseRender(current);
            }
            current = render;
            dirty = true;
            renders.add(0, render);
        }
    }

    /**
     * Frees render on the next frame.
     */
    public void releaseRender(Image3DMeshRender render) {
        synchronized (renders) {
            renders.remove(render);
            released.add(render);
        }
    }

    @Override
    public void create() {
        synchronized (renders) {
            // The current render, if any, is created on the next frame, on the GL thread.
            dirty = current != null;
        }
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        Image3DMeshRender render = current;
        // A dirty render is not created yet; render() sizes it from width and height right after
        // create().
        if (render != null && !dirty) {
            render.resize(width, height);
        }
    }

    @Override
    public void render() {
        Image3DMeshRender render;
        synchronized (renders) {
            // The old renders are freed before a new one is created, all on the GL thread.
            for (Image3DMeshRender old : released) {
                old.dispose();
            }
            released.clear();
            render = current;
            if (render != null && dirty) {
                render.create();
                render.resize(width, height);
                dirty = false;
            }
        }
        // Drawn outside the lock, so addRender from the UI thread does not wait for a frame.
        if (render != null && !paused) {
            render.renderWithDelta(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void pause() {
        paused = true;
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public void resume() {
        paused = false;
        if (current != null) {
            current.resume();
        }
    }

    @Override
    public void dispose() {
        synchronized (renders) {
            for (Image3DMeshRender render : renders) {
                render.dispose();
            }
            for (Image3DMeshRender render : released) {
                render.dispose();
            }
            renders.clear();
            released.clear();
            current = null;
            previous = null;
        }
    }
}
