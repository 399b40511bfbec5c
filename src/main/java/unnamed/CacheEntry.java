package unnamed;

/** Slot of GameScreen2's one-entry cache table; nothing is kept in it yet. */
final class CacheEntry {
}
