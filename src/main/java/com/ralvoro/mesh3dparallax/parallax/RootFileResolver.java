package com.ralvoro.mesh3dparallax.parallax;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * Resolves file names against two locations, the plain name and the name under the app's root
 * path. The lookup order decides which handle is returned.
 */
public final class RootFileResolver implements FileHandleResolver {
  public final SensorParallaxApp parallaxApp;

  public RootFileResolver(SensorParallaxApp parallaxApp) {
    this.parallaxApp = parallaxApp;
  }

  @Override public final FileHandle resolve(String fileName) {
    // Try the plain path first, then the same path under the app's root path.
    FileHandle file = Gdx.files.absolute(fileName);
    if (file.exists()) return file;
    // Reached only when the plain-name handle fails the check. A handle that passes at both
    // locations therefore comes from the plain name.
    file = Gdx.files.absolute(parallaxApp.rootPath + File.separator + fileName);
    if (file.exists()) return file;

    // Otherwise fall back to the app's assets.
    return Gdx.files.internal(fileName);
  }
}
