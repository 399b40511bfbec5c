/*
 * Carries out the inventory screen's use action on selections kept in static InventoryScreen
 * fields. run2 runs ActionThread4 with argument 0. confirm either sends a packet at once for modes
 * 0, 2, 3 and 4 or, for any other mode, opens a four-entry numbered menu. loadMenu can first fill
 * the three selection slots from the item list and then opens a six-entry menu. Each menu entry
 * gets a PollingThread holding this controller, two index-aligned vectors and its entry number.
 */
package unnamed;

import java.util.Vector;

// Handles the inventory screen's actions for the selected items, either by
// sending them directly or by showing a menu of numbered choices.
final class MenuController implements Callback
{
    /**
     * Screen whose mode, selection area and buttons are read and changed; the item selections
     * themselves are static on InventoryScreen.
     */
    final InventoryScreen controller;

    MenuController(InventoryScreen inventoryscreen)
    {
        controller = inventoryscreen;
    }

    @Override
    public final void run2()
    {
        // run2 is called directly, so ActionThread4 runs on the caller's thread; any exception is
        // printed and swallowed.
        try{
            new ActionThread4(controller, 0).run2();
        } catch(Exception e){
           e.printStackTrace();
        }
    }

    /**
     * Every failure path shows a message and returns before anything is sent.
     */
    public void confirm()
	{	
		// Cleared first, even when the call then returns early.
		controller.selectionArea = -1;
		// An empty item list stops here and clears SunHud.enabled.
		if(InventoryScreen.items.size() <= 0)
		{
			MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
			SunHud.enabled = false;
			return;
		}
        // Without a selected item definition nothing is sent; the final else shows a message and
        // clears SunHud.enabled.
        if(InventoryScreen.selectedItemDef != null)
		{
            // Modes 0, 2, 3 and 4 act directly; any other mode goes to the menu branch.
            if((controller.mode == 0 || controller.mode == 2 || controller.mode == 3)|| controller.mode == 4)
            {
                if(InventoryScreen.selectedItem != null)
                {
                    if(controller.mode == 0)
                    {	
                        // Mode 0 sends the definition's power, action 1, the item's type id and 1
                        // if marked else 0.
                        PacketSender.getInstance().sendShortIntInt(InventoryScreen.selectedItemDef.power, 1, InventoryScreen.selectedItem.typeId, InventoryScreen.selectedItem.marked ? 1 : 0);
                        // After a send the center button becomes the action button; only mode 0
                        // also resets the slot animation.
                        controller.centerButton = controller.actionButton;
                        controller.resetSlotAnimation();
                        return;
                    }
                    if(controller.mode == 2)
                    {	
                        // Mode 2 sends the same fields with action 2.
                        PacketSender.getInstance().sendShortIntInt(InventoryScreen.selectedItemDef.power, 2, InventoryScreen.selectedItem.typeId, InventoryScreen.selectedItem.marked ? 1 : 0);
                        controller.centerButton = controller.actionButton;
                        return;
                    }
                    if(controller.mode == 4)
                    {
                        // Mode 4 needs a second item as well and builds its own packet.
                        if(InventoryScreen.secondSelectedItem != null)
                        {
                            int secondEquipped = InventoryScreen.secondSelectedItem.marked ? 1 : 0;
                            short secondSelected = InventoryScreen.secondSelectedItem.typeId;
                            int selectedEquipped = InventoryScreen.selectedItem.marked ? 1 : 0;
                            short selected = InventoryScreen.selectedItem.typeId;
                            byte byte0 = 5;
                            short power = InventoryScreen.selectedItemDef.power;
                            PacketSender packetsender = PacketSender.getInstance();
                            // Packet body, in order: byte 5, power as a short, then for the first
                            // and then the second item its type id as a short and its marked flag
                            // as a byte.
                            ByteStreamHolder byteStreamHolder0 = new ByteStreamHolder((byte)-68);

                            // A write failure is only printed; the packet is still sent below with
                            // what was written.
                            try {
                                byteStreamHolder0.getDataOut().writeByte(byte0);

                                byteStreamHolder0.getDataOut().writeShort(power);
                                byteStreamHolder0.getDataOut().writeShort(selected);
                                byteStreamHolder0.getDataOut().writeByte(selectedEquipped);
                                byteStreamHolder0.getDataOut().writeShort(secondSelected);
                                byteStreamHolder0.getDataOut().writeByte(secondEquipped);
                            } catch (Exception exception) {
                                Exception exception0 = exception;
                                exception.printStackTrace();
                            }
                            packetsender.connection.send(byteStreamHolder0);
                            controller.centerButton = controller.actionButton;
                        }else{
                            MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
                            SunHud.enabled = false;
                            return;
                        }
                    } else {
                        // Only mode 3 reaches this branch; it sends action 3.
                        PacketSender.getInstance().sendShortIntInt(InventoryScreen.selectedItemDef.power, 3, InventoryScreen.selectedItem.typeId, InventoryScreen.selectedItem.marked ? 1 : 0);
                        controller.centerButton = controller.actionButton;
                        return;
                    }
                }
                else
                {
                    // The message is chosen by whether mode is 4; unlike the other failure paths,
                    // SunHud.enabled is left as it is.
                    MainCanvas.showMessageUnlessSuppressed(controller.mode == 4? Labels.S(""): Labels.S(""));
                    return;
                }
            } else {

                    // The menu branch needs at least the first item.
                    if(InventoryScreen.selectedItem == null)
                    {
                        MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
                        SunHud.enabled = false;
                        return;
                    }

                    final Vector menulabels_names = new Vector();
                    final Vector menulabels_values = new Vector();

                    // Values hold type ids and names hold marked flags as "1" or "0"; each slot
                    // adds one entry to both, a placeholder label when the slot is empty, so both
                    // vectors always have three entries.
                    menulabels_values.addElement(String.valueOf(InventoryScreen.selectedItem.typeId));
                    menulabels_names.addElement(String.valueOf(InventoryScreen.selectedItem.marked ? 1 : 0));

                    InventoryScreen.autoSelectA = InventoryScreen.selectedItem.marked;
                    // Default A is always 11; defaults B and C copy the item's type id, or -1 when
                    // the slot is empty, and each auto-select flag copies marked.
                    InventoryScreen.defaultA = 11;

                    if(InventoryScreen.secondSelectedItem != null)
                    {
                        menulabels_values.addElement(String.valueOf(InventoryScreen.secondSelectedItem.typeId));
                        menulabels_names.addElement(String.valueOf(InventoryScreen.secondSelectedItem.marked ? 1 : 0));
                        InventoryScreen.autoSelectB = InventoryScreen.secondSelectedItem.marked;
                        InventoryScreen.defaultB = InventoryScreen.secondSelectedItem.typeId;
                    } else{
                        menulabels_values.addElement(Labels.S(""));
                        menulabels_names.addElement(Labels.S(""));
                        InventoryScreen.autoSelectB = false;
                        InventoryScreen.defaultB = -1;
                    }

                    if(InventoryScreen.thirdSelectedItem != null)
                    {
                        menulabels_values.addElement(String.valueOf(InventoryScreen.thirdSelectedItem.typeId));
                        menulabels_names.addElement(String.valueOf(InventoryScreen.thirdSelectedItem.marked ? 1 : 0));
                        InventoryScreen.autoSelectC = InventoryScreen.thirdSelectedItem.marked;
                        InventoryScreen.defaultC = InventoryScreen.thirdSelectedItem.typeId;
                    } else{
                        menulabels_values.addElement(Labels.S(""));
                        menulabels_names.addElement(Labels.S(""));
                        InventoryScreen.autoSelectC = false;
                        InventoryScreen.defaultC = -1;
                    }

                    // The definition's power is stored in the static wantedPower before the menu
                    // opens.
                    InventoryScreen.wantedPower = InventoryScreen.selectedItemDef.power;

                    final Vector menuitems = new Vector();
                    String s;
                    // Entries 12 through 15 give four choices; each label is a label text followed
                    // by its number.
                    for(int i = 12; i <= 15; i++)
                    {
                        s= Labels.S("")+i;
                        // Every entry gets the same two vectors and its own number i.
                        menuitems.addElement(new MenuItem2(s, new PollingThread(this, menulabels_values, i, menulabels_names)));
                    }
                    MainCanvas.messageBox.show(menuitems, 3);

                    // The overlay is cleared only after the box has been shown.
                    MainCanvas.overlay = null;
            }
		} else {
			MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
			SunHud.enabled = false;
			return;
		}
	}

