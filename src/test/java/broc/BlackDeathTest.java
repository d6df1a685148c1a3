/*
 * Runs BlackDeath in headless Robocode battles and also calls its methods directly. The two battle
 * tests attach a BattleAdaptor whose per-turn snapshots feed local state, run the battle until it
 * ends, and then assert on what the listener gathered. The third test needs no engine. The battle
 * tests need the robocode.home system property to name a Robocode install that holds the broc
 * robots and sample.SittingDuck.
 */
package broc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import robocode.BattleResults;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSetup;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

public class BlackDeathTest {

    @Test
    public void beatsSittingDuckAndMovesInEveryRound() {
        final int rounds = 8;
        // A one-element array lets the anonymous listener, which can only capture final locals,
        // hand the battle result back to the test.
        final BattleResults[] ours = new BattleResults[1];
        final Set<Integer> roundsMoved = new HashSet<Integer>();
        RobocodeEngine engine = new RobocodeEngine(new File(System.getProperty("robocode.home")));
        engine.addBattleListener(new BattleAdaptor() {
            public void onTurnEnded(TurnEndedEvent e) {
                IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
                // Only two robots fight, so whichever one lacks the broc prefix is the duck.
                IRobotSnapshot us = robots[0].getName().startsWith("broc") ? robots[0] : robots[1];
                IRobotSnapshot duck = us == robots[0] ? robots[1] : robots[0];
                // A round counts once our robot moves while the duck still has energy. The set
                // keeps each round number only once, so its final size is the number of distinct
                // rounds.
                if (duck.getEnergy() > 0 && us.getVelocity() != 0) {
                    roundsMoved.add(e.getTurnSnapshot().getRound());
                }
            }

            public void onBattleCompleted(BattleCompletedEvent e) {
                for (BattleResults r : e.getIndexedResults()) {
                    if (r.getTeamLeaderName().startsWith("broc")) {
                        ours[0] = r;
                    }
                }
            }
        });
        // The true flag makes runBattle block until the battle ends, so ours[0] is filled before
        // the asserts read it.
        engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
                engine.getLocalRepository("broc.BlackDeath*,sample.SittingDuck")), true);
        engine.close();

        assertEquals(1, ours[0].getRank());
        assertTrue(ours[0].getBulletDamage() > 0);
        assertEquals(rounds, roundsMoved.size());
    }

    @Test
    public void firesAgainSoonAfterItsTargetDies() {
        final int rounds = 3;
        final List<Integer> delays = new ArrayList<Integer>();
        RobocodeEngine engine = new RobocodeEngine(new File(System.getProperty("robocode.home")));
        engine.addBattleListener(new BattleAdaptor() {
            int firstDeath;  // turn of the round's first kill; -1 once the next shot is seen
            double lastGunHeat;

            public void onRoundStarted(RoundStartedEvent e) {
                firstDeath = 0;
            }

            public void onTurnEnded(TurnEndedEvent e) {
                IRobotSnapshot[] robots = e.getTurnSnapshot().getRobots();
                int turn = e.getTurnSnapshot().getTurn();
                // Snapshot slots follow the robot list: 0 is ours, and 1 and 2 are the ducks.
                // Either duck dying starts the clock, but only while firstDeath is still 0.
                if (firstDeath == 0 && (robots[1].getState() == RobotState.DEAD || robots[2].getState() == RobotState.DEAD)) {
                    firstDeath = turn;
                } else if (firstDeath > 0 && robots[0].getGunHeat() > lastGunHeat) {
                    delays.add(turn - firstDeath);
                    firstDeath = -1;
                }
                lastGunHeat = robots[0].getGunHeat();
            }
        });
        // A duck 120 px away and another 720 px away, so the survivor is farther than the first target.
        engine.runBattle(new BattleSpecification(new BattlefieldSpecification(800, 600), rounds, 450, 0.1, 100, false,
                engine.getLocalRepository("broc.BlackDeath*,sample.SittingDuck,sample.SittingDuck"),
                new RobotSetup[] { new RobotSetup(150.0, 150.0, 0.0), new RobotSetup(150.0, 270.0, 0.0),
                        new RobotSetup(750.0, 550.0, 0.0) }), true);
        engine.close();

        assertEquals(rounds, delays.size());
        for (int delay : delays) {
            assertTrue("fired again " + delay + " turns after the first kill", delay < 40);
        }
    }

    @Test
    public void firePowerAndWin() {
        BlackDeath robot = new BlackDeath();
        // Before CurrentEnemy is assigned, the expected power is 0.01.
        assertEquals(0.01, robot.calcFirePower(), 0);
        // The event gives energy 100, bearing 0 and distance 200. The expected power rises from
        // 2.0 at 200 px to 3.0 at 100 px.
        robot.CurrentEnemy = EnemyManager.getInstance().log(new ScannedRobotEvent("power", 100, 0, 200, 0, 0, false));
        assertEquals(2.0, robot.calcFirePower(), 0);
        robot.CurrentEnemy = EnemyManager.getInstance().log(new ScannedRobotEvent("power", 100, 0, 100, 0, 0, false));
        assertEquals(3.0, robot.calcFirePower(), 0);

        // Calls the win handler directly, with no battle running, and expects it to set CeaseFire.
        robot.getBasicEventListener().onWin(new WinEvent());
        assertTrue(robot.CeaseFire);
    }
}
