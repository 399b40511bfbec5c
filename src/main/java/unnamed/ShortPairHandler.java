/*
 * Actor whose setPosition passes its two shorts straight to onKeyPair.
 */
package unnamed;

final class ShortPairHandler extends Actor {
   ShortPairHandler(ChaseSprite sprite) {
   }

   public final void onKeyPair(short first, short second) {
   }

   public final void setPosition(short x, short y) {
      onKeyPair(x, y);
   }
}
