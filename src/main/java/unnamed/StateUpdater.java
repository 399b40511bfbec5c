/*
 * Steps a BattleUnit through one frame. After the superclass step, a unit with nonzero state takes
 * its sprite row and frame from animFrame. It adds a pending effect at frame 1, spawns a wave at
 * frame 5 and drops back to state 0 at frame 15.
 */
package unnamed;

public final class StateUpdater extends EffectPlayer
{
	public final void initState(BattleUnit params)
	{
		super.initState(params);
		// State 0 stops here, so animFrame is left unchanged.
		if(params.state == 0)
		  return; 

		if(params.animFrame == 15)
		{
			// The counter is set to 0 and then incremented below, so an idle unit keeps animFrame
			// 1.
			params.state = 0;
			params.animFrame = 0;
			params.spriteFrame = 0;
		} 
		else 
		{
			// Frames 11 and 12 map to row 5 frame 7, 9 and 10 to row 5 frame 6, 7 and 8 to row 4
			// frame 5, and all others to row 4 frame 4.
			if(params.animFrame != 12 && params.animFrame != 11) 
			{
				if(params.animFrame != 10 && params.animFrame != 9) 
				{
					if(params.animFrame == 8 || params.animFrame == 7) 
					{
						params.tileY = 4;
						params.spriteFrame = 5;
					} 
					else
					{
						if(params.animFrame == 1)
						{
							// The effect is offset by padB and padC for the unit's direction and
							// passes 16 as its type.
							EffectList.addPendingEffect(params.posX + padB[params.direction], params.posY + padC[params.direction], 16);
						}
						params.tileY = 4;
						params.spriteFrame = 4;
					}
				} else 
				{
					params.tileY = 5;
					params.spriteFrame = 6;
				}
			} else 
			{
				params.tileY = 5;
				params.spriteFrame = 7;
			}
		}

		if(params.animFrame == 5)
		{
			// The wave starts 15 px above the unit and carries attackValue and spare7.
			GameScreen2.addWave(0, params, params.owner, params.posX, params.posY - 15, params.attackValue, params.spare7, 1);
		}

		params.animFrame++;
	}

	 /**
	  * Does nothing here.
	  */
	 public final void attachPiece(Wanderer part) {}
}
