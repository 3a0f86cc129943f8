/*
 * Orders hue values by their distance around the 360-degree colour wheel from a fixed target hue,
 * nearest first.
 */
package app.freestyle.widget;

import java.util.Comparator;

public final class HueDistanceComparator implements Comparator<Integer> {
    public final int targetHue;

    public HueDistanceComparator(int hue) {
        this.targetHue = hue;
    }

    @Override // java.util.Comparator
    public final int compare(Integer first, Integer second) {
        int firstDistance = Math.abs(first.intValue() - this.targetHue);
        // A distance past 180 is measured the other way round the circle. With target 10, hue 350
        // gives 340, which becomes 20, the same as hue 30.
        if (firstDistance > 180) {
            firstDistance = 360 - firstDistance;
        }
        int secondDistance = Math.abs(second.intValue() - this.targetHue);
        if (secondDistance > 180) {
            secondDistance = 360 - secondDistance;
        }
        return firstDistance - secondDistance;
    }
}
