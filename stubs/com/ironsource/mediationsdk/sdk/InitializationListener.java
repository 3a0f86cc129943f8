// Stands in for the ironSource (LevelPlay) mediation SDK, which isn't served here.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {

    void onInitializationComplete();
}
