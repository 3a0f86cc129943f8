package com.tortadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tortadex.particle.PictureParticleItem;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The picture-effect settings, opened from the catalogue as EffectItemAdapter opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEffectSettingActivityTest {

    @Test
    public void theCountChosenGoesBackToTheEditor() {
        PictureParticleItem current = new PictureParticleItem("picture_disc");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEffectSettingActivity.class)
                .putExtra("extra_picture_effect_name", "picture_disc")
                .putExtra("extra_rgb_light_item", current);
        PictureEffectSettingActivity activity = Robolectric.buildActivity(PictureEffectSettingActivity.class, intent).setup().get();
        assertTrue(((ImageView) activity.findViewById(R.id.preview)).getDrawable() != null);

        activity.effectValue = 5;
        activity.applyValue();
        activity.findViewById(R.id.apply).performClick();

        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("action_change_live_effect_item", result.getAction());
        PictureParticleItem item = result.getParcelableExtra("extra_rgb_light_item");
        assertEquals(5, item.picCount);
        assertEquals(1, item.picShape);
        assertTrue(activity.isFinishing());
    }
}
