package broc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnemyBotTest {

    @Test
    public void predictsBearingOfStraightLineMove() {
        EnemyBot bot = new EnemyBot();
        bot.X = 100;
        bot.Y = 200;
        bot.Heading = Math.PI / 2;  // east
        bot.Velocity = 8;
        // With LastSeen 0, predicting at time 10 means 10 ticks at 8 px per tick, 80 px in all.
        bot.LastSeen = 0;
        // After 10 ticks it stands at (180, 200): 80 px east and 100 px north of (100, 100).
        assertEquals(Math.atan2(80, 100), bot.predictAbsoluteBearing(100, 100, 10), 1e-9);
        // Seen from the east, it stands to the north-west.
        assertEquals(2 * Math.PI - Math.atan2(20, 100), bot.predictAbsoluteBearing(200, 100, 10), 1e-9);
    }

    @Test
    public void normalizesTurnsAcrossPi() {
        // 3pi/2 wraps to -pi/2, while angles just inside plus or minus pi are returned unchanged.
        assertEquals(-Math.PI / 2, RoboMath.normalizeRelative(3 * Math.PI / 2), 1e-9);
        assertEquals(Math.PI / 2, RoboMath.normalizeRelative(-3 * Math.PI / 2), 1e-9);
        assertEquals(Math.PI - 0.1, RoboMath.normalizeRelative(Math.PI - 0.1), 1e-9);
        assertEquals(-Math.PI + 0.1, RoboMath.normalizeRelative(-Math.PI + 0.1), 1e-9);
    }
}
