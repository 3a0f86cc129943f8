package com.welrovan.editlib;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The icon chooser's list: the pack's image for the app first, then rows of the pack's icons. */
@RunWith(RobolectricTestRunner.class)
public class ChangeIconSelectActivityTest {

    @Test
    public void theImageRowHandedBackForAnIconRowGivesWayToThatRowsIcons() {
        Application app = RuntimeEnvironment.getApplication();
        ChangeIconSelectActivity chooser = Robolectric.buildActivity(ChangeIconSelectActivity.class, new Intent()
                .putExtra(ChangeIconSelectActivity.EXTRA_ICON_PACK, app.getPackageName())
                .putExtra(ChangeIconSelectActivity.EXTRA_COMPONENT, new ComponentName(app, "Clock"))).setup().get();
        ArrayList rows = (ArrayList) chooser.adapter.source;
        rows.add(new ArrayList<>(List.of("image")));
        rows.add(new ArrayList<>(List.of(String.valueOf(R.drawable.ic_iconpack_preload))));

        // As the list does when scrolling: the first row's view goes to the second.
        View image = chooser.adapter.getView(0, null, null);
        assertTrue(chooser.adapter.getView(1, image, null) instanceof IconSingleListItemView);
    }
}
