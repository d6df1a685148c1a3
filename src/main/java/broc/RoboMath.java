package broc;

import robocode.util.Utils;

/**
 * RoboMath: angle helpers in Robocode's frame (radians, 0 is north, growing clockwise).
 */
public class RoboMath {

    /**
     * normalizeRelative: the same angle as a relative turn within [-pi, pi]
     */
    public static double normalizeRelative(double angle) {
        return Utils.normalRelativeAngle(angle);
    }

    /**
     * absBearing: the absolute bearing from {x1,y1} to {x2,y2}
     */
    public static double absBearing(double x1, double y1, double x2, double y2) {
        // atan2 takes x first because 0 points north and angles grow clockwise. A target due east
        // gives atan2(1, 0) = pi/2.
        return Utils.normalAbsoluteAngle(Math.atan2(x2 - x1, y2 - y1));
    }
}
