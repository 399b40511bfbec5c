package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite6 extends UiComponent {

    public short emitterId;
    private byte frame;
    public short targetIndex;
    public short offsetX;
    public short offsetY;
    public byte attached;

    public AnimatedSprite6() {
        offsetY = 0;
        offsetX = 0;
        this.alpha = 100;
        this.frame = 0;
    }

    public final void moveTo(short c, short d) {
    }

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
            EffectFrame effectFrame = effectData.frames[effectData.data[this.frame]];
            for (int i = 0; i < effectFrame.offsetsX.length; i++) {
                byte moduleId = effectFrame.moduleIds[i];
                // find the image region this part of the frame draws
                FrameModule module = null;
                for (int j = 0; j < effectData.modules.length; j++) {
                    if (effectData.modules[j].id == moduleId) {
                        module = effectData.modules[j];
                        break;
                    }
                }
                g.drawRegion(effectData.image, module.srcX, module.srcY, module.width, module.height, 0,
                        this.posX + effectFrame.offsetsX[i], this.posY + effectFrame.offsetsY[i], 0);
            }
        }
    }

    private void removeSelf() {
        MainCanvas.gameScreen.sprites.removeElement(this);
    }
}
