package broc;

import java.util.Hashtable;
import java.util.Map;

import robocode.ScannedRobotEvent;

/*
 * EnemyManager: Singelton used to manage an EnemyLog per enemy. 
 */
public class EnemyManager {
    
    //singleton
    private static EnemyManager SINGELTON = new EnemyManager();
    
    // { String Enemyname => EnemyLog }
    private Map allEnemyData = null;
    
    //this contructor is private to guarantees singleton instance!
    private EnemyManager() {
        // Hashtable forbids null keys and values, so every logged name must be non-null.
        allEnemyData = new Hashtable();
    }
    
    //get the singelton
    public static EnemyManager getInstance(){
        return SINGELTON;
    }

    /**
     * log ---> Adds to the cache of all data for each bot
     */
    public Enemy log(ScannedRobotEvent e){
        // One log is kept per robot name, created on the first scan of that name.
        Enemy enemy = EnemyRobot.createEnemy(e);
        
        //log
        EnemyLog log = (EnemyLog) allEnemyData.get(enemy.getName());
        if( log == null){
            log = new EnemyLog(enemy);
            allEnemyData.put(enemy.getName(), log);
        } else {
            log.add(enemy);
        }
        
       // Returns the log itself, so the caller's Enemy always reads the newest snapshot.
       return log;
    }
    
    //get the log for this enemy bot, which reports its most recent event
    public Enemy get(String enemyName) {
        //get record of enemy bot
        return (Enemy) allEnemyData.get(enemyName);
    }
    
    /**
     *  get -> single data point from enemy cache
     */
    public Enemy get(String enemyName, int cacheIndex){
        EnemyLog log = (EnemyLog)allEnemyData.get(enemyName);
        if( log == null ){
            // Returns null for an unknown name. The other lookups assume the name has already been
            // logged.
            return null;
        }
        return log.get(cacheIndex);
    }
    
    public int getLogSize(String enemyName){
        EnemyLog log = (EnemyLog)allEnemyData.get(enemyName);
        return log.size();
    }
    
    /**
    * getCacheSize ---> how many Enemy Events are We caching
     */
    public static final int getCacheSize(){
        return EnemyLog.MAX_COLLECTION_SIZE;
    }
    
    /**
     * turnRate  Returns the rate of rotation at the given index
     */ 
    public double turnRate( String enemyName, int index ){
        EnemyLog log = (EnemyLog) allEnemyData.get(enemyName);
        double rate = 0.0;
        // Needs the entry at index + 1 too, so the last index yields 0.0.
        if( index >= 0 && index < log.size() -1){ 
            // Get difference
            rate = get(enemyName, index).getHeading() - get(enemyName, index + 1).getHeading();
        }
        return rate;
    }
    
    /**
     * Returns the history index that best matches the enemy's current velocity and turn rate, or
     * -1 if none is found.
     */
    public int matchPattern(String enemyName){
        EnemyLog log = (EnemyLog) allEnemyData.get(enemyName);
        double error = 0.0;
        int BestIndex = -1;
        double LeastError = Double.POSITIVE_INFINITY;
        double DeltaVelocity = 0.0;  // Different betweeen speeds
        double DeltaTurnRate = 0.0;  // Difference between turn rates
        String printthis = "";
        
        // Matching only starts once more than 150 snapshots exist.
        if(log.size() > 150){
            for(int i = 1; i < log.size(); i++){
                // Get the latest discrete time interval
                Enemy EnemyNow = get(enemyName);
                // Compare against an earlier entry in the log
                Enemy EnemyBefore = get(enemyName, i);
                printthis = " now: " +turnRate(enemyName,0) + " then: " + turnRate(enemyName,i);             
                // Compare the two velocities
                DeltaVelocity = Math.abs(EnemyNow.getVelocity() - EnemyBefore.getVelocity());
                // Compare the two movenets (radians scaled by 18/pi)
                DeltaTurnRate = 5.729577951308233 * Math.abs(turnRate( enemyName, 0 ) - turnRate( enemyName,i ) );
                // Combine the two deltas to get the error
                error = DeltaVelocity + DeltaTurnRate;
                if( error < LeastError ){
                    LeastError = error;
                    BestIndex = i;
                    // The search stops early at the first close enough match, which is not
                    // necessarily the overall best.
                    if ( LeastError < 0.09 ){
                        printthis += " least error found: " + LeastError;                       
                        return BestIndex;
                        }
                    }
                }
            }
        
        return BestIndex;
    }
}
