/*
 * Pairs an id with a sound code, and shows sound codes as floating text labels in the game screen.
 * echo and play both draw soundNames[soundCode] at the given point for codes above 0; codes of 0
 * or below show nothing.
 */
package unnamed;

public final class SoundEffect {
   public int id;
   public byte soundId;
   public int priority = -1;
   public static final String[] soundNames = new String[]{"", Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")};

   public SoundEffect(int id, byte sound) {
      this.id = id;
      this.soundId = sound;
   }

   public SoundEffect() {
   }

   /**
    * texts refers to the same array as soundNames.
    */
   public static final String[] texts = soundNames;

   public static void echo(byte soundCode, int x, int y) {
      play(soundCode, x, y);
   }

   public static void play(byte soundCode, int x, int y) {
      if (soundCode > 0) {
         MainCanvas.gameScreen.addFloatingLabel(soundNames[soundCode], 0, x, y, 1, -2);
      }

   }
}
