// Stands in for the ironSource (LevelPlay) mediation SDK, which isn't served here.
package com.ironsource.mediationsdk.model;

/**
 * A configured ad placement.
 */
public class Placement {
}
