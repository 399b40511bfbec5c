package unnamed;

import java.util.Vector;

public final class PageTagHandler extends EffectPlayer {
	private Vector tags = new Vector();

	public final void bindList(Vector /* UiComponent */ vector) {
		this.tags = vector;
	}

	public final void initState(BattleUnit unit) {
		super.initState(unit);
		if (unit.effectKind == 0) {
			return;
		}
		if (unit.effectFrame == 16) {
			unit.effectKind = 0;
			unit.effectFrame = 0;
			unit.effectSprite = 0;
		} else if (unit.effectFrame >= 14 && unit.effectFrame < 16) {
			unit.effectLayer = 5;
			unit.effectSprite = 7;
		} else if (unit.effectFrame == 13 || unit.effectFrame == 12) {
			unit.effectLayer = 5;
			unit.effectSprite = 6;
		} else if (unit.effectFrame == 11 || unit.effectFrame == 10) {
			unit.effectLayer = 4;
			unit.effectSprite = 5;
		} else {
			unit.effectLayer = 4;
			unit.effectSprite = 4;
		}
		if (unit.effectFrame == 9) {
			if (this.tags.size() > 0) {
				for (int index = 0; index < this.tags.size(); index++) {
					UiComponent comp = (UiComponent) this.tags.elementAt(index);
					FloatingTextEffect effect = new FloatingTextEffect(comp.x, comp.y);
					EffectList.pendingEffects.addElement(effect);
				}
			} else {
				FloatingTextEffect effect = new FloatingTextEffect(((UiComponent) unit.owner).x, ((UiComponent) unit.owner).y);
				EffectList.pendingEffects.addElement(effect);
			}
		}
		unit.effectFrame++;
	}

	public final void attachPiece(Wanderer wanderer) {
	}
}
