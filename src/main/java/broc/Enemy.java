package broc;

/*
 Enemy: This interface provides access to scanned ScannedRobotEvent information.
 */
public interface Enemy {
    /**
     * The name is used as the key for each enemy's log.
     */
    public String getName();
    
    public double getEnergy();
    
    public double getVelocity();
    
    public double getDistance();
    
    public double getBearing();
    
    public double getHeading();    
    
    public double getX();
    
    // Yaxis postition
    public double getY();
   
}
