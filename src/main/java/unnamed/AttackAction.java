package unnamed;

final class AttackAction
  implements Action
{
	private ConnectionInfo owner;
	private final boolean ranged;
	
	AttackAction( ConnectionInfo owner, boolean ranged )
	{
		 this.owner = owner;
		 this.ranged = ranged;
	}
	
	public final void run2()
	{
		 if ( Creature.stock[owner.selected] > 0)
            {
              GameCanvas.messageBox.active = false;
              byte attackType = LookupTables.emptyBytes[GameCanvas.gameScreen.player.cellSprite][owner.selected - 4];
              int cost = LookupTables.getShortAlt( owner.selected, Creature.stock[owner.selected - 4] );
              if( cost > GameCanvas.gameScreen.player.hp )
              {
                if ( !owner.ready )
                {
                  GameCanvas.gameScreen.addLogEntry( new LookupEntry( "",Labels.label( "" ) ) );
                  owner.ready = true;
                }
                return;

               }

               owner.ready = false;
               if ( GameCanvas.gameScreen.target != null && ((Entity)GameCanvas.gameScreen.target).team == 0 )
               {
                 if ( owner.selected == 6)
                 {
                   MenuView.getInstance().sendAttack( GameCanvas.gameScreen.target.id, (byte) 0, attackType, (short) 0 );
                   GameCanvas.gameScreen.player.hp -= cost;
                   return;
                 }

                GameCanvas.gameScreen.player.hp -= cost;
                if ( ranged && ( GameCanvas.gameScreen.chosenSlot == -1 || GameCanvas.gameScreen.chosenSlot == owner.selected ) )
                {
                  GameCanvas.gameScreen.chosenSlot = owner.selected;
                 }

                owner.applyAttack( GameCanvas.gameScreen.player, GameCanvas.gameScreen.target, attackType, LookupTables.masks[GameCanvas.gameScreen.player.cellSprite][owner.selected - 4] == 1 );

                return;
               }

               if ( owner.selected != 6)
               {
                 GameCanvas.gameScreen.player.hp -= cost;
                 if ( ranged && ( GameCanvas.gameScreen.chosenSlot == -1 || GameCanvas.gameScreen.chosenSlot == owner.selected ) )
                 {
                   GameCanvas.gameScreen.chosenSlot = owner.selected;
                  }

                 MenuView.getInstance().sendAttack( GameCanvas.gameScreen.player.id, (byte) 0, attackType, (short) 0 );
                 System.out.println( ranged + Labels.label( "" ) + (int) attackType );
               }
               else
               {
                 GameCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
               }
              }
             else
            {
              GameCanvas.showMessageUnlessSuppressed( Labels.label( "" ) );
             }

          }
	
}
