package unnamed;

final class ShortPairHandler extends Actor {
   ShortPairHandler(ChaseSprite sprite) {
   }

   public final void onKeyPair(short first, short second) {
   }
}
