// Stands in for the ironSource (LevelPlay) mediation SDK, which isn't served here.
package com.ironsource.mediationsdk.logger;

/**
 * Why a load or show failed.
 */
public class IronSourceError {

    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
