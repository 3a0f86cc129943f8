/*
 * Holds one path command with its numeric parameters, and turns an elliptical arc between two end
 * points into cubic Bezier curves on an android Path. arcTo finds the ellipse center in a rotated,
 * unit-radius space and picks the sweep that matches the flags. It then emits one cubicTo per
 * piece, and no piece spans more than 45 degrees.
 */
package app.launcher;

import android.graphics.Path;

public final class PathSegment {
    public final char command;
    public final float[] params;

    public PathSegment(char command, float[] params) {
        this.command = command;
        this.params = params;
    }

    /**
     * The path's current point must be (x0, y0), since the first cubicTo starts there. rx and ry
     * must be nonzero because both divide, and theta is in degrees.
     */
    public static void arcTo(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float theta,
            boolean largeArc, boolean sweep) {
        double thetaRad = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRad);
        double sinTheta = Math.sin(thetaRad);
        double pointX = x0;
        double pointY = y0;
        double radiusX = rx;
        // end points rotated by -theta and scaled onto a unit circle
        double startX = (pointY * sinTheta + pointX * cosTheta) / radiusX;
        double negX0 = -x0;
        double radiusY = ry;
        double startY = (pointY * cosTheta + negX0 * sinTheta) / radiusY;
        double rawEndX = x1;
        double rawEndY = y1;
        double endX = androidx.constraintlayout.core.motion.utils.a_2.d(rawEndY, sinTheta, rawEndX * cosTheta, radiusX);
        double negX1 = -x1;
        double endY = androidx.constraintlayout.core.motion.utils.a_2.d(rawEndY, cosTheta, negX1 * sinTheta, radiusY);
        double dx = startX - endX;
        double dy = startY - endY;
        double midX = (startX + endX) / 2.0;
        double midY = (startY + endY) / 2.0;
        double distSq = dy * dy + dx * dx;
        // Equal end points give no arc, so nothing is drawn.
        if (distSq == 0.0) {
            return;
        }
        // In unit space with chord length d, the center lies sqrt(1 - d²/4) from the chord
        // midpoint. disc is that squared distance divided by d², so dx·root and dy·root span it
        // along the chord normal.
        double disc = 1.0 / distSq - 0.25;
        if (disc < 0.0) {
            // radii too small to reach both points: scale them up and retry
            float scale = (float) (Math.sqrt(distSq) / 1.99999);
            arcTo(path, x0, y0, x1, y1, rx * scale, ry * scale, theta, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(disc);
        double offsetX = dx * root;
        double offsetY = root * dy;
        double centerUnitX;
        double centerUnitY;
        // The two candidate centers lie on opposite sides of the chord; equal flags take one and
        // differing flags take the other.
        if (largeArc == sweep) {
            centerUnitX = midX - offsetY;
            centerUnitY = midY + offsetX;
        } else {
            centerUnitX = midX + offsetY;
            centerUnitY = midY - offsetX;
        }
        double angle = Math.atan2(startY - centerUnitY, startX - centerUnitX);
        double sweepAngle = Math.atan2(endY - centerUnitY, endX - centerUnitX) - angle;
        // Forces the sign of the sweep to match the flag: with sweep true, an atan2 difference of
        // -π/2 becomes 3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        double scaledCenterX = centerUnitX * radiusX;
        double scaledCenterY = centerUnitY * radiusY;
        // Scaling by the radii and rotating by theta puts the center back into path coordinates.
        double centerX = scaledCenterX * cosTheta - scaledCenterY * sinTheta;
        double centerY = scaledCenterY * cosTheta + scaledCenterX * sinTheta;
        // Each piece spans at most π/4; for example, a sweep of 3π/2 gives ceil(6) = 6 pieces of
        // π/4 each.
        int segments = (int) Math.ceil(Math.abs(sweepAngle) * 4.0 / 3.141592653589793);
        double cosRot = Math.cos(thetaRad);
        double sinRot = Math.sin(thetaRad);
        double cosStart = Math.cos(angle);
        double sinStart = Math.sin(angle);
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * cosRot;
        double rySin = radiusY * sinRot;
        // derivX and derivY form the ellipse's tangent at the start angle, taken from the
        // derivative of its parametric form.
        double derivX = negRxCos * sinStart - rySin * cosStart;
        double negRxSin = negRadiusX * sinRot;
        double ryCos = radiusY * cosRot;
        double derivY = cosStart * ryCos + sinStart * negRxSin;
        double step = sweepAngle / segments;
        // approximate each segment of the arc with one cubic Bezier curve
        int i = 0;
        while (i < segments) {
            double nextAngle = angle + step;
            double sinNext = Math.sin(nextAngle);
            double cosNext = Math.cos(nextAngle);
            double nextX = radiusX * cosRot * cosNext + centerX - rySin * sinNext;
            double nextY = ryCos * sinNext + (radiusX * sinRot * cosNext + centerY);
            double nextDerivX = negRxCos * sinNext - rySin * cosNext;
            double nextDerivY = cosNext * ryCos + sinNext * negRxSin;
            double delta = nextAngle - angle;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha is the tangent length that makes each cubic follow its elliptic piece closely;
            // the control points sit alpha along the start tangent and alpha back along the end
            // tangent.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.cubicTo((float) (derivX * alpha + pointX), (float) (derivY * alpha + pointY), (float) (nextX - alpha * nextDerivX),
                    (float) (nextY - alpha * nextDerivY), (float) nextX, (float) nextY);
            i++;
            pointX = nextX;
            pointY = nextY;
            angle = nextAngle;
            derivY = nextDerivY;
            derivX = nextDerivX;
        }
    }
}
