package unnamed;

public final class TileRenderer extends EffectPlayer
{
	public void attachPiece(Wanderer piece)
	{
		GameScreen2.addShot(3, piece, piece.sourceActor, piece.x + EffectPlayer.padB[piece.frameIndex], piece.y + EffectPlayer.padC[piece.frameIndex], piece.homeX, (byte)0);
	}

	public void initState(BattleUnit unit)
	{
		super.initState(unit);
		if (unit.activeFlag == 0)
		return;
		EffectPlayer.advanceWobble(unit);
		if (unit.frameCounter == 3)
		GameScreen2.addShot(3, unit, unit.owner, unit.x + EffectPlayer.padB[unit.frameIndex], unit.y + EffectPlayer.padC[unit.frameIndex], unit.targetX, unit.spriteType);
		unit.frameCounter++;
	}
}
