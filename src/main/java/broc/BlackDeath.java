package broc;

import java.awt.Color;
import java.util.Objects;
import java.util.Random;

import robocode.AdvancedRobot;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

/*
 Method: Utilize EnemyBot, a dynamic Enemy implementation [Hereafter refered to
 as "Enemy"], in conjuction EnemyLog in the attempt to recognize 
 patterns in behavior.
 
 */
public class BlackDeath extends AdvancedRobot {
    /**
     * Margin, in pixels, to keep between the robot and the walls.
     */
    final int FIELD_PADDING = 50;  // Defines the padding of the robot's battleground
    int Direction = 1;
    double stop = Math.atan2(0, 5);

    boolean CeaseFire = false;
    Enemy CurrentEnemy = null;
    EnemyBot Enemy = new EnemyBot();
    Random r = new Random();
    EnemyManager em = EnemyManager.getInstance();

    double RightWall;  // Self-Explanatory
    double LeftWall;
    double TopWall;
    double BottomWall;

    /**
     * run: BlackDeath's Main Method
     */
    public void run() {

        setColors(Color.black, Color.black, Color.black); // Paint the robot black

        // The field is measured from 0 at the left and bottom edges, so width and height give the
        // right and top walls.
        RightWall = getBattleFieldWidth();
        LeftWall = 0;
        TopWall = getBattleFieldHeight();
        BottomWall = 0;

        // Decouples gun from body and radar from gun, so each turn set below is relative to its
        // own heading rather than combined.
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);

