package broc;

import robocode.ScannedRobotEvent;

/**
 * EnemyRobot: one scan's snapshot of an enemy, as kept in its EnemyLog.
 */
public class EnemyRobot implements Enemy {

    private String Name;
    private double Energy;
    private double Velocity;
    private double Distance;
    private double Bearing;	//the enemy's angle from us, in radians
    private double Heading;	//the enemy's heading in radians

    /**
     * Private, so snapshots come only from createEnemy; every field is copied at scan time and
     * never changes afterwards.
     */
    private EnemyRobot(ScannedRobotEvent e) {
        Name = e.getName();
        Energy = e.getEnergy();
        Velocity = e.getVelocity();
        Distance = e.getDistance();
        Bearing = e.getBearingRadians();
        Heading = e.getHeadingRadians();
    }

    /**
     * createEnemy: the snapshot of a scan
     */
    public static Enemy createEnemy(ScannedRobotEvent e) {
        return new EnemyRobot(e);
    }

    public String getName() {
        return Name;
    }

    public double getEnergy() {
        return Energy;
    }

    public double getVelocity() {
        return Velocity;
    }

    public double getDistance() {
        return Distance;
    }

    public double getBearing() {
        return Bearing;
    }

    public double getHeading() {
        return Heading;
    }

    // X offset from the scanning robot, from bearing and distance
    public double getX() {
        // Bearing is relative to our heading, so this offset lies along our own heading's axes.
        // For example, bearing pi/2 and distance 3 give X 3 and Y 0.
        return Math.sin(Bearing) * Distance;
    }

    // Y offset from the scanning robot
    public double getY() {
        return Math.cos(Bearing) * Distance;
    }
}
