/*
 * Orders Integer angles by circular distance to target; mode picks a branch, but every mode value
 * ranks the same way.
 */
package theme.core;

import java.util.Comparator;

public final class ModalAngleComparator implements Comparator {
    public final int mode;
    public final int target;

    /**
     * Arguments come target first and mode second, the reverse of the field order.
     */
    public ModalAngleComparator(int target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // 两种模式都按与目标角度的环形距离比较
        switch (mode) {
            case 0:
                int a1 = (Integer) o1;
                int a2 = (Integer) o2;
                // Target 10 with angles 350 and 30: both are 20 away, so compare returns 0 and
                // their order is left to the sort.
                int d1 = Math.abs(a1 - target) <= 180 ? Math.abs(a1 - target) : 360 - Math.abs(a1 - target);
                int d2 = Math.abs(a2 - target) <= 180 ? Math.abs(a2 - target) : 360 - Math.abs(a2 - target);
                return d1 - d2;
            case 1:
            default:
                int a3 = (Integer) o1;
                int a4 = (Integer) o2;
                int d3 = Math.abs(a3 - target) <= 180 ? Math.abs(a3 - target) : 360 - Math.abs(a3 - target);
                int d4 = Math.abs(a4 - target) <= 180 ? Math.abs(a4 - target) : 360 - Math.abs(a4 - target);
                return d3 - d4;
        }
    }
}
