package broc;

/**
 *
 *  A fixed-size array log of Enemy snapshots, itself usable as the latest Enemy
 */
public class EnemyLog implements Enemy {
    
    /**
     * Also bounds the ring buffer that backs the log.
     */
    protected static final int MAX_COLLECTION_SIZE = 1000;
    private Enemy[] EnemyInfo  = new Enemy[MAX_COLLECTION_SIZE];
    private int NextIndex = 0;
    private int CollectionSize = 0;
    
    //create cache for first Enemy
    public EnemyLog(Enemy e) {
        // A log never starts empty, so get(0) is valid right after construction.
        this.add(e);
    }
    
    //Add to the cache
    public void add(Enemy info){
        // Once the log holds MAX_COLLECTION_SIZE entries, each add overwrites the oldest one.
        if( this.CollectionSize != MAX_COLLECTION_SIZE){
            this.CollectionSize++;
        }
        EnemyInfo[NextIndex] = info;
        // Wraps the write position back to 0 after the last slot.
        NextIndex = (NextIndex + 1) % MAX_COLLECTION_SIZE; // Increment and mod by max
    }
   
    /**
     * Get specified enemy, by index
     */
    public Enemy get(int index) {
        // Index 0 is the newest entry and larger indexes go back in time. With NextIndex 5, index
        // 0 reads slot 4.
        int selected = NextIndex - index - 1;
        if( selected < 0 ){
            // Wraps around, e.g. NextIndex 0 with index 0 reads slot 999.
            selected += MAX_COLLECTION_SIZE;
        }
        return EnemyInfo[selected];
    }
    
    /**
     * Get Enemy Log size
     */
    public int size(){
        return CollectionSize;
    }
    
    /**
     * Get the name
     */
    public String getName() {
        // The getters below report the newest snapshot.
        return this.get(0).getName();
    }
    
    /**
     * Get the energy
     */
    public double getEnergy() {
        return this.get(0).getEnergy();
    }
    
    /**
     * Get the velocity
     */
    public double getVelocity() {
        return this.get(0).getVelocity();
    }
    
    /**
     * Get the selected velocity
     */
    public double getVelocity(int index) {
        return this.get(index).getVelocity();
    }
    
    
    /**
     * Get the distance
     */
    public double getDistance() {
        return this.get(0).getDistance();
    }
    
    /**
     * Get the bearing
     */
    public double getBearing() {
        return this.get(0).getBearing();
    }  
    
    /**
     * Get the heading
     */
    public double getHeading() {
        return this.get(0).getHeading();
    }    
    
    /**
     * Get X position
     */ 
    public double getX() {
        return this.get(0).getX();
    }
    
    /**
     * Get Y position
     */
     public double getY() {
        return this.get(0).getY();
    }
}
