package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

	public static String emptyString = "";
	public int index;
	public Vector sprites = new Vector();
	
	
	
	public GameScreen player = new GameScreen();
	
	
	
	public UiComponent target;
	public boolean enabled = true;
	
	private int countdown;
	
	public boolean loaded = false;
	public static ItemData3 currentHud;
	public static Image[] icons;
	
	public static int introShown = 0;
	private static UiComponent activeEffectTarget;
	public static UiComponent pendingTarget;
	
	public static int[] damageTable;
	public static Vector effects4;
	
	private static ChaseSprite[] fonts = new ChaseSprite[1];
	private static int[][] recipes = new int[][]{};
	private Vector candidates;
	
	public static boolean restartPending;
	public short tileType;
	
	private static int hudX;
	private static int hudY;
	private static int hudWidth;
	private static int hudHeight;
	private static int hudAlpha;
	public Vector dirtyTiles;
	private static ProgressBar bonusRound;
	
	private Vector effects5;

   
	public final void loadUnits(ByteStreamHolder holder) {
		try {
			final short unitId = holder.getDataIn().readShort();
			final byte routeMode = holder.getDataIn().readByte();
			final Wanderer enemy;
			if((enemy = this.findUnit(unitId)) != null) {
				final byte n = holder.getDataIn().readByte();
				final Vector list = new Vector();
				for(byte j = 0; j < n; ++j) {
					final short entryId;
					final Actor actionTarget;
					if((actionTarget = (Actor)this.findAnyEntry(entryId = holder.getDataIn().readShort())) != null) {
						actionTarget.ticks = holder.getDataIn().readInt();
						final int phase = holder.getDataIn().readInt();
						if(this.player.actorId == entryId) {
							if(this.player.moved) {
								this.player.state = 0;
								this.player.moved = false;
							}
							this.player.hp = this.player.phase = phase;
							enemy.facing = MathUtil.directionOf(enemy, this.player);
							if(this.target == null) {
								this.target = enemy;
							}
							list.addElement(this.player);
						} else {
							if(actionTarget != null) {
								actionTarget.hp = actionTarget.phase = phase;
								if(actionTarget.hp <= 0) {
									((BattleUnit)actionTarget).state = 3;
								}
								enemy.facing = MathUtil.directionOf(enemy, actionTarget);
							}
							list.addElement(actionTarget);
						}
					} else {
						holder.getDataIn().readInt();
						holder.getDataIn().readInt();
					}
				}
				enemy.setRoute(list, routeMode);
				try {
					enemy.moveTowards(holder.getDataIn().readUnsignedByte());
					enemy.applyOffset(holder.getDataIn().readUnsignedByte());
				} catch(Exception e) {}
			}
		} catch(Exception e) { e.printStackTrace(); }
	}

  
  
	public final void onUnitAction(final short unitId, final short actorId, final int amount, final int phase) {
		if(!this.enabled) {
			return;
		}
		final Wanderer enemy;
		if((enemy = this.findUnit(unitId)) == null) {
			return;
		}
		
		if(actorId == 32001) {
			enemy.reset();
			return;
		}
		if(enemy.kind != 84) {
			enemy.advance(); 
		}
		
		if(this.player.actorId == actorId) {
			enemy.setTarget(this.player);
			if(this.player.moved) {
				this.player.state = 0;
				this.player.moved = false;
			}
			this.player.hp = this.player.phase = phase;
			if(enemy.kind == 90) {
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, this.player.x, this.player.y - 40, 0, -1);
				enemy.attachTo(this.player, amount, (byte)8, (byte)4);
				if(this.player.hp <= 0) {
					this.player.state = 3;
				}
				return;
			}
			enemy.facing = MathUtil.directionOf(enemy, this.player);
			if(this.target == null) {
				this.target = enemy;
			}
			int dist;
			if((dist = MathUtil.abs(this.player.x - enemy.x) + MathUtil.abs(this.player.y - enemy.y)) < 48) {
				this.player.stop();
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, this.player.x, this.player.y - 40, 0, -1);
				if(enemy.kind != 90) {
					EffectList.addPendingEffect(this.player.x, this.player.y - 10, 9);
				}
				if(this.player.hp <= 0) {
					this.player.state = 3;
				}
			} else if(enemy.kind != 90) {
				this.addShot(20, enemy, this.player, enemy.x, enemy.y, amount, (byte)0);
			}
			this.player.endAction();
			if(enemy.kind == 84) {
				Vector list;
				(list = new Vector()).addElement(this.player);
				enemy.setRoute(list, (byte)0);
				return;
			}
		} else {
			final BattleUnit otherActor;
			if((otherActor = (BattleUnit) this.findEntityById(actorId)) != null) {
				enemy.setTarget(otherActor);
				otherActor.hp = ((Actor) otherActor).phase = phase;
				if(otherActor.hp <= 0) {
					otherActor.state = 3;
				}
				enemy.facing = MathUtil.directionOf(enemy, otherActor);
				otherActor.stop();
				addFloatingLabel((amount != 0) ? (Strings.label("") + amount) : Strings.label(""), (amount == 0) ? 0 : 4, otherActor.x, otherActor.y - 40, 0, -1);
				if(enemy.kind == 90) {
					enemy.attachTo(otherActor, amount, (byte)8, (byte)4);
					return;
				}
				EffectList.pendingEffects.addElement(new AnimatedSprite5(otherActor.x, otherActor.y - 10, 9));
				if(enemy.kind == 84) {
					Vector list;
					(list = new Vector()).addElement(otherActor);
					enemy.setRoute(list, (byte)0);
				}
			}
		}
	}


    public final void resetTimer() {
        System.currentTimeMillis();
        countdown = 30;
    }




    public static void showNotice() {
        String notice = Texts.lookup("");
        MainCanvas.showText(notice, true);
    }

    public final void askQuit() {
        String prompt = Texts.lookup("");
        MainCanvas.showPrompt(prompt, new QuitAction(this));
    }

    public final void returnToMain() {
        AutoPlayer3.busy = true;
        if (MainCanvas.currentScreen != MainCanvas.mainMenu) {
            if (restartPending) {
                restartPending = false;
                new MainLoopThread(MainCanvas.self).launch();
            } else {
                restartPending = false;
                new MainLoopThread(MainCanvas.self).launch();
            }
            return;
        }
    }

    public final void enterLevel(short levelId, short startX, short startY, short prevLevelId, String Messageouge, byte[] bgMusic) {
        int newLevel = 0;
        String s = Labels.label("") + levelId;
        MainCanvas.resetInput();
        player.path = null;
        player.pendingSprite = null;
        target = null;
        effects5.removeAllElements();
        bonusRound = null;
        activeEffectTarget = null;
        candidates.removeAllElements();
        if (effects4 != null) {
            effects4.removeAllElements();
        }
        pendingTarget = null;
        if (prevLevelId == -1) {
            prevLevelId = levelId;
        }
        if (startX != -1 && startY != -1) {
            // Tile coordinates to the pixel centre of the tile
            player.x = player.startX = (short) ((startX << 4) + 8);
            player.y = player.startY = (short) ((startY << 4) + 8);
            if (player.x / 16 <= 1) {
                player.x += 32;
            }
            if (player.y / 16 <= 1) {
                player.y += 32;
            }
            player.startX = player.x;
            player.startY = player.y;
            if (player.projectileSprite != null) {
                linkProjectile(player.projectileSprite, player);
            }
        }
        sprites.removeAllElements();
        if (player != null) {
            sprites.addElement(player);
        }
        if (tileType != levelId) {
            newLevel = 1;
            tileType = levelId;
            GameAssets.cacheCursor.load(prevLevelId, new SaveAndExitTask(this), bgMusic);
        }
        if (prevLevelId == 107) {
            player.dirX = 1;
            player.dirY = 1;
            player.lastMoveTime = System.currentTimeMillis();
        } else if (prevLevelId == 10) {
            player.dirX = -1;
            player.dirY = -1;
            if (player.counts[20] > 0) {
                player.counts[20]--;
            }
        }
        if (prevLevelId != 201) {
            damageTable = null;
        }
        player.state = 0;
        player.moved = false;
        try {
            if (MainCanvas.mainMenu != null) {
                MainCanvas.mainMenu = null;
                ItemSelectScreen.instance = null;
                MainCanvas.logo = null;
                ItemListScreen2.resetList();
            }
            MainCanvas.overlay = null;
            MainCanvas.clearCache();
            MainCanvas.releaseResources();
            LevelMap.loadLevel(prevLevelId);
            emptyString = Messageouge;
            if (newLevel == 0) {
                MainCanvas.gameScreen.onEnter();
                showIntro();
                applyDirtyTiles();
            }
        } catch (Exception localException) {
        }
        fonts[0] = new ChaseSprite();
    }

    public final void applyDirtyTiles() {
        int count = dirtyTiles.size();
        int n = 0;
        while (n < count) {
            AnimatedSprite3 dirtyTile = (AnimatedSprite3) dirtyTiles.elementAt(n);
            if (!sprites.contains(dirtyTile)) {
                sprites.addElement(dirtyTile);
                // Flag the map tiles covered by the newly added sprite
                int dx = 0;
                while (dx < dirtyTile.rows / 2) {
                    int left;
                    if ((left = dirtyTile.y / 16 * LevelMap.columns + (dirtyTile.x / 16 - dx)) < LevelMap.tileFlags.length) {
                        LevelMap.tileFlags[left] = 2;
                    }
                    int right;
                    if ((right = dirtyTile.y / 16 * LevelMap.columns + (dirtyTile.x / 16 + dx)) < LevelMap.tileFlags.length) {
                        LevelMap.tileFlags[right] = 2;
                    }
                    int dy = 0;
                    while (dy < dirtyTile.spriteRows / 2) {
                        int upLeft;
                        if ((upLeft = (dirtyTile.y / 16 - dy) * LevelMap.columns + (dirtyTile.x / 16 - dx)) < LevelMap.tileFlags.length) {
                            LevelMap.tileFlags[upLeft] = 2;
                        }
                        int upRight;
                        if ((upRight = (dirtyTile.y / 16 - dy) * LevelMap.columns + (dirtyTile.x / 16 + dx)) < LevelMap.tileFlags.length) {
                            LevelMap.tileFlags[upRight] = 2;
                        }
                        ++dy;
                    }
                    ++dx;
                }
            }
            ++n;
        }
        dirtyTiles.removeAllElements();
    }

    private void showIntro() {
        if (BattleUnit.loadFlags[0] == 0 && (LevelMap.levelId != 0 || LevelMap.levelId != 101) && LevelMap.levelId != 105 && introShown == 0) {
            introShown = 1;
            MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
            BufferAllocator.allocateBuffers();
        }
    }

    public final void handleCommand(String musicParams) {
        if (musicParams.startsWith(Strings.label(""))) {
            musicParams = musicParams.substring(1);
            MainCanvas.showPrompt(musicParams, new LogoutTask(this));
        } else {
            MainCanvas.showMessageUnlessSuppressed(musicParams);
        }
    }

    public final void showDialog(String message, String[] options, short[] values, String[] npcTitles) {
        MainCanvas.resetInput();
        MainCanvas.showPrompt(message, new StateSaver(this, options, values, npcTitles));
    }

    public final void applyUnitState(short unitId, Vector units, byte stateCode, byte stance, String title, Monster projectileSprite, short[] stateValues, byte direction) {
        BattleUnit battleUnit;
        if (unitId == player.actorId) {
            player.stateCode = stateCode;
            player.setUnits(units);
            player.stance = stance;
            player.title = title;
            player.stateValues = stateValues;
            player.direction = direction;
            if (projectileSprite != null) {
                projectileSprite.unitIndex = player.actorId;
                addEffect(projectileSprite, player);
                return;
            }
            if (player.projectileSprite != null) {
                player.projectileSprite.stage = 3;
                player.projectileSprite.timer = 20;
                return;
            }
        } else if ((battleUnit = (BattleUnit) findEntityById(unitId)) != null) {
            battleUnit.stateCode = stateCode;
            battleUnit.setUnits(units);
            battleUnit.stance = stance;
            battleUnit.title = title;
            battleUnit.stateValues = stateValues;
            battleUnit.direction = direction;
            if (projectileSprite != null) {
                projectileSprite.unitIndex = battleUnit.actorId;
                addEffect(projectileSprite, battleUnit);
                return;
            }
            if (battleUnit.projectileSprite != null) {
                battleUnit.projectileSprite.stage = 3;
                battleUnit.projectileSprite.timer = 20;
                return;
            }
        }
    }

    private void addEffect(Monster monster, BattleUnit o) {
        if (monster.mode == 5) {
            removeEffects(o.actorId);
            ActorSprite actorSprite = new ActorSprite(o, monster.imageId);
            linkProjectile(monster, o);
            sprites.addElement(actorSprite);
            return;
        }
        removeEffects(o.actorId);
        int size = sprites.size();
        for (int i = 0; i < size; i++) {
            UiComponent component = (UiComponent) sprites.elementAt(i);
            if (component != null && component.type == monster.type && !component.isHidden()) {
                Monster projectileSprite = (Monster) component;
                if (projectileSprite.unitIndex == monster.unitIndex) {
                    projectileSprite.mode = monster.mode;
                    projectileSprite.imageId = monster.imageId;
                    projectileSprite.animOffset = monster.animOffset;
                    projectileSprite.spriteIndex = monster.spriteIndex;
                    projectileSprite.lane = monster.lane;
                    projectileSprite.spawnTime = monster.spawnTime;
                    linkProjectile(projectileSprite, o);
                    return;
                }
            }
        }
        monster.init();
        linkProjectile(monster, o);
        sprites.addElement(monster);
    }

    private void removeEffects(short unitIndex) {
        for (int i = 0; i < sprites.size(); i++) {
            UiComponent uiComponent = (UiComponent) sprites.elementAt(i);
            if (uiComponent != null && uiComponent.type == 12 && uiComponent.actorId == unitIndex && uiComponent.isHidden()) {
                sprites.removeElement(uiComponent);
            }
        }
    }

    private static void linkProjectile(Monster monster, BattleUnit target) {
        monster.frameHeight = 1;
        monster.frameWidth = 1;
        monster.target = target;
        target.projectileSprite = monster;
        monster.x = monster.targetX2 = (short) (target.facing == 2 || target.facing == 1 ? target.x + 20 : target.x - 20);
        monster.y = monster.targetY2 = target.y;
        if (monster.mode != 1) {
            monster.yOffset = (short) (-target.hitHeight + 15);
        } else {
            monster.yOffset = 0;
        }
        monster.speed = (byte) target.speedValue;
        monster.stage = 0;
        monster.frame = 0;
        monster.xOffset = 0;
        monster.init();
    }


}