        /**
         Main Loop:
         => Control Movement
         => Track enemy with radar
         => Aim gun at Enemy
         => Fire
         => Execute pending actions
         */
        while (true) {
            // The steps only queue actions; nothing happens until execute() ends the tick, so the
            // order here decides what each step sees.
            moveRobot();  // Move around
            trackEnemy();  // Track enemy via radar
            aimGun();  // Aim the gun
            // CeaseFire is set in trackEnemy, so it reflects this tick's radar state.
            if (!CeaseFire) {
                setFire(calcFirePower());
            }
            execute();
        }
    }


    /** 
     * moveRobot: Controls the movement of the robot
     */
    public void moveRobot() {

        // The robot closes in beyond MAX_DISTANCE, backs off inside MIN_DISTANCE, and circles in
        // between.
        int MIN_DISTANCE = 100;
        int MAX_DISTANCE = 225;

        //if getTime is a multiple of 10 ticks, adjust movement relative to the enemy
        if (getTime() % 10 == 0 && CurrentEnemy != null) {
            // A random offset in [-pi/8, pi/8) keeps the approach path from being a straight line.
            double ang = (-Math.PI / 8 + r.nextDouble() * Math.PI / 4);  // angle offset

            if (CurrentEnemy.getDistance() > MAX_DISTANCE) {
                setTurnRightRadians(CurrentEnemy.getBearing() + ang); // Turn towards enemy
                setAhead(80); // Move forward
                out.println("too far way");

            } else if (CurrentEnemy.getDistance() < MIN_DISTANCE) {
                setTurnRightRadians(CurrentEnemy.getBearing() + ang); // Turn towards enemy
                setBack(80);  // Move back
                out.println("too close");
            } else {
                // Turning to bearing + pi/2 puts the body side-on to the enemy, so moving ahead
                // circles it.
                setTurnRightRadians(CurrentEnemy.getBearing() + Math.PI / 2);
                setAhead(Direction * 80);
                out.println("rotate");
            }

            // every 20 ticks, reverse direction if our heading is within 30 degrees of perpendicular to the enemy
            if (getTime() % 20 == 0 && Math.abs(CurrentEnemy.getBearing() + Math.PI / 2) < Math.PI / 6) {
                // Flipping Direction makes the next circling move run the other way round.
                Direction *= -1;
                out.println("changing direction");
            }
        }
    }


    /**
     * calcFirePower: Find correct (or rather, best known at this time)
     * fire power
     */
    double calcFirePower() {
        double power;
        if (CurrentEnemy != null) {
            // Power falls with distance, e.g. 400 / 200 px gives 2.0 and 400 / 800 px gives 0.5, and is
            // capped at the game's maximum of 3 inside 133 px.
            power = Math.min(400 / CurrentEnemy.getDistance(), Rules.MAX_BULLET_POWER);
        } else {
            // Only used when no enemy has been logged yet.
            power = 0.01;
        }
        return power;
    }


    /**
     * aimGun: Method that does what the title suggests
     */
    public void aimGun() {
        if (CurrentEnemy != null) {
            int MatchingIndex = em.matchPattern(CurrentEnemy.getName());
            // For example, power 2 gives a bullet speed of 20 - 3 * 2 = 14 px per tick.
            double BulletSpeed = 20 - 3 * calcFirePower();  //get bullet speed based on power
            // At 200 px and speed 14, this truncates to 14 ticks of flight.
            long ImpactTime = (int) (Enemy.Distance / BulletSpeed); //predict time it takes bullet to travel to enemy
            int PredictedIndex = MatchingIndex + (int) ImpactTime;
            // Aims at the enemy's straight-line extrapolated position at impact time.
            setTurnGunLeftRadians(
                    RoboMath.normalizeRelative(getGunHeadingRadians() - Enemy.predictAbsoluteBearing(getX(), getY(), getTime() + ImpactTime))); //get our abs bearing from  enemy and subtract from our gun heading
        }
    }


    /** 
     * trackEnemy: Keeps the radar on the enemy, or sweeps when it was lost
     */
    public void trackEnemy() {
        // After more than 4 ticks without a scan, the lock counts as lost, so firing stops and the
        // radar sweeps a full turn.
        if (getTime() - Enemy.LastSeen > 4) //if it's been more than four ticks since seeing enemy
        {
            CeaseFire = true;
            setTurnRadarLeftRadians(2 * Math.PI);

        } else {
            CeaseFire = false;
            //difference between our radar heading and enemy's abs bearing
            double radarOffset = getRadarHeadingRadians() - Enemy.AbsoluteBearing;

            // widen the turn by the angle that 40 pixels span at the enemy's distance
            if (radarOffset < 0) {
                // Overshooting past the enemy keeps the radar arc crossing it every tick. At 400
                // px, atan(40 / 400) adds about 0.0997 rad.
                radarOffset -= Math.atan(40 / Enemy.Distance);

                // otherwise, widen the radar by angle error
            } else {
                radarOffset += Math.atan(40 / Enemy.Distance);
            }

            //adjust the heading to lock on enemy
            setTurnRadarLeftRadians(RoboMath.normalizeRelative(radarOffset));
        }
    }


    /**
     * onScannedRobot: ScannedRobotEvent handler.
     *
     * @param enemy  Scanned Robot Event
     */
    public void onScannedRobot(ScannedRobotEvent enemy) {

        // track stats
        CurrentEnemy = em.log(enemy);

        //if perceived enemy is closer than the current target, event name matches enemy name, or the target was lost
        if (enemy.getDistance() < Enemy.Distance || Objects.equals(Enemy.Name, enemy.getName()) || getTime() - Enemy.LastSeen > 4) {
            // Switches target to a closer robot, or to any robot once the target is unseen for more than
            // 4 ticks, or refreshes the current one. Distance starts at 10000, so the first scan always matches.
            Enemy.Name = enemy.getName();
            Enemy.Bearing = enemy.getBearingRadians();
            Enemy.Distance = enemy.getDistance();
            Enemy.AbsoluteBearing = (getHeadingRadians() + Enemy.Bearing) % (2 * Math.PI); //mod by 2pi
            Enemy.Heading = enemy.getHeadingRadians();
            Enemy.Velocity = enemy.getVelocity();
            Enemy.LastSeen = getTime();

            // Keeps the previous energy reading.
            Enemy.LastEnergy = Enemy.Energy;
            Enemy.Energy = enemy.getEnergy();

            //use trigonometry to calculate enemy x and y coords
            Enemy.X = getX() + Math.sin(Enemy.AbsoluteBearing) * Enemy.Distance;
            Enemy.Y = getY() + Math.cos(Enemy.AbsoluteBearing) * Enemy.Distance;

        } else {
            out.println("where's " + Enemy.Name + " ?!");

            //start scanning the range for the current target again
            setTurnRadarLeftRadians(2 * Math.PI);
        }
    }


    /** 
     * onWin: event that fires when the robot wins a battle
     */
    public void onWin(WinEvent event) {
        // Stops firing after the win.
        CeaseFire = true;
    }

}