    /**
     * Opens the larger menu; unlike confirm, empty slots do not abort but get placeholders.
     */
    public void loadMenu()
    {
        // With result code 998 the first tab becomes both InventoryScreen's definition and
        // ActionThread4's profile, and the slots are refilled from the item list.
        if(ActionThread4.resultCode == 998) {
            InventoryScreen.selectedItemDef = ActionThread4.currentProfile = (Item2) InventoryScreen.tabs.elementAt(0);
            // The scan never stops early, so the last item in each key group wins and one item can
            // fill several slots; each match is also mirrored into a static PollingThread target.
            for(int i = 0; i < InventoryScreen.items.size(); i++)
            {
                ItemRecord item = (ItemRecord) InventoryScreen.items.elementAt(i);
                if(InventoryScreen.isKeyGroupTwo(item.typeId)) {
                    InventoryScreen.thirdSelectedItem = item;
                    PollingThread.primaryTarget = item;
                }
                if(InventoryScreen.isKeyGroupOne(item.typeId)) {
                    InventoryScreen.secondSelectedItem = item;
                    PollingThread.secondaryTarget = item;
                }
                if(InventoryScreen.isKeyGroupThree(item.typeId)) {
                    InventoryScreen.selectedItem = item;
                    PollingThread.fallbackTarget = item;
                }
            }
        }

        // Selection area is reset as in confirm.
        controller.selectionArea = -1;
        final Vector menulabels_names = new Vector();
        final Vector menulabels_values = new Vector();

        if(InventoryScreen.selectedItem == null)
        {
            menulabels_values.addElement(Labels.S(""));
            menulabels_names.addElement(Labels.S(""));
            InventoryScreen.autoSelectA = false;
            InventoryScreen.defaultA = 11;
        }else{
            menulabels_values.addElement(String.valueOf(InventoryScreen.selectedItem.typeId));
            menulabels_names.addElement(String.valueOf(InventoryScreen.selectedItem.marked ? 1 : 0));
            InventoryScreen.autoSelectA = InventoryScreen.selectedItem.marked;
            InventoryScreen.defaultA = 11;
        }
        if(InventoryScreen.secondSelectedItem != null)
        {
            menulabels_values.addElement(String.valueOf(InventoryScreen.secondSelectedItem.typeId));
            menulabels_names.addElement(String.valueOf(InventoryScreen.secondSelectedItem.marked ? 1 : 0));
            InventoryScreen.autoSelectB = InventoryScreen.secondSelectedItem.marked;
            InventoryScreen.defaultB = InventoryScreen.secondSelectedItem.typeId;
        } else{
            menulabels_values.addElement(Labels.S(""));
            menulabels_names.addElement(Labels.S(""));
            InventoryScreen.autoSelectB = false;
            // Empty slots here default B to 156 and C to 4, not -1 as confirm does.
            InventoryScreen.defaultB = 156;
        }
        if(InventoryScreen.thirdSelectedItem != null)
        {
            menulabels_values.addElement(String.valueOf(InventoryScreen.thirdSelectedItem.typeId));
            menulabels_names.addElement(String.valueOf(InventoryScreen.thirdSelectedItem.marked ? 1 : 0));
            InventoryScreen.autoSelectC = InventoryScreen.thirdSelectedItem.marked;
            InventoryScreen.defaultC = InventoryScreen.thirdSelectedItem.typeId;
        } else{
            menulabels_values.addElement(Labels.S(""));
            menulabels_names.addElement(Labels.S(""));
            InventoryScreen.autoSelectC = false;
            InventoryScreen.defaultC = 4;
        }

        // selectedItemDef must already be non-null here; loadMenu does not check it.
        InventoryScreen.wantedPower = InventoryScreen.selectedItemDef.power;
        final Vector menuitems = new Vector();
        String s;

        // Entries 10 through 15 give six choices, two more than confirm's menu.
        for(int i = 10; i <= 15; i++)
        {
            s= Labels.S("")+i;
            menuitems.addElement(new MenuItem2(s, new PollingThread(this, menulabels_values, i, menulabels_names) ));
        }

        MainCanvas.messageBox.show(menuitems, 3);
    }
}
