package jalraro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import jalraro.view.EffectController;
import mesh.MeshRenderHolder;

/**
 * A live-effect wallpaper shown inside a screen (the preview on the home screen and in the welcome
 * guide): a libGDX fragment drawing a 3D mesh, if the wallpaper has one, under its effect layers.
 * The render holder and effect controller exist from onCreate on; the host fills them. libGDX
 * needs the host activity to implement AndroidFragmentApplication.Callbacks.
 */
public class JalraRoFragment extends AndroidFragmentApplication {
    public MeshRenderHolder renderHolder;
    public EffectController effectController;

    /**
     * The host passes its activity; the fragment takes it from its host at onCreate instead, as it
     * must when the fragment manager makes it again through the constructor below.
     */
    public JalraRoFragment(AppCompatActivity activity) {
    }

    public JalraRoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        renderHolder = new MeshRenderHolder();
        effectController = new EffectController(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        config.useAccelerometer = false;
        return initializeForView(new ApplicationListener() {
            @Override
            public void create() {
                renderHolder.create();
                effectController.onSurfaceCreated(null, null);
                // libGDX calls resume only after a pause, not on the first start.
                effectController.onResume();
            }

            @Override
            public void resize(int width, int height) {
                renderHolder.resize(width, height);
                effectController.onSurfaceChanged(null, width, height);
            }

            @Override
            public void render() {
                renderHolder.render();
                effectController.onDrawFrame(null);
            }

            @Override
            public void pause() {
                renderHolder.pause();
                effectController.onPause();
            }

            @Override
            public void resume() {
                renderHolder.resume();
                effectController.onResume();
            }

            @Override
            public void dispose() {
                renderHolder.dispose();
            }
        }, config);
    }
}
