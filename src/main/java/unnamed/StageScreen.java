package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * An animated stage actor driven by a state machine in updatePhysics and drawn in layers by paint.
 * Each tick advances frameCount around cycleLength, ticks and removes spawned sprites, then acts
 * on state. setRoute enters state 3, which after a wait fires particles or homing effects at the
 * stored targets and drops to state 2. applyImpulse enters state 5, which spawns up to 15 sprites.
 * frameCount, variant and flag are shared with paint to pick which frames to draw.
 */
public final class StageScreen extends Wanderer
{

    /**
     * Changes variant only once more than 20 ticks have passed since the last change, because
     * updatePhysics raises jumpSpeed once per tick; variant therefore changes at most once every
     * 21 ticks.
     */
    private void setMode(int mode)
    {
        if(jumpSpeed > 20)
        {
            variant = (byte)mode;
            jumpSpeed = 0;
        }
    }

    public final void knockbackFrom(UiComponent component)
    {
        super.knockbackFrom(component);
    }

    /**
     * The offsets are ignored; any impulse just switches to state 5.
     */
    public final void applyImpulse(int dx, int dy)
    {
        state = 5;
    }

    public final void resetState(){}

    public final void updatePhysics()
    {
        clearFinishedEffects();
        jumpSpeed++;
        // frameCount runs from 0 to cycleLength - 1; paint divides it by 5 to pick frames.
        frameCount++;
        if(frameCount >= cycleLength)
            frameCount = 0;
        flag = 0;
        for(int i = 0; i < sprites2.size(); i++)
        {
            AnimatedSprite2 sprite;
            if((sprite = (AnimatedSprite2)sprites2.elementAt(i)) != null)
            {
                sprite.tick();
                // A sprite that reports visible is dropped, and finished is set once the list
                // empties.
                if(sprite.visible)
                {
                    sprites2.removeElement(sprite);
                    if(sprites2.size() == 0)
                        finished = true;
                }
            }
        }

        switch(state)
        {
        case 0:
            cycleLength = 10;
            setMode(1);
            break;

        case 1:
        case 4:
        default:
            break;

        case 2:
            cycleLength = 10;
            setMode(0);
            // frameCount 5 to 9 of the 10-tick cycle, with variant 0, sets flag 2 for paint.
            if(frameCount / 5 == 1 && variant == 0)
                flag = 2;
            moveTowardTarget();
            break;

        case 3:
            cycleLength = 20;
            setMode(0);
            stepCounter++;
            // Fires only in the last quarter of the 20-tick cycle (frameCount 15 to 19) and only
            // after more than 20 ticks in state 3.
            if(frameCount / 5 > 2 && stepCounter > 20)
            {
                stepCounter = 0;
                state = 2;
                if(kind == 1)
                {
                    byte angles[] = {
                        -1, 1
                    };
                    // Kind 1 sprays 30 particles toward a random side, with angles picking -1 or
                    // +1, then sends one particle at each target.
                    for(int i = 0; i < 30; i++)
                    {
                        Particle particle = new Particle((byte)6);
                        int offset = GameAssets.randomInt(2);
                        particle.init(posX + angles[offset] * 25, posY - (frameCount / 5) * 3, 0, posX + GameAssets.randomInt(200) * angles[offset] - 10 * angles[offset], posY + 20 + GameAssets.randomInt(150), (byte)(15 + GameAssets.randomInt(10)), false);
                        GameScreen2.bullets.addElement(particle);
                    }

                    for(int i = 0; i < targets.size(); i++)
                    {
                        Actor actor = (Actor)targets.elementAt(i);
                        Particle particle = new Particle((byte)6);
                        int offset = GameAssets.randomInt(2);
                        particle.init(posX + angles[offset] * 25, posY - (frameCount / 5) * 3, actor.ticks, actor.posX, actor.posY, (byte)20, true);
                        GameScreen2.bullets.addElement(particle);
                    }

                } else
                {
                    // Other kinds queue one HomingSprite per target in the shared pending effects
                    // list.
                    for(int i = 0; i < targets.size(); i++)
                    {
                        Actor actor = (Actor)targets.elementAt(i);
                        HomingSprite homing = new HomingSprite(actor.posX, actor.posY, actor.ticks);
                        EffectList.pendingEffects.addElement(homing);
                    }

                }
            }
            break;

        case 5:
            setMode(1);
            if(spawned < 15)
            {
                spawned++;
                Random random = new Random(System.currentTimeMillis());
                // abs of nextInt() % 25 is 0 to 24, so x lands within 12 px either side of posX,
                // and y runs from 30 above posY to 4 below it.
                sprites2.addElement(new AnimatedSprite2(posX - 12 + GameScreen2.abs(random.nextInt() % 25), posY - 30 + GameScreen2.abs(random.nextInt() % 35), 0));
            }
            break;
        }
        onIdle();
    }

