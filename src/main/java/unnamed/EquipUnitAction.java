/*
 * Puts a chosen unit into the owner's button slots, but only if its level is at least 30, within 5
 * of MenuScreen7.direction, and the unit is not equipped; otherwise it shows a message.
 */
package unnamed;

final class EquipUnitAction implements Callback
{
    private MenuScreen7 owner;
    private final Item2 unit;
    
    EquipUnitAction(MenuScreen7 owner, Item2 unit) {
        this.owner = owner;
        this.unit = unit;
    }
    
    @Override
    public final void run2() {
        // For example, with direction 40, levels 35 to 45 pass while 34 and 46 fail.
        if (this.unit.level < 30 || this.unit.level > MenuScreen7.direction + 5 || this.unit.level < MenuScreen7.direction - 5 || this.unit.equipped != 0) {
            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
        }
        else if (MenuScreen7.getButtons(this.owner)[2] != null) {
            for (int i = 0; i < MenuScreen7.getButtons(this.owner).length; ++i) {
                if (MenuScreen7.getButtons(this.owner)[i] == null) {
                    MenuScreen7.getButtons(this.owner)[i] = this.unit;
                    this.owner.available.removeElement(this.unit);
                    break;
                }
            }
        }
        else if (0 == this.unit.equipSlot) {
            MenuScreen7.getButtons(this.owner)[2] = this.unit;
            this.owner.available.removeElement(this.unit);
        }
        this.owner.scrollToCursor(1);
    }
}
