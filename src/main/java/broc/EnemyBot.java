package broc;

/**
 * A mutable record of the currently targeted enemy. It is filled by BlackDeath.onScannedRobot.
 */
class EnemyBot {
    
    public String Name;   
    
    public long LastSeen;	//when we last scanned the enemy
    public double Bearing;	//the enemy's angle from us
    public double AbsoluteBearing; //the angle to the enemy, in radians
    /**
     * Starts far beyond any real scan, so the first scanned robot always replaces it.
     */
    public double Distance = 10000;	//the distance between our robots
    public double Energy;	//the enemy's energy
    public double LastEnergy;
    
    public double Heading;	//the enemy's heading in radians
    public double Velocity;	//the enemy's velocity
    public double X,Y;	//x/y enemy coords based on our position, AbsoluteBearing and Distance
     
 
    /**
     * Constructor
     */
    public EnemyBot() {
        }

    /**
     * predictX :  return the X coordinate of where we calculate the enemy bot
     * will be at the given time.
     * @param time 
     */
    private double predictX(long time) {
        // Linear extrapolation: x moves by sin(heading) * velocity * ticks since the last scan,
        // and turning is ignored.
        return this.X + Math.sin(this.Heading) * (this.Velocity * (time-this.LastSeen));
    }
    
    /**
     * predictY :  return the Y coordinate of where we calculate the enemy bot 
     * will be at the given time.
     * @param time 
     */
     private double predictY(long time){
            // Same model as predictX, with cos for the y axis.
            return this.Y + Math.cos(this.Heading) * (this.Velocity * (time-this.LastSeen));
    }
    
    /**
    * Find the absolute bearing from a point to the enemy's predicted position
    * @param x, the bot's X coordinate
    * @param y, the bot's Y coordinate
    * @param time, the time at which the prediction occurs
    */
    public double predictAbsoluteBearing(double x, double y, long time) {
        // bearing from {x,y} to the predicted enemy position at {predictX()},{predictY()}  
        return RoboMath.absBearing(x,y,predictX(time), predictY(time));
    }
}