    public final void paint(Graphics graphics)
    {
        if(!hidden)
        {
            if(GameAssets.messageBoxes[super.spriteIndex].sheet != null)
            {
                graphics.drawImage(GameAssets.titleBanner, posX, posY + 15, 3);
                if(((Actor) (this)).outgoing != null)
                {
                    for(int i = 0; i < ((Actor) (this)).outgoing.size(); i++)
                        ((SpriteAnimation)((Actor) (this)).outgoing.elementAt(i)).drawAt(graphics, posX, posY);

                }
                // yPos uses the unclamped quotient, so in the 20-tick cycle frameCount 15 to 19
                // lifts the drawing 9 px; the frames index is clamped to 2 so it stays inside the
                // three-entry table.
                int queueCount = frameCount / 5;
                int yPos = posY - queueCount * 3;
                if(queueCount > 2)
                    queueCount = 2;
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(graphics, posX, yPos, 0, 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(graphics, posX, yPos, variant + 1, flag, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(graphics, posX, yPos, frames[queueCount], 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(graphics, posX, yPos, frames[queueCount], 2, -1, 1);
                if(state == 3)
                    GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(graphics, posX, yPos, 3, 0, 1, 1);
                if(((Actor) (this)).incoming != null)
                {
                    for(int i = 0; i < ((Actor) (this)).incoming.size(); i++)
                        ((SpriteAnimation)((Actor) (this)).incoming.elementAt(i)).drawAt(graphics, posX, posY);

                }
            } else
            if(System.currentTimeMillis() > nextTime)
            {
                // The sheet is not loaded yet, so it is requested again at most once every 10
                // seconds.
                nextTime = System.currentTimeMillis() + 10000L;
                GameAssets.messageBoxes[super.spriteIndex].requested = false;
                GameAssets.messageBoxes[super.spriteIndex].requestLoad();
            }
            Graphics canvas = graphics;
            StageScreen self = this;
            int size = sprites2.size();
            for(int i = 0; i < size; i++)
            {
                AnimatedSprite2 sprite;
                if((sprite = (AnimatedSprite2)self.sprites2.elementAt(i)) != null)
                    sprite.paint(canvas);
            }

        }
        super.paintEffects(graphics);
    }

    public final void initFrom(FrameRect rect)
    {
        super.initFrom(rect);
        GameAssets.messageBoxes[super.spriteIndex].progress = 50;
        // Delays the first reload request in paint by 10 seconds.
        nextTime = System.currentTimeMillis() + 10000L;
        idleTicks = 100;
    }

    public final void setRoute(Vector targets, byte kind)
    {
        this.targets = targets;
        state = 3;
        phase = 0;
        velX = 0;
        stepCounter = 0;
        this.kind = kind;
    }

    private Vector sprites2 = new Vector();
    private Vector targets = new Vector();
    /**
     * Frame numbers for queueCount 0, 1 and 2.
     */
    private byte frames[] = {
        4, 6, 5
    };
    private byte frameCount;
    private byte flag;
    private byte variant;
    private byte cycleLength = 10;
    private byte spawned = 0;
    private byte kind;
    private long nextTime = System.currentTimeMillis();
}
