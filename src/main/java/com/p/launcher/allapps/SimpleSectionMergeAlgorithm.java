package com.p.launcher.allapps;

/**
 * For the style with section names in the margin: every letter starts its own row, so each name
 * stands beside its first app.
 */
public class SimpleSectionMergeAlgorithm implements AlphabeticalAppsList.MergeAlgorithm {
    @Override
    public boolean continueMerging(AlphabeticalAppsList.SectionInfo section,
            AlphabeticalAppsList.SectionInfo withSection, int sectionAppCount, int numAppsPerRow,
            int mergeCount) {
        // Always false: no section joins the row of the one before, however few apps it has.
        return false;
    }
}
