package unnamed;

/**
 * World entity for monster kind 46, made by GameScreen2.createEntity. Nothing of its own is
 * left in the code: it moves, fights and draws as a Wanderer.
 */
public final class Kind46Object extends Wanderer {
}
