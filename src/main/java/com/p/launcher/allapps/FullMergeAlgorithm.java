package com.p.launcher.allapps;

/**
 * Lets every section share rows with the one before, so the grid has no gaps (the styles
 * without section names).
 */
public class FullMergeAlgorithm implements AlphabeticalAppsList.MergeAlgorithm {
    @Override
    public boolean continueMerging(AlphabeticalAppsList.SectionInfo section,
            AlphabeticalAppsList.SectionInfo withSection, int sectionAppCount, int numAppsPerRow,
            int mergeCount) {
        // Always true: no app count, row width or merge count stops the merge.
        return true;
    }
}
