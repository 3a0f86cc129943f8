/*
 * Per-package usage totals: the summed foreground time and the number of session records found for
 * the package.
 */
package app.usage2;

public final class AppUsage {
    public final String packageName;

    public int matchCount;

    public long totalTime;

    public AppUsage(int matchCount, long totalTime, String packageName){
        this.matchCount = matchCount;
        this.totalTime = totalTime;
        this.packageName = packageName;
    }

    /**
     * Two entries are equal when their package names match, whatever their counts and times.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        AppUsage app = (AppUsage) obj;
        return app.packageName.equals(packageName);
    }

    @Override
    public final int hashCode(){
        // String.valueOf lets a null packageName hash without throwing.
        return String.valueOf(packageName).hashCode();
    }
}
