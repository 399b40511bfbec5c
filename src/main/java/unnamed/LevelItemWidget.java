package unnamed;

import javax.microedition.lcdui.Graphics;

final class LevelItemWidget extends MenuItem2 {
    private MenuScreen7 level;
    private final int index;

    LevelItemWidget(MenuScreen7 gridMenu, String title, Callback tapCallback, int slot) {
        super(title, tapCallback);
        this.level = gridMenu;
        this.index = slot;
    }

    // Draw this grid cell centered at (x, y). Items (Item2) get a filled
    // highlight square when flagged active, then are drawn; other entries are
    // drawn with the item frame.
    public final void draw(Graphics g, int x, int y) {
        int n = 14;
        if (!(this.level.entries.elementAt(this.index) instanceof Item2)) {
            TargetInfo target = (TargetInfo)this.level.entries.elementAt(this.index);
            GameAssets.drawBlueFrame(g, GameAssets.findEffectType(target.spawnX).icon, x, y);
            return;
        }
        Item2 item2 = (Item2)this.level.entries.elementAt(this.index);
        if (item2.active) {
            g.setColor(7706352);
            g.fillRect(x - n / 2, y - n / 2, n, n);
        }
        item2.drawItem(g, x, y);
    }
}
