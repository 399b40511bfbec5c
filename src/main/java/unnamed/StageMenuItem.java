package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A single level entry inside the level select menu. Shows the level's icon,
 * title and subtitle; levels 7 to 13 take their texts from GameAssets instead
 * of the tile table.
 */
public final class StageMenuItem extends MovingEntity {
	public final void paint(Graphics g) {
		ImageRegistry.drawIcon(g, (short)(GameScreen.tiles[this.level].iconId + 5500), this.posX, this.posY - this.stepCount);
	}

	/** Levels 7 to 13 show texts from GameAssets; others use the tile's label. */
	public final String toString2() {
		if(level < 7 || level >= 14) return GameScreen.tiles[level].title;
		if(level > 9 && level < 14) return GameAssets.pendingText;
		else return GameAssets.pendingCaption;
	}
	
	public final String getSubtitle() {
		if(level < 7 || level >= 14) return GameScreen.tiles[level].caption;
		if(level > 9 && level < 14) return GameAssets.lastMessage;
		else return GameAssets.pendingCaption;
	}

	public final boolean canScroll() {
		return true;
	}
}
