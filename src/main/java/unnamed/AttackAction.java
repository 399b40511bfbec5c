/*
 * Runs the chosen attack or skill from a MenuScreen7 menu. owner.selected picks the skill slot,
 * the player's count in statCounts gates its use, and a cost from LookupTables is paid out of
 * player.hp. With a team-0 target, slot 6 sends a packet straight to that target and the other
 * slots go through owner.applyAttack. Without such a target, slots other than 6 send the packet
 * with the player's own id. owner.ready lets the low-hp notice be logged once, until a paid attack
 * clears it.
 */
package unnamed;

final class AttackAction
  implements Callback
{
	private MenuScreen7 owner;
	private final boolean ranged;
	
	AttackAction( MenuScreen7 owner, boolean ranged )
	{
		 this.owner = owner;
		 this.ranged = ranged;
	}
	
	public final void run2()
	{
		 if ( MainCanvas.gameScreen.player.statCounts[owner.selected] > 0)
            {
              MainCanvas.messageBox.visible = false;
              // The per-class tables are indexed by selected - 4, so selected must be at least 4;
              // for example, selected 6 reads column 2 for the player's class.
              byte attackType = LookupTables.emptyBytes[MainCanvas.gameScreen.player.classId][owner.selected - 4];
              int cost = LookupTables.getShortAlt( owner.selected, MainCanvas.gameScreen.player.statCounts[owner.selected - 4] );
              // hp is the resource spent here; a cost equal to hp still passes and leaves hp at 0.
              if( cost > MainCanvas.gameScreen.player.hp )
              {
                if ( !owner.ready )
                {
                  MainCanvas.gameScreen.addLogEntry( new LookupEntry( "",Labels.label( "" ) ) );
                  owner.ready = true;
                }
                return;

               }

               owner.ready = false;
               if ( MainCanvas.gameScreen.target != null && MainCanvas.gameScreen.target.team == 0 )
               {
                 if ( owner.selected == 6)
                 {
                   PacketSender.getInstance().sendFourFields( MainCanvas.gameScreen.target.id, (byte) 0, attackType, (short) 0 );
                   MainCanvas.gameScreen.player.hp -= cost;
                   return;
                 }

                MainCanvas.gameScreen.player.hp -= cost;
                // A ranged attack claims selectedSlot only when it is free (-1) or already holds
                // this slot, so another slot's claim is kept.
                if ( ranged && ( MainCanvas.gameScreen.selectedSlot == -1 || MainCanvas.gameScreen.selectedSlot == owner.selected ) )
                {
                  MainCanvas.gameScreen.selectedSlot = owner.selected;
                 }

                // The last argument is true only when the class's mask entry for this slot is 1.
                owner.applyAttack( MainCanvas.gameScreen.player, MainCanvas.gameScreen.target, attackType, LookupTables.masks[MainCanvas.gameScreen.player.classId][owner.selected - 4] == 1 );

                return;
               }

               // Slot 6 needs a team-0 target; any other slot falls back to a packet addressed to
               // the player.
               if ( owner.selected != 6)
               {
                 MainCanvas.gameScreen.player.hp -= cost;
                 if ( ranged && ( MainCanvas.gameScreen.selectedSlot == -1 || MainCanvas.gameScreen.selectedSlot == owner.selected ) )
                 {
                   MainCanvas.gameScreen.selectedSlot = owner.selected;
                  }

                 PacketSender.getInstance().sendFourFields( MainCanvas.gameScreen.player.id, (byte) 0, attackType, (short) 0 );
                 System.out.println( ranged + Labels.label( "" ) + (int) attackType );
               }
               else
               {
                 MainCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
               }
              }
             else
            {
              // Reached when the player's count for this slot is 0 or below.
              MainCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
             }

          }
	
}
