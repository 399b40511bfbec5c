package unnamed;

/**
 * World entity for monster kinds 91 and 92, made by GameScreen2.createEntity. Nothing of its own is
 * left in the code: it moves, fights and draws as a Wanderer.
 */
public final class Kind91Object extends Wanderer {
}
