/*
 * Runs ThemeConfigService from a plain start intent and checks the JSON that getConfigJson returns
 * afterwards. Each test starts the local server and clears IoUtils.themeBasePath first. runService
 * polls for the service to stop itself and fails if it hasn't. The second test seeds an earlier
 * config file and points the server setting at a path that has no config, then expects the seeded
 * text back.
 */
package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import io.IoUtils;
import server.LocalServer;

/** The theme config, fetched from the stand-in theme server by the service's start intent. */
@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The path is static and persists between tests, so it is cleared here so that one test's
        // path can't reach another.
        IoUtils.themeBasePath = null;
    }

    @After
    public void tearDown() throws Exception {
        LocalServer.start();
    }

    private ThemeConfigService runService() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeConfigService.class);
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, intent)
                .create().startCommand(0, 1).get();
        // Up to 100 polls of 50 ms each, about five seconds, before giving up.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        // Fails the test if the service is still running after the wait.
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void theStoreConfigComesFromTheThemeServer() throws Exception {
        runService();

        JSONArray themes = new JSONObject(ThemeConfigService.getConfigJson()).getJSONArray("themes");
        assertEquals(3, themes.length());
        assertEquals("Aurora", themes.getJSONObject(0).getString("theme_name"));
        assertEquals("https://theme-config.example/themes/Royal.zip",
                themes.getJSONObject(2).getString("zip_url"));
        // The third theme carries prime_tag 1 as well as its zip address.
        assertEquals(1, themes.getJSONObject(2).getInt("prime_tag"));
    }

    @Test
    public void aFailedFetchKeepsTheLastConfig() throws Exception {
        File ext = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Points the service at the app's external files directory, where the earlier config is
        // written next.
        IoUtils.themeBasePath = ext.getPath() + "/.ThemePlay/";
        new File(IoUtils.themeBasePath).mkdirs();
        String last = "{\"themes\":[{\"theme_name\":\"Kept\"}]}";
        try (FileWriter out = new FileWriter(new File(IoUtils.themeBasePath, "theme_config.json"))) {
            out.write(last);
        }
        // A server that has no theme config answers 404.
        System.setProperty(net.ServerSetting.PROPERTY, LocalServer.start() + "/nothing-here");

        runService();

        // The stored text must come back exactly, character for character.
        assertEquals(last, ThemeConfigService.getConfigJson());
    }
}
