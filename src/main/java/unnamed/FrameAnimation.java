/*
 * Effect player driven through initState once per update for a BattleUnit, acting only while the
 * unit's state is nonzero. In mode 0 it fires a timed shot every third call, using a per-direction
 * angle, until step reaches speed. In mode 1 it spawns groups of floating texts on every other
 * tick, with group size set by frameIndex. getLayer copies frameSteps[frameIndex] into speed, so
 * onKeyPressed and getLayer decide the damage divisor and shot count used here.
 */
package unnamed;

public final class FrameAnimation extends EffectPlayer {
	/**
	 * Divisor for attackValue and number of mode-0 shots; 1 until getLayer is called.
	 */
	private byte speed = (byte)1;;
	private int mode;
	private int frameIndex;
	private byte step;
	private byte tickCount;

	public FrameAnimation(int kind) {
		this.mode = 0;
	}

	public final void onKeyPressed(int index) {
		this.frameIndex = index;
	}

	public final void initState(BattleUnit creature) {
		super.initState(creature);
		if(creature.state != 0) {
			// A step counter of 8 restarts the shot sequence and the text tick.
			if(creature.stepCounter == 8) {
				this.step = 0;
				this.tickCount = 0;
			}

			EffectPlayer.advanceWobble(creature);
			// Example with speed 3: shots at counter 3 with steps 0, 1 and 2. Each time, the
			// counter is set to 0 and then raised to 1 below, so the next shot comes two calls
			// later. After step reaches 3 the counter runs on past 3.
			if(creature.stepCounter == 3 && this.mode == 0) {
				// Angle per step, indexed by pad
				short[][] angles = new short[4][];
				// Directions 0 to 2 get empty arrays, so the guard below never fires a shot for
				// them.
				angles[0] = new short[0];
				angles[1] = new short[0];
				angles[2] = new short[0];
				short[] lastAngles = new short[11];
				lastAngles[1] = (short)135;
				lastAngles[2] = (short)225;
				lastAngles[4] = (short)135;
				lastAngles[5] = (short)225;
				lastAngles[7] = (short)135;
				lastAngles[8] = (short)225;
				lastAngles[9] = (short)135;
				lastAngles[10] = (short)225;
				angles[3] = lastAngles;
				// Skips the shot when the direction lies outside padB, padC or angles, or when
				// step runs past that direction's angles.
				if(creature.direction <= EffectPlayer.padB.length - 1 && creature.direction <= EffectPlayer.padC.length - 1 && creature.direction <= angles.length - 1 && this.step <= angles[creature.direction].length - 1) {
					// Each shot deals attackValue / speed, for example 300 / 3 = 100. The value
					// 2000000 is passed on undivided.
					GameScreen2.addTimedShot(3, creature, creature.owner, creature.posX + EffectPlayer.padB[creature.direction], creature.posY + EffectPlayer.padC[creature.direction], creature.attackValue != 2000000?creature.attackValue / (int)this.speed:creature.attackValue, creature.spare7, angles[creature.direction][this.step]);
				}

				++this.step;
				if(this.step < this.speed) {
					creature.stepCounter = 0;
				}
			}

			if(this.tickCount % 2 == 0 && this.mode == 1) {
				byte count = 1;
				// frameIndex up to 3 gives 1 text, 4 to 6 gives 2, and 7 or more gives 4.
				if(this.frameIndex < 7 && this.frameIndex > 3) {
					count = 2;
				} else if(this.frameIndex >= 7) {
					count = 4;
				}

				for(int i = 0; i < count; ++i) {
					FloatingText text = new FloatingText(this, ((UiComponent)creature.owner).posX, ((UiComponent)creature.owner).posY - 200, creature.owner);
					if(creature.attackValue != 2000000) {
						text.amount = creature.attackValue / (int)this.speed;
					} else {
						text.amount = creature.attackValue;
					}

					EffectList.pendingEffects.addElement(text);
					EffectList.addPendingEffect(creature.posX, creature.posY - 15, 23);
				}
			}

			++creature.stepCounter;
			if(this.mode == 1) {
				++this.tickCount;
			}

		}
	}

	/**
	 * Sets speed as a side effect before returning the same table value.
	 */
	public final int getLayer() {
		this.speed = (byte)EffectPlayer.frameSteps[this.frameIndex];
		return EffectPlayer.frameSteps[this.frameIndex];
	}

	public final void attachPiece(Wanderer monster) {
	}
}
