/*
 * Effect player that sends waves from a unit to a bound list of target actors and can queue a
 * shake effect. initState runs once per step of a BattleUnit and uses its stepCounter as a
 * timeline: it advances the spark every active step, sends waves at step 10 and queues the shake
 * at step 14. attachPiece instead sends waves at once for a Wanderer, falling back to its source
 * actor when no targets are bound.
 */
package unnamed;

import java.util.Vector;

public final class ItemLayer
        extends EffectPlayer {

    private boolean trailEnabled;
    private byte flags;
    private Vector sprites;

    public ItemLayer(byte itemId, boolean shake, byte effectId) {
        trailEnabled = false;
        sprites = new Vector();
        trailEnabled = shake;
        flags = effectId;
    }

    public final void bindList(Vector list) {
        sprites = list;
    }

    public final void unbindList(Vector list) {
        sprites = list;
    }

    public final void initState(BattleUnit change) {
        super.initState(change);
        // A unit in state 0 is left untouched, so its step counter does not advance either.
        if (change.state == 0) {
            return;
        }
        EffectPlayer.advanceSpark(change);
        if (change.stepCounter == 10) {
            for (int i = 0; i < sprites.size(); i++) {
                // One wave per bound target, starting 15 pixels above the unit and carrying its
                // attack value.
                GameScreen2.addWave(0, change, (Actor) sprites.elementAt(i), change.posX, change.posY - 15, change.attackValue, change.spare7, flags);
            }

        }
        if (trailEnabled && change.stepCounter == 14) {
            Vector targets;
            if (sprites.size() > 0) {
                targets = sprites;
                ShakeEffect sonicEffect0 = new ShakeEffect(targets, change);
                EffectList.pendingEffects.addElement(sonicEffect0);
            } else {
                // With no bound targets the shake falls back to the unit's owner alone.
                targets = new Vector();
                targets.addElement(change.owner);
                ShakeEffect sonicEffect0 = new ShakeEffect(targets, change);
                EffectList.pendingEffects.addElement(sonicEffect0);
            }
        }
        change.stepCounter++;
    }

    public final void attachPiece(Wanderer pp) {
        if (sprites != null && sprites.size() > 0) {
            for (int i = 0; i < sprites.size(); i++) {
                GameScreen2.addWave(0, pp, (Actor) sprites.elementAt(i), pp.posX, pp.posY - 15, 0, (byte) 0, flags);
            }

        } else {
            GameScreen2.addWave(0, pp, pp.sourceActor, pp.posX, pp.posY - 15, 0, (byte) 0, flags);
        }
        pp.stepCounter++;
    }
}
