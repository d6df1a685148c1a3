/*
 * Exercises EnemyManager's per-name scan logs through a shared singleton, so each test uses its
 * own robot name to keep histories apart. The helper fixes energy at 100 and bearing at pi/2.
 */
package broc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import robocode.ScannedRobotEvent;

public class EnemyManagerTest {

    private final EnemyManager em = EnemyManager.getInstance();

    private Enemy scan(String name, double distance, double heading, double velocity) {
        return em.log(new ScannedRobotEvent(name, 100, Math.PI / 2, distance, heading, velocity, false));
    }

    @Test
    public void keepsEachEnemysHistory() {
        // The handle from the first scan is expected to report the newest distance, 3, after two
        // more scans. With bearing pi/2, getX equals the distance.
        Enemy latest = scan("history", 1, 0, 0);
        scan("history", 2, 0, 0);
        scan("history", 3, 0, 0);
        assertEquals(3, latest.getDistance(), 0);
        assertEquals(3, em.get("history").getX(), 1e-9);
        assertEquals(2, em.get("history", 1).getDistance(), 0);
        assertEquals(1, em.get("history", 2).getDistance(), 0);
        assertEquals(3, em.getLogSize("history"));
    }

    @Test
    public void fullLogOverwritesItsOldest() {
        for (int d = 1; d <= 1001; d++) {
            scan("ring", d, 0, 0);
        }
        assertEquals(1001, em.get("ring").getDistance(), 0);
        // The index counts back from the newest scan: 999 back from d=1001 is d=2, so the scan
        // with d=1 was overwritten.
        assertEquals(2, em.get("ring", 999).getDistance(), 0);
        assertEquals(1000, em.getLogSize("ring"));
    }

    @Test
    public void matchesVelocityAndTurnRate() {
        // Velocity repeats every 5 scans and heading every 10, so both match the newest 10 scans back.
        for (int k = 0; k <= 150; k++) {
            scan("pattern", 100, (k % 10) * 0.1, k % 5);
            if (k == 149) {
                assertEquals(-1, em.matchPattern("pattern"));
            }
        }
        // The newest heading, 0, minus the previous one, 0.9, gives -0.9. The oldest scan, at
        // index 150, has no earlier scan, so its rate is 0.
        assertEquals(-0.9, em.turnRate("pattern", 0), 1e-9);
        assertEquals(0.0, em.turnRate("pattern", 150), 0);
        assertEquals(10, em.matchPattern("pattern"));

        // No match within 0.09: the least error, 0.25 at index 130, wins.
        for (int k = 0; k <= 150; k++) {
            // Index 130 is 130 scans back from k=150, which is the scan with k=20.
            scan("nearest", 100, 0, k == 20 ? 7.75 : k == 149 ? 7 : k == 150 ? 8 : 0);
        }
        assertEquals(130, em.matchPattern("nearest"));
    }
}
