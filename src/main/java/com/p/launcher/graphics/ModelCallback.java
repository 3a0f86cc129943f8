package com.p.launcher.graphics;

import com.p.launcher.LauncherModel;

/**
 * A bind that a graphics change (icons redrawn in a new shape or size) asks the model to run on
 * the launcher it is bound to; LauncherModel.applyCallback runs it.
 */
public interface ModelCallback extends LauncherModel.CallbackTask {
}
