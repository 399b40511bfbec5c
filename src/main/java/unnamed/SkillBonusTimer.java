package unnamed;

/** Type of GameScreen2.skillBonusTimer, which the game declares but never starts. */
final class SkillBonusTimer {
}
