package unnamed;

import java.util.Vector;

/**
 * Behaviour a monster gets with a route (see Wanderer.setRoute): while it attacks, every actor of
 * the route is shot at once; homing shots chase their target.
 */
public final class DefaultHandler extends EffectPlayer {
    private boolean homing;
    private Vector targets = new Vector();

    public DefaultHandler(boolean homing) {
        this.homing = homing;
    }

    public final void bindList(Vector targets) {
        this.targets = targets;
    }

    public final void attachPiece(Wanderer piece) {
        // Wanderer calls this on steps 1..6 of its attack; the shots leave on the third
        if (piece.stepCounter != 3) {
            return;
        }
        for (int i = 0; i < this.targets.size(); ++i) {
            Actor target = (Actor) this.targets.elementAt(i);
            if (this.homing) {
                EffectList.pendingEffects.addElement(new HomingMissile2(piece.posX + EffectPlayer.padB[piece.direction], piece.posY + EffectPlayer.padC[piece.direction], piece, target, (byte) 4));
            } else {
                GameScreen2.addShot(4, piece, target, piece.posX + EffectPlayer.padB[piece.direction], piece.posY + EffectPlayer.padC[piece.direction], piece.homeX, (byte) 0);
            }
        }
    }
}
