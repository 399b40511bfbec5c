/*
 * Drives a unit's animation from its stepCounter while its state is non-zero, setting tileY and
 * spriteFrame. At step 9 it queues a floating text effect at each bound component, or at the
 * unit's owner when none are bound. At step 16 it returns the unit to state 0.
 */
package unnamed;

import java.util.Vector;

public final class PageTagHandler extends EffectPlayer {
	private Vector tags = new Vector();

	public final void bindList(Vector /* UiComponent */ vector) {
		this.tags = vector;
	}

	public final void initState(BattleUnit unit) {
		super.initState(unit);
		if (unit.state == 0) {
			return;
		}
		// Steps 0-9 give row 4 frame 4, 10-11 give frame 5, 12-13 give row 5 frame 6, and 14-15
		// give frame 7; after the reset at 16 the increment below leaves the counter at 1.
		if (unit.stepCounter == 16) {
			unit.state = 0;
			unit.stepCounter = 0;
			unit.spriteFrame = 0;
		} else if (unit.stepCounter >= 14 && unit.stepCounter < 16) {
			unit.tileY = 5;
			unit.spriteFrame = 7;
		} else if (unit.stepCounter == 13 || unit.stepCounter == 12) {
			unit.tileY = 5;
			unit.spriteFrame = 6;
		} else if (unit.stepCounter == 11 || unit.stepCounter == 10) {
			unit.tileY = 4;
			unit.spriteFrame = 5;
		} else {
			unit.tileY = 4;
			unit.spriteFrame = 4;
		}
		if (unit.stepCounter == 9) {
			if (this.tags.size() > 0) {
				for (int index = 0; index < this.tags.size(); index++) {
					UiComponent comp = (UiComponent) this.tags.elementAt(index);
					FloatingTextEffect effect = new FloatingTextEffect(comp.posX, comp.posY);
					EffectList.pendingEffects.addElement(effect);
				}
			} else {
				// With no bound tags, the owner is cast to UiComponent for its position.
				FloatingTextEffect effect = new FloatingTextEffect(((UiComponent) unit.owner).posX, ((UiComponent) unit.owner).posY);
				EffectList.pendingEffects.addElement(effect);
			}
		}
		unit.stepCounter++;
	}

	public final void attachPiece(Wanderer wanderer) {
	}
}
