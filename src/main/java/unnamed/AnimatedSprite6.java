/*
 * Plays a frame-by-frame effect looked up by emitterId. advanceFrame steps to the next frame and
 * removes the sprite from the game screen's sprite list once the frames run out or the emitter is
 * gone. paint draws each part of the current frame from the emitter's image, first moving the
 * sprite to the target's position plus its offsets when attached is 0 and the target is found.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite6 extends UiComponent {

    public short emitterId;
    private byte frame;
    public short targetIndex;
    public short offsetX;
    public short offsetY;
    public byte attached;
    public int alpha;

    public AnimatedSprite6() {
        offsetY = 0;
        offsetX = 0;
        this.alpha = 100;
        this.frame = 0;
    }

    public final void setPosition(short c, short d) {
    }

    /**
     * With 3 data entries, frames 0, 1 and 2 are shown, and the call that raises frame to 3
     * removes the sprite.
     */
    public final void advanceFrame() {
        Emitter effectData = EmitterTask.findEmitter(this.emitterId);
        if (effectData != null) {
            this.frame = (byte) (this.frame + 1);
            if (this.frame < effectData.data.length) {
                return;
            }
        }

        removeSelf();
    }

    public final void paint(Graphics g) {
        Emitter effectData = EmitterTask.findEmitter(this.emitterId);
        if (effectData != null) {
            UiComponent targetEntity;
            if (this.attached == 0 && (targetEntity = MainCanvas.gameScreen.findItemWithIdOnly(this.targetIndex)) != null) {
                this.posX = (short) (targetEntity.posX + this.offsetX);
                this.posY = (short) (targetEntity.posY + this.offsetY);
            }
            // data maps the frame index to a group; headerBytes, bodyBytes and footerBytes are
            // parallel arrays holding each part's module id, x offset and y offset.
            ResourceBlocks effectFrame = effectData.groups[effectData.data[this.frame]];
            for (int i = 0; i < effectFrame.bodyBytes.length; i++) {
                byte moduleId = effectFrame.headerBytes[i];
                // find the image region this part of the frame draws
                SpriteData2 module = null;
                // Takes the first entry whose originX equals the module id.
                for (int j = 0; j < effectData.entries.length; j++) {
                    if (effectData.entries[j].originX == moduleId) {
                        module = effectData.entries[j];
                        break;
                    }
                }
                // The entry's originY, extent, typeCode and layer serve as the source x, y, width
                // and height, drawn untransformed at the sprite position plus the part's offsets.
                g.drawRegion(effectData.image, module.originY, module.extent, module.typeCode, module.layer, 0,
                        this.posX + effectFrame.bodyBytes[i], this.posY + effectFrame.footerBytes[i], 0);
            }
        }
    }

    private void removeSelf() {
        MainCanvas.gameScreen.sprites.removeElement(this);
    }
}
