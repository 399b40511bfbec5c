/*
 * Mutable bundle of one level's map, enemy, item and spawn lists, its size and its timing
 * counters.
 */
package unnamed;

import java.util.Vector;

public final class LevelData {
   public Actor map;
   public Vector enemies;
   public Vector items;
   public Vector spawns;
   public int width;
   public int height;
   public int timeLimit;
   public int timer;
   public int waveIndex;
   public int interval;
}
