package unnamed;

/** Marks a sprite that GameScreen2's row-by-row pass leaves out (it is drawn on its own). */
interface DeferredEntity {
}
