/*
 * Scrolls a list or grid by touch along one axis chosen by configure. position is the drawn offset
 * and target the offset it eases toward, with alt fields doing the same for the horizontal axis.
 * Each frame the caller runs handleInput, which drags, detects taps and long presses, and starts
 * flings on release. It then runs updatePhysics or settle, which advances and decays a fling and
 * springs position toward target. applyClip then shifts Graphics by the offsets before content is
 * drawn. configure must run first to set the view rectangle, cell size and scroll limits.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollController {
    /**
     * Vertical scroll offset in pixels. It may go below 0 or past max while dragged beyond an
     * edge.
     */
    public int position;
    /**
     * Vertical offset that position eases toward. handleInput, updatePhysics and centerOn keep it
     * within 0..max.
     */
    public int target;
    private int viewX;
    private int viewY;
    /**
     * View height from configure. altViewSize holds the width.
     */
    private int viewSize;
    private int altViewSize;
    /**
     * Largest vertical target: content length minus view height, never below 0.
     */
    public int max;
    /**
     * Remainder carried between spring steps, kept in 0..15 by the mask in updatePhysics.
     */
    private int springVelocity;
    private int springForce;
    private int altPosition;
    private int altTarget;
    private int altMax;
    private int altSpringVelocity;
    private int altSpringForce;
    private boolean vertical = true;
    public int cellSize;
    private int columns;
    /**
     * True when the current drag began during a fling. Such a touch only stops the fling and never
     * selects.
     */
    private boolean wasFling;
    /**
     * Pointer coordinate for the last three frames, newest first. Used for per-frame drag deltas
     * and for the fling speed on release.
     */
    private int[] history = new int[3];
    /**
     * Fling speed scaled by 100. Each physics step adds flingVelocity/100 to the target.
     */
    private int flingVelocity;
    private int frameCount;
    /**
     * Coordinate where the drag began. It is set to -1000 once a long press selects, so the
     * release is not also read as a tap.
     */
    private int lastTouch;
    /**
     * Cell chosen by tap or long press, or -1 while none. It persists and is returned by every
     * handleInput call.
     */
    private int selectedIndex;
    public boolean dragging;
    public boolean tapArmed;

    /**
     * Zeroes offsets, spring remainders, limits and view sizes. Fling velocity, drag state, view
     * origin and cell size are left as they are.
     */
    public final void reset() {
        this.position = 0;
        this.target = 0;
        this.springVelocity = 0;
        this.springForce = 0;
        this.altPosition = 0;
        this.altTarget = 0;
        this.altSpringVelocity = 0;
        this.altSpringForce = 0;
        this.max = 0;
        this.altMax = 0;
        this.altViewSize = 0;
        this.viewSize = 0;
    }

    public final void applyClip(Graphics graphics, int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height - 1);
        // The clip was set in the caller's translated space before the translation is undone, so
        // it stays where the caller placed it. Content is then drawn shifted by the scroll
        // offsets.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(-this.altPosition, -this.position);
    }

    /**
     * Processes one frame of touch input and returns a new SessionState. selectedIndex is the
     * stored index, dirty is true only on the frame a tap or long press completes, and connected
     * is true while a drag is active.
     */
    public final SessionState handleInput() {
        boolean selected = false;
        if (this.vertical) {
            int left = this.viewX;
            int top = this.viewY;
            int width = this.altViewSize;
            int height = this.viewSize;
            if (MainCanvas.touchActive) {
                // A drag starts here. History is filled with the start coordinate so the first
                // deltas are zero, and any fling in progress is stopped.
                if (!this.dragging && MainCanvas.isPointerReleasedIn(left, top, width, height)) {
                    for (int index = 0; index < this.history.length; ++index) {
                        this.history[index] = MainCanvas.pointerX;
                    }

                    this.lastTouch = MainCanvas.pointerX;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasFling = this.flingVelocity != 0;
                    this.flingVelocity = 0;
                } else if (this.dragging) {
                    ++this.frameCount;
                    // holding still for a few frames selects the cell under the pointer
                    if (this.frameCount > 5 && this.lastTouch == MainCanvas.pointerX && !this.wasFling) {
                        this.lastTouch = -1000;
                        if (this.columns > 1) {
                            // Example: target 60, pointer 100, top 40 and cellSize 30 give row 4.
                            // altTarget 0, pointerY 70 and left 10 give column 2. With 3 columns
                            // the index is 14.
                            int row = (this.target + MainCanvas.pointerX - top) / this.cellSize;
                            int column = (this.altTarget + MainCanvas.pointerY - left) / this.cellSize;
                            this.selectedIndex = row * this.columns + column;
                        } else {
                            this.selectedIndex = (this.target + MainCanvas.pointerX - top) / this.cellSize;
                        }
                    }

                    // Any movement since the last frame cancels a pending long-press selection.
                    int delta = MainCanvas.pointerX - this.history[0];
                    if (delta != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }

                    for (int index = this.history.length - 1; index > 0; --index) {
                        this.history[index] = this.history[index - 1];
                    }

                    this.history[0] = MainCanvas.pointerX;
                    // target follows the finger but stays clamped, while position may overshoot so
                    // the release can spring it back.
                    this.target -= delta;
                    if (this.target < 0) {
                        this.target = 0;
                    }

                    if (this.target > this.max) {
                        this.target = this.max;
                    }

                    // move at half speed while pulled past an edge
                    if (this.position < 0 || this.position > this.max) {
                        delta /= 2;
                    }

                    this.position -= delta;
                }
            }

            if (MainCanvas.pointerReleasedFrame && this.dragging) {
                int delta = MainCanvas.pointerX - this.history[0];
                MainCanvas.pointerReleasedFrame = false;
                // A tap needs under 20 pixels of movement both in the last frame and since
                // touch-down. After a long press lastTouch is -1000, so this test fails and the
                // next branch reports the existing selection.
                if (Math.abs(delta) < 20 && Math.abs(MainCanvas.pointerX - this.lastTouch) < 20 && !this.wasFling) {
                    this.flingVelocity = 0;
                    this.target = this.position;
                    this.lastTouch = -1000;
                    if (this.columns > 1) {
                        int row = (this.target + MainCanvas.pointerX - top) / this.cellSize;
                        int column = (this.altTarget + MainCanvas.pointerY - left) / this.cellSize;
                        this.selectedIndex = row * this.columns + column;
                    } else {
                        this.selectedIndex = (this.target + MainCanvas.pointerX - top) / this.cellSize;
                    }

                    this.frameCount = 0;
                    selected = true;
                } else if (this.selectedIndex != -1 && this.frameCount > 5) {
                    this.frameCount = 0;
                    selected = true;
                } else if (this.selectedIndex == -1 && !this.wasFling) {
                    // When released past an edge, target is set to that edge and updatePhysics
                    // springs position back.
                    if (this.position < 0) {
                        this.target = 0;
                    } else if (this.position > this.max) {
                        this.target = this.max;
                    } else {
                        int speed = 0;
                        // The sum telescopes to the pointer minus history[2], the travel over the
                        // last three frames. More than 10 pixels either way gives a fling of 1000
                        // against the drag direction; anything less gives none.
                        int motion = MainCanvas.pointerX - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]);
                        if (motion > 10) {
                            speed = 10;
                        } else if (motion < -10) {
                            speed = -10;
                        }

                        this.flingVelocity = -speed * 100;
                    }
                }

                this.dragging = false;
                this.frameCount = 0;
                MainCanvas.pointerReleasedFrame = false;
            }
        } else {
            // Same gesture logic along the other axis, using pointerY and the alt fields. Taps and
            // long presses here compute a single-column index whatever columns holds.
            int left = this.viewX;
            int top = this.viewY;
            int width = this.altViewSize;
            int height = this.viewSize;
            if (MainCanvas.touchActive) {
                if (!this.dragging && MainCanvas.isPointerReleasedIn(left, top, width, height)) {
                    for (int index = 0; index < this.history.length; ++index) {
                        this.history[index] = MainCanvas.pointerY;
                    }

                    this.lastTouch = MainCanvas.pointerY;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasFling = this.flingVelocity != 0;
                    this.flingVelocity = 0;
                } else if (this.dragging) {
                    ++this.frameCount;
                    // holding still for a few frames selects the cell under the pointer
                    if (this.frameCount > 5 && this.lastTouch == MainCanvas.pointerY && !this.wasFling) {
                        this.lastTouch = -1000;
                        this.selectedIndex = (this.altTarget + MainCanvas.pointerY - left) / this.cellSize;
                    }

                    int delta = MainCanvas.pointerY - this.history[0];
                    if (delta != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }

                    for (int index = this.history.length - 1; index > 0; --index) {
                        this.history[index] = this.history[index - 1];
                    }

                    this.history[0] = MainCanvas.pointerY;
                    this.altTarget -= delta;
                    if (this.altTarget < 0) {
                        this.altTarget = 0;
                    }

                    if (this.altTarget > this.altMax) {
                        this.altTarget = this.altMax;
                    }

                    // move at half speed while pulled past an edge
                    if (this.altPosition < 0 || this.altPosition > this.altMax) {
                        delta /= 2;
                    }

                    this.altPosition -= delta;
                }
            }

            if (MainCanvas.pointerReleasedFrame && this.dragging) {
                int delta = MainCanvas.pointerY - this.history[0];
                MainCanvas.pointerReleasedFrame = false;
                if (Math.abs(delta) < 20 && Math.abs(MainCanvas.pointerY - this.lastTouch) < 20 && !this.wasFling) {
                    this.flingVelocity = 0;
                    this.altTarget = this.altPosition;
                    this.lastTouch = -1000;
                    this.selectedIndex = (this.altTarget + MainCanvas.pointerY - left) / this.cellSize;
                    this.frameCount = 0;
                    selected = true;
                } else if (this.selectedIndex != -1 && this.frameCount > 5) {
                    this.frameCount = 0;
                    selected = true;
                } else if (this.selectedIndex == -1 && !this.wasFling) {
                    if (this.altPosition < 0) {
                        this.altTarget = 0;
                    } else if (this.altPosition > this.altMax) {
                        this.altTarget = this.altMax;
                    } else {
                        int speed = 0;
                        int motion = MainCanvas.pointerY - this.history[0] + (this.history[0] - this.history[1]) + (this.history[1] - this.history[2]);
                        if (motion > 10) {
                            speed = 10;
                        } else if (motion < -10) {
                            speed = -10;
                        }

                        this.flingVelocity = -speed * 100;
                    }
                }

                this.dragging = false;
                this.frameCount = 0;
                MainCanvas.pointerReleasedFrame = false;
            }
        }

        SessionState state = new SessionState();
        state.selectedIndex = this.selectedIndex;
        state.dirty = selected;
        state.connected = this.dragging;
        return state;
    }

    public final void updatePhysics() {
        // Sets tapArmed once a release lands in the view near its start. This class never clears
        // it.
        if (MainCanvas.isPointerReleasedIn(this.viewX, this.viewY, this.altViewSize, this.viewSize) && MainCanvas.isTapNearStart() && !this.tapArmed) {
            this.tapArmed = true;
        }

        if (this.flingVelocity != 0 && !this.dragging) {
            if (this.vertical) {
                // Inside the limits, position jumps straight to target. When target is clamped,
                // only target changes, and the spring below eases position to the edge.
                this.target += this.flingVelocity / 100;
                if (this.target < 0) {
                    this.target = 0;
                } else if (this.target > this.max) {
                    this.target = this.max;
                } else {
                    this.position = this.target;
                }
            } else {
                this.altTarget += this.flingVelocity / 100;
                if (this.altTarget < 0) {
                    this.altTarget = 0;
                } else if (this.altTarget > this.altMax) {
                    this.altTarget = this.altMax;
                } else {
                    this.altPosition = this.altTarget;
                }
            }

            // Trace from 1000: steps of 10, 9, 8, 7, 6, 5 and so on. The velocity drops under 100
            // after 22 steps, so an unclamped fling moves target about 81 pixels.
            this.flingVelocity = this.flingVelocity * 9 / 10;
            if (this.flingVelocity < 100 && this.flingVelocity > -100) {
                this.flingVelocity = 0;
            }
        }

        // ease the positions towards their targets in 1/16 steps
        if (this.altPosition != this.altTarget && !this.dragging) {
            // Each step closes about a quarter of the gap: a gap of 40 gives force 160 and a move
            // of 10. The low four bits carry over, so a gap of 3 moves 0 and then 1 as the
            // remainder builds. The arithmetic shift with the mask handles negative gaps the same
            // way.
            this.altSpringForce = this.altTarget - this.altPosition << 2;
            this.altSpringVelocity = this.altSpringVelocity + this.altSpringForce;
            this.altPosition += this.altSpringVelocity >> 4;
            this.altSpringVelocity &= 15;
        }

        if (this.position != this.target && !this.dragging) {
            this.springForce = this.target - this.position << 2;
            this.springVelocity = this.springVelocity + this.springForce;
            this.position += this.springVelocity >> 4;
            this.springVelocity &= 15;
        }

    }

    /**
     * Sets the view rectangle, cell size, axis and column count, then recomputes only the active
     * axis's limit. Example: 10 items of 30 in a 120-high vertical view give max 180, and content
     * shorter than the view gives 0. The other axis keeps its previous limit.
     */
    public final void configure(int itemCount, int itemSize, int x, int y, int width, int height, boolean vertical, int columns) {
        this.viewX = x;
        this.viewY = y;
        this.cellSize = itemSize;
        this.altViewSize = width;
        this.viewSize = height;
        this.vertical = vertical;
        this.columns = columns;
        if (this.vertical) {
            this.max = itemCount * itemSize - height;
        } else {
            this.altMax = itemCount * itemSize - width;
        }

        if (this.max < 0) {
            this.max = 0;
        }

        if (this.altMax < 0) {
            this.altMax = 0;
        }

    }

    public final void settle() {
        this.updatePhysics();
    }

    /**
     * Sets the target so that a cell starting at offset sits mid-view. Example: offset 150,
     * viewSize 120 and cellSize 30 give target 105, which is then clamped to 0..max. Only target
     * changes here, and position follows through updatePhysics.
     */
    public final void centerOn(int offset) {
        if (this.vertical) {
            this.target = offset - (this.viewSize - this.cellSize) / 2;
            if (this.target < 0) {
                this.target = 0;
            }

            if (this.target > this.max) {
                this.target = this.max;
            }
        } else {
            this.altTarget = offset - (this.altViewSize - this.cellSize) / 2;
            if (this.altTarget < 0) {
                this.altTarget = 0;
            }

            if (this.altTarget > this.altMax) {
                this.altTarget = this.altMax;
            }
        }

    }
}
