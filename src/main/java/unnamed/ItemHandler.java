package unnamed;

import java.util.Vector;

public final class ItemHandler extends EffectPlayer {
    private Vector targets;
    private boolean alternate;

    public ItemHandler(boolean alternate) {
        this.alternate = alternate;
    }

    public final void bindList(Vector list) {
        this.targets = list;
    }

    public final void unbindList(Vector list) {
        this.targets = list;
    }

    public final void initState(BattleUnit unit) {
        unit.animRow = 4;
        if (unit.frame == 16) {
            unit.frameCountdown = 0;
            unit.frame = 0;
            unit.animCol = 0;
        } else if (unit.frame >= 14 && unit.frame < 16) {
            unit.animRow = 5;
            unit.animCol = 7;
        } else if (unit.frame == 13 || unit.frame == 12) {
            unit.animRow = 5;
            unit.animCol = 6;
        } else if (unit.frame == 11 || unit.frame == 10) {
            unit.animRow = 4;
            unit.animCol = 5;
        } else {
            unit.animRow = 4;
            unit.animCol = 4;
        }

        if (unit.frame == 9 && this.targets != null) {
            int i;
            if (!this.alternate) {
                if (unit.amount == 0) {
                    MainCanvas.gameScreen.addFloatingLabel(Labels.label(""), 0,
                            ((UiComponent) unit.owner).posX,
                            ((UiComponent) unit.owner).posY - 15, 1, -2);
                }
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target;
                    HomingMissile2
                            missile = new HomingMissile2(unit.posX + EffectPlayer.padB[unit.dirIndex],
                            unit.posY + EffectPlayer.padC[unit.dirIndex],
                            unit,
                            target = (Actor)this.targets.elementAt(i), (byte)3);
                    if (unit.amount != 0 && unit.amount != 2000000) {
                        missile.labels[0] = (new StringBuffer(Labels.label(""))).append(unit.amount).toString();
                    }

                    if (unit.soundIndex != 0 && unit.soundIndex < SoundEffect.nameTable.length) {
                        missile.labels[1] = SoundEffect.nameTable[unit.soundIndex];
                    }

                    EffectList.pendingEffects.addElement(missile);
                }
            } else {
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target = (Actor)this.targets.elementAt(i);
                    BurstEffect burst = new BurstEffect(unit.posX,
                            unit.posY + 30, target, 0, true);
                    if (unit.amount != 0 && unit.amount != 2000000) {
                        burst.labels[0] = (new StringBuffer(Labels.label(""))).append(unit.amount).toString();
                    }

                    if (unit.soundIndex != 0) {
                        burst.labels[1] = SoundEffect.nameTable[unit.soundIndex];
                    }

                    EffectList.pendingEffects.addElement(burst);
                }
            }
        }

        ++unit.frame;
    }

    public final void attachPiece(Wanderer wanderer) {
   }
}
