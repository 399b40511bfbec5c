/*
 * Effect behaviour that loads one image when built and, while its unit is active, queues bursts of
 * FlyingSprite particles on EffectList.pendingEffects around a list of targets, or around the
 * unit's owner when that list is empty. bindList and unbindList both just replace the target list,
 * so whichever ran last decides where particles appear.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ParticleSpawner extends EffectPlayer {
    private Vector targets;
    Image image;

    /**
     * The variant argument is not used; the image is taken between loading the resource pack and
     * releasing it.
     */
    public ParticleSpawner(int variant) {
        this.targets = new Vector();
        ResourcePack.loadResource(Strings.decode(""));
        this.image = ResourcePack.loadImage(Strings.decode(""));
        ResourcePack.release();
    }

    public final void bindList(Vector list) {
        this.targets = list;
    }

    public final void unbindList(Vector list) {
        this.targets = list;
    }

    public final void attachPiece(Wanderer piece) {
    }

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        // stepCounter only advances while the state is non-zero, so bursts fall on counter values
        // 0, 3, 6 and so on.
        if (unit.state != 0) {
            EffectPlayer.advanceWobble(unit);
            // every third frame, scatter six sprites around each target (or the owner if there are none)
            if (unit.stepCounter % 3 == 0) {
                int j;
                FlyingSprite sprite;
                if (this.targets.size() > 0) {
                    for (int i = 0; i < this.targets.size(); i++) {
                        UiComponent target = (UiComponent) this.targets.elementAt(i);

                        // Six sprites per target, so three targets queue 18 sprites in one burst.
                        for (j = 0; j < 6; j++) {
                            sprite = new FlyingSprite(this, target.posX - 25 + GameAssets.randomInt(50), target.posY - 25 + GameAssets.randomInt(50));
                            EffectList.pendingEffects.addElement(sprite);
                        }
                    }
                } else {
                    // With no targets the burst is centred on the owner instead, which must be a
                    // UiComponent.
                    for (int i = 0; i < 6; i++) {
                        FlyingSprite ownerSprite = new FlyingSprite(this, ((UiComponent) unit.owner).posX - 25 + GameAssets.randomInt(50), ((UiComponent) unit.owner).posY - 25 + GameAssets.randomInt(50));
                        EffectList.pendingEffects.addElement(ownerSprite);
                    }
                }
            }

            ++unit.stepCounter;
        }
    }
}
