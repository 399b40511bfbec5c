/*
 * Shakes a group of actors sideways as a hit lands and sends damage waves from the attacking
 * BattleUnit. The constructor puts each Wanderer into state 3 and each BattleUnit into state 2.
 * Each update shifts every member's columns by offset times direction. Offset falls from 12 to 0,
 * then at offset 0 a pulse counts on every third tick, and the first four pulses send a wave to
 * each member. After the seventh pulse the direction flips, offset climbs back to 11, and the
 * members return to state 0 before the effect removes itself.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ShakeEffect extends AnimatedSprite5 {

    private Vector members;
    private BattleUnit owner;
    private int offset = 12;
    private int direction = 1;
    private int tick;
    private int pulseCount;

    public ShakeEffect(Vector v, BattleUnit battleUnit) {
        members = v;
        offset = 12;
        owner = battleUnit;

        for (int i = 0; i < members.size(); i++) {
            Actor actor;
            if ((actor = (Actor) members.elementAt(i)) instanceof Wanderer) {
                ((Wanderer) actor).state = 3;
            } else if (actor instanceof BattleUnit) {
                ((BattleUnit) actor).state = 2;
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
    }

    @Override
    public final void update() {
        tick++;
        // Once pulseCount passes 6 the shake turns back.
        if (pulseCount > 6 && offset == 0) {
            direction = -1;
        }
        if (direction == -1 && offset != 11) {
            offset++;
        }
        if (offset > 0 && direction == 1) {
            offset--;
        }
        if (direction == -1 && offset == 11) {
            for (int i = 0; i < members.size(); i++) {
                Actor actor;
                if ((actor = (Actor) members.elementAt(i)) instanceof Wanderer) {
                    ((Wanderer) actor).state = 0;
                } else if (actor instanceof BattleUnit) {
                    ((BattleUnit) actor).state = 0;
                }
            }
            EffectList.pendingEffects.removeElement(this);
        }
        for (int i = 0; i < members.size(); i++) {
            Actor actor = (Actor) members.elementAt(i);
            // Going out, offset is decremented before use, so members move 11+10+...+1 = 66
            // columns; coming back they move 1+2+...+11 = 66 (the final 11 is applied on the
            // removal tick), which returns them to their start.
            actor.columns -= offset * direction;
        }
        if (offset == 0 && direction == 1 && tick % 3 == 0) {
            // Pulses 0 through 3 send waves, using the owner's attackValue and spare7 from 15
            // pixels above it.
            if (pulseCount <= 3) {
                for (int i = 0; i < members.size(); i++) {
                    Actor actor = (Actor) members.elementAt(i);
                    GameScreen2.addWave(0, owner, actor, ((UiComponent) owner).posX, ((UiComponent) owner).posY - 15,  owner.attackValue,  owner.spare7, 1);
                }
            }
            pulseCount++;
        }
    }
}
