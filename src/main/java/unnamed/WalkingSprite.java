/*
 * A battle unit drawn from a cached TileMap sheet that walks one axis at a time toward a target
 * point. cacheFrames parses sheet bytes once per id into the static frameCache, and setAlpha
 * chooses the sheet for this unit. setTarget sets state 2 (walking) or an idle state, and
 * updatePhysics advances the frame counter and the position each tick. State 3 is an attack,
 * started by beginAttack, that returns to 0 after its last frame. paint draws nothing until a
 * sheet is loaded.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public final class WalkingSprite extends BattleUnit {
    /**
     * Keyed by the decimal string of the id; each value is a Vector holding one TileMap.
     */
    public static java.util.Hashtable frameCache = new java.util.Hashtable();

    private byte animIndex = 0;
    private java.util.Vector frames = new java.util.Vector();
    private byte phaseIndex = 0;
    /**
     * Orientation passed to drawGroup, also used in paint to choose which side the panel image
     * goes.
     */
    private byte direction3 = 0;
    private short targetX3 = (short)0;
    private short targetY3 = (short)0;

    public WalkingSprite() {
        this.idleCount = 0;
        this.moveSpeed = 3;
        this.height = 55;
        this.width = 40;
        this.stateTimer = 1;
        this.nextAutoTime = 15;
        this.phase = 1;
        this.direction = (byte)Actor.random.nextInt(4);
        this.hidden = false;
    }

    /**
     * Only the first call for an id parses data, and later calls ignore their bytes. The loop runs
     * once, so all remaining bytes become one sheet. On an exception the trace is printed and
     * nothing is cached.
     */
    public static void cacheFrames(int id, byte[] data) {
        try {
            java.util.Vector loaded = new java.util.Vector();
            java.util.Vector cached;
            if((cached = (java.util.Vector)frameCache.get((new StringBuffer()).append(id).toString())) == null) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

                for(int i = 0; i < 1; ++i) {
                    short length;
                    data = new byte[length = (short)in.available()];
                    in.read(data, 0, data.length);
                    loaded.addElement(new TileMap(data));
                }

                frameCache.put((new StringBuffer()).append(id).toString(), loaded);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index also chooses the sprite image in paint. With no cached sheet, frames becomes
     * empty, so paint and updatePhysics skip the frame work.
     */
    public final void setAlpha(int index) {
        this.animIndex = (byte)index;

        try {
            this.frames = (java.util.Vector)frameCache.get((new StringBuffer()).append(index).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(this.frames == null) {
            this.frames = new java.util.Vector();
        }

    }

    public final void setPosition(short x, short y) {
        this.setTarget(x, y);
    }

    /**
     * A new position starts walking. At the same position an attack (state 3) or state 1 is kept,
     * and any other state becomes idle.
     */
    public final void setTarget(short x, short y) {
        this.targetX3 = x;
        this.targetY3 = y;
        if(this.posX != x || this.posY != y) {
            this.state = 2;
        } else {
            if(this.state == 3) {
                return;
            }

            if(this.state != 1) {
                this.state = 0;
            }
        }

    }

    public final void paint(Graphics g) {
        if(this.hidden) {
            return;
        }

        if(this.frames.size() == 0) {
            return;
        }

        try {
            TileMap sheet = (TileMap)this.frames.elementAt(0);
            if(sheet != null) {
                byte animState = this.state;
                CachedImage cachedImage = ImageRegistry.getSprite((short)(this.animIndex + 12000));
                // Anchor 3 is Graphics.HCENTER | VCENTER, drawn 10 pixels left when direction3 is
                // 2 and 10 pixels right otherwise.
                g.drawImage(GameAssets.panelImage, this.posX + (this.direction3 == 2?-10:10), this.posY - 10, 3);
                if(cachedImage != null && cachedImage.image != null) {
                    // tileY serves as the frame counter, chosen within the layer for the current
                    // state and phaseIndex.
                    sheet.drawGroup(g, sheet.getLayerValue(this.tileY, animState, this.phaseIndex), this.posX + ((Actor) this).offsetX, this.posY + ((Actor) this).offsetY, this.direction3, cachedImage.image);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void paintAt(Graphics g, int x, int y) {
    }

    public final void beginAttack(Actor target, SoundEffect skill, byte arg1, byte arg2) {
        this.state = 3;
        // Restarts the counter so the attack plays from its first frame.
        this.tileY = 0;
    }

    public final void updatePhysics() {
        if(this.frames.size() > 0) {
            TileMap sheet = (TileMap)this.frames.elementAt(0);
            byte animState = this.state;
            // Once the attack's last frame is reached the unit goes idle and counts on in the idle
            // layer. For example, with a 6-frame attack, tileY 5 ends it and the next frame is 6
            // modulo the idle length.
            if(this.state == 3 && this.tileY >= sheet.getLayer(animState, this.phaseIndex).data.length - 1) {
                animState = 0;
                this.state = 0;
            }

            this.tileY = (byte)((this.tileY + 1) % sheet.getLayer(animState, this.phaseIndex).data.length);
        }

        switch(this.state) {
        case 0:
            return;
        case 1:
            // The constructor sets stateTimer and phase to 1, so state 1 normally turns idle on
            // the next tick.
            if(this.stateTimer > 0 && this.phase > 0) {
                this.state = 0;
                return;
            }

            return;
        case 2:
            // step towards the target, snapping once within one step
            this.moveSpeed = 4;
            boolean arrivedX = false;
            boolean arrivedY = false;
            int distanceX = Math.abs(this.posX - this.targetX3);
            int distanceY = Math.abs(this.posY - this.targetY3);
            // x snaps when within one step and y only when strictly closer, so a y gap of exactly
            // 4 takes one more step first. x moves before y. For example, going from (0,0) to
            // (10,5): x goes 4, then 8, then snaps to 10 while y steps to 4. On the next tick y
            // snaps to 5 and the unit turns idle.
            if(distanceX <= this.moveSpeed) {
                this.posX = this.targetX3;
                arrivedX = true;
            }

            if(distanceY < this.moveSpeed) {
                this.posY = this.targetY3;
                arrivedY = true;
            }

            if(arrivedX && arrivedY) {
                this.state = 0;
            } else if(this.posX < this.targetX3) {
                this.posX += this.moveSpeed;
                this.direction = 3;
            } else if(this.posX > this.targetX3) {
                this.posX -= this.moveSpeed;
                this.direction = 2;
            } else if(this.posY > this.targetY3) {
                this.posY -= this.moveSpeed;
                this.direction = 1;
            } else if(this.posY < this.targetY3) {
                this.direction = 0;
                this.posY += this.moveSpeed;
            }

            // These defaults follow the target's side. Once a sheet is loaded, direction3 is 2
            // only when facing direction 3, and phaseIndex follows only vertical movement. A
            // horizontal step keeps the phaseIndex from the line above.
            this.phaseIndex = (byte)(this.posY > this.targetY3?1:0);
            this.direction3 = (byte)(this.posX - this.targetX3 > 0?0:2);
            if(this.frames.size() > 0) {
                this.direction3 = 0;
                if(this.direction == 3) {
                    this.direction3 = 2;
                } else if(this.direction != 2) {
                    if(this.direction == 0) {
                        this.phaseIndex = 0;
                    } else if(this.direction == 1) {
                        this.phaseIndex = 1;
                    }
                }
            }

            return;
        case 3:
            return;
        default:
        }
    }
}
