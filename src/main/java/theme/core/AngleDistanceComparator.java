/*
 * Orders Integer angles in degrees by how close they lie to target around the circle, nearest
 * first.
 */
package theme.core;

import java.util.Comparator;

/**
 * 根据角度差来比较
 */
public final class AngleDistanceComparator implements Comparator {

    public final int target;

    public AngleDistanceComparator(int target) {
        this.target = target;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int a1 = (Integer) o1;
        int a2 = (Integer) o2;
        // Distances over 180 wrap around: target 350 and angle 10 give 360 - 340 = 20.
        int d1 = Math.abs(a1 - target) <= 180 ? Math.abs(a1 - target) : 360 - Math.abs(a1 - target);
        int d2 = Math.abs(a2 - target) <= 180 ? Math.abs(a2 - target) : 360 - Math.abs(a2 - target);
        return d1 - d2;
    }
}
