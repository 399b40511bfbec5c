/*
 * Effect player that spawns kind-3 shots from a unit's position, moved by the padB and padC
 * offsets for its facing direction.
 */
package unnamed;

public final class TileRenderer extends EffectPlayer
{
	public void attachPiece(Wanderer piece)
	{
		GameScreen2.addShot(3, piece, piece.sourceActor, piece.posX + EffectPlayer.padB[piece.direction], piece.posY + EffectPlayer.padC[piece.direction], piece.homeX, (byte)0);
	}

	public void initState(BattleUnit unit)
	{
		super.initState(unit);
		// A unit in state 0 stops here, so neither its wobble nor its step counter moves forward.
		if (unit.state == 0)
		return;
		EffectPlayer.advanceWobble(unit);
		// The counter goes up after this check, so the shot fires once, on the call where
		// stepCounter is exactly 3.
		if (unit.stepCounter == 3)
		GameScreen2.addShot(3, unit, unit.owner, unit.posX + EffectPlayer.padB[unit.direction], unit.posY + EffectPlayer.padC[unit.direction], unit.attackValue, unit.spare7);
		unit.stepCounter++;
	}
}
