package unnamed;
import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

	public static String str_color = "";
	
	public int mapId;
	private int[] mapScrolls;
	private int[] mapDims;
	
	public static  Vector bullets = new Vector();
	public Player player = new Player();
	
	public MenuCursor currentMap;
	private int[] labelVelocityY;
	public short targetId;
	
	private static long effectEndTime = -1;
	private static UiComponent activeEffectTarget;
	public static int[] damageTable;
	private int[] counts;
	private int[] counts2;
	public static DialogSequence assets;
	public Hud banner;
	public static short[][] sectionGroups;
	private static ProgressBar bonusRound;
	private Vector effects5;
	public static DialogSequence leftEntry;
	public static DialogSequence centerEntry;
	public static DialogSequence centerHandler;
	private static Vector entries;
	private static Vector pathPoints;

	public static void loadWorldData(ByteStreamHolder packet) {
		try {
			DataInputStream dataIn = packet.getDataIn();
			short mapId = dataIn.readShort();
			
			GridMenuScreen.getInstance().baseX = mapId;
			 
			short numCharacters = dataIn.readShort();
			 
			Vector characters = new Vector();
			Item2 npc;
			for (int j = 0; j < numCharacters; j++) {
				npc = new Item2();
				
				npc.level = dataIn.readByte();
				npc.power = dataIn.readShort();
			    npc.originX = dataIn.readShort();
			    npc.kindCode = dataIn.readByte();
			    npc.unitTeam = dataIn.readByte();
			    npc.unitId = dataIn.readShort();
			    npc.unitTurn = dataIn.readShort();
			    npc.ownerCount = dataIn.readByte();
			    npc.ownerFlags = dataIn.readByte();
			    npc.extraFlag = dataIn.readByte();
			    npc.extraFlagB = dataIn.readByte();
			    npc.targetIndex = dataIn.readByte();
			    npc.phase = dataIn.readByte();
			    npc.subIndex = dataIn.readByte();
			    npc.stepCount = dataIn.readByte();
			    npc.rank = dataIn.readByte();
			    npc.suffix = dataIn.readUTF();
			    npc.effects.removeAllElements();
			    npc.startTime = System.currentTimeMillis();
				npc.timeLeft = dataIn.readUnsignedShort();
				
				byte numItems = dataIn.readByte();
				ShopItem item;
				for (int i = 0; i < numItems; i++) {
					item = new ShopItem(
							(short) dataIn.readUnsignedByte(),
							dataIn.readShort());
					npc.effects.addElement(item);
				}
				npc.kind = dataIn.readByte();
				npc.active = true;
				characters.addElement(npc);
			}
			GridMenuScreen.caption = dataIn.readUTF();
			GridMenuScreen.subtitle = dataIn.readUTF();
			
			GridMenuScreen.getInstance().items = characters;
			MenuScreen.getInstance();
			int locked = 0;
			
			GridMenuScreen.getInstance().reset();
			GridMenuScreen gridMenu = GridMenuScreen.getInstance();
			boolean gridFlag = GridMenuScreen.getInstance().gridFlag;
			byte[] unlocks;
			if (GridMenuScreen.getInstance().gridFlag) {
				unlocks = GridMenuScreen.getInstance().gridBytes;
			} else {
				// Default set used when the grid has no bytes of its own.
				unlocks = new byte[] { 0, 1, 2, 3, 4, 5, 6, 31 };
			}
			gridMenu.open(0, gridFlag, unlocks);
			
			GridMenuScreen.currentPlayer = MainCanvas.gameScreen.player;
			GridMenuScreen.getInstance().refreshLayout();
		} catch (Exception e) {
		}
	}
	
	public final void applyStatusEffect(ByteStreamHolder packet) {
		try {
			short id;
			byte dur = packet.getDataIn().readByte();
			id = packet.getDataIn().readShort();
			
			String message = packet.getDataIn().readUTF();
			int s_time = packet.getDataIn().readInt();
			short kind = 0;
			byte qnt = 0;
			try {
				 kind = packet.getDataIn().readShort();
				 qnt = packet.getDataIn().readByte();
			} catch (Exception e) {
				 kind = -1;
				 qnt = -1;
			}

			long timeTo = System.currentTimeMillis() + s_time * 1000;
			
			if (dur !=  -1){
				if (s_time > 0) {
					UiComponent component;
					if ((component = findEntryOfType(id,dur)) != null) {
						activeEffectTarget = component;
					}
					bonusRound = new ProgressBar(timeTo, message);
				}
				if (s_time == 0) {
					bonusRound = null;
					activeEffectTarget = null;
				}
			}
			if (dur ==  -1 && s_time >=0){
			CountdownLabel newLabel;
			int i = 0;
			for (;;) {
				if (i >= effects5.size()) {
					newLabel = null;
					break;
				}
				CountdownLabel label;
				if ((label = (CountdownLabel) effects5.elementAt(i)) != null
						&& label.xOffset == id) {
					newLabel = label;
					break;
				}
				i++;
			}
			
			if (newLabel == null) {
				newLabel = new CountdownLabel(id, kind, s_time, message, qnt);
				effects5.addElement(newLabel);
			}
			if (newLabel != null) {
				newLabel.text = message;
				newLabel.imageId = kind;
				newLabel.restartTimer(s_time);
				if(qnt==-2){
					newLabel.expired = true;
				}
			}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Queues a pending action for each entry bound to the component's id.
	 */
	private void applyEventsForTarget(UiComponent base) {
		if (leftEntry != null
				&& (leftEntry.sequenceKind == 1 || leftEntry.sequenceKind == 2)
				&&  leftEntry.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(leftEntry.sequenceKind == 1) ? 3 : 0,
					base.screenX,
					base.screenY);
		} else if (centerEntry != null
				&& (centerEntry.sequenceKind == 1 || centerEntry.sequenceKind == 2)
				&&  centerEntry.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(centerEntry.sequenceKind == 1) ? 3 : 0,
					base.screenX,
					base.screenY);
		} else if (centerHandler != null
				&& (centerHandler.sequenceKind == 1 || centerHandler.sequenceKind == 2)
				&&  centerHandler.secondLimit == base.getMaxValue()) {
			addPendingAction(
					 base.getMaxValue(),
					(centerHandler.sequenceKind == 1) ? 3 : 0,
					base.screenX,
					base.screenY);
		} else {
			for (int i = 0; i < entries.size(); i++) {
				DialogSequence dialog = (DialogSequence) entries.elementAt(i);
				if (dialog.sequenceKind == 0
						&& dialog.firstLimit == base.getMaxValue()) {
					addPendingAction(
						base.getMaxValue(),
						0,
						base.screenX,
						base.screenY);
				}
			}
		}
	}
	
	public static Vector buildMenuItems(int id) {
		Vector items = new Vector();
		if (leftEntry != null
				&& (leftEntry.sequenceKind == 1 || leftEntry.sequenceKind == 2)
				&& leftEntry.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(leftEntry.emptyText).toString(), new ActionHandlerA()));
		}
		if (centerEntry != null
				&& (centerEntry.sequenceKind == 1 || centerEntry.sequenceKind == 2)
				&& centerEntry.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(centerEntry.emptyText).toString(), new SwitchStateAction()));
		}
		if (centerHandler != null
				&& (centerHandler.sequenceKind == 1 || centerHandler.sequenceKind == 2)
				&& centerHandler.secondLimit == id) {
			items.addElement(new MenuItem2(new StringBuffer(Strings
					.text(""))
					.append(centerHandler.emptyText).toString(), new StartGameAction()));
		}
		for (int i = 0; i < entries.size(); i++) {
			DialogSequence dialog = (DialogSequence) entries.elementAt(i);
			if (dialog.sequenceKind == 0 && dialog.firstLimit == id) {
				items.addElement(new MenuItem2(dialog.emptyText,
						new LoadStateAction(dialog)));
			}
		}
		return items;
	}

	
	public static Image iconForId(int id) {
		if (leftEntry != null
				&& (leftEntry.sequenceKind == 1 || leftEntry.sequenceKind == 2)
				&& leftEntry.secondLimit == id) {
			return GameAssets.menuButton;
		}

		if (centerEntry != null
				&& (centerEntry.sequenceKind == 1 || centerEntry.sequenceKind == 2)
				&& centerEntry.secondLimit == id) {
			return GameAssets.menuButton;
		}

		if (centerHandler != null
				&& (centerHandler.sequenceKind == 1 || centerHandler.sequenceKind == 2)
				&& centerHandler.secondLimit == id) {
			return GameAssets.menuButton;
		}

		for (int i = 0; i < entries.size(); i++) {
			DialogSequence dialog = (DialogSequence) entries.elementAt(i);
			if (dialog.sequenceKind == 0 && dialog.firstLimit == id) {
				if (dialog.phase == 3) {
					return GameAssets.menuButton;
				}
				return GameAssets.menuFrame;
			}
		}
		return GameAssets.menuBackground;
	}

	private static void addPendingAction(int id, int value, int col, int row) {
		for (int i = 0; i < pathPoints.size(); i++) {
			MenuCursor dir = (MenuCursor) pathPoints.elementAt(i);
			if (dir != null && dir.key == id)
				return;
		}
		MenuCursor pendingAction = new MenuCursor();
		pendingAction.key = id;
		pendingAction.value = (short) value;
		pendingAction.col = col;
		pendingAction.row = row;
		pathPoints.addElement(pendingAction);
	}

	/**
	 * Configures scene with dialog data.
	 *
	 * @param packet Dialog data.
	 */
	public final void loadNpcEntries(ByteStreamHolder packet) {
		try {
			byte position = packet.getDataIn().readByte();
			byte count = packet.getDataIn().readByte();

			if (position == 0) {
				entries.removeAllElements();
			}
			DialogSequence dialog;
			for (int i = 0; i < count; i++) {
				short id = packet.getDataIn().readShort();
				dialog = new DialogSequence(id);
				dialog.sequenceKind = position;
				dialog.extra = packet.getDataIn().readByte();
				dialog.emptyText = packet.getDataIn().readUTF();
				
				switch (position) {
					case 0:
						dialog.firstLimit = packet.getDataIn().readByte();
						String lines[] = MathUtil.split(packet.getDataIn()
								.readUTF(), Strings.text(""));
						for (int k = 0; k < lines.length; k++) {
							dialog.lines.addElement(lines[k]);
						}
						dialog.phase = packet.getDataIn().readByte();
						dialog.maxIndex = packet.getDataIn().readByte();
						break;
					case 1:
						dialog.secondLimit = packet.getDataIn().readByte();
						lines = MathUtil
								.split(packet.getDataIn().readUTF(),
										Strings.text(""));
						for (int k = 0; k < lines.length; k++) {
							dialog.altLines.addElement(lines[k]);
						}
						dialog.finalText = packet.getDataIn().readUTF();
						dialog.suffix = packet.getDataIn().readUTF();
						break;
					case 2:
						dialog.phase = packet.getDataIn().readByte();
						dialog.finalText = packet.getDataIn().readUTF();
						dialog.secondLimit = packet.getDataIn().readByte();
						dialog.maxIndex = packet.getDataIn().readByte();
						dialog.suffix = packet.getDataIn().readUTF();

						if (dialog.phase == 2) {
							short[] possGroupId;
							short[] possGroupItFrom;
							short[] possGroupItTo;
							byte groupCount = packet.getDataIn().readByte();
						    dialog.altIds = possGroupId = new short[groupCount];
							dialog.altLimits = possGroupItFrom= new short[groupCount];
							dialog.altCounters = possGroupItTo = new short[groupCount];
							for (int j = 0; j < groupCount; j++) {
								short idArrayItem = packet.getDataIn().readShort();
								short idItFromArrayItem = packet.getDataIn()
										.readShort();
								short idItToArrayItem = packet.getDataIn()
										.readShort();
								possGroupId[j] = idArrayItem;
								possGroupItTo[j] = idItFromArrayItem;
								possGroupItFrom[j] = idItToArrayItem;
							}
						} else if (dialog.phase == 0) {
							byte activeSeqCount = packet.getDataIn().readByte();
							dialog.ids = new short[activeSeqCount];
							dialog.limits = new short[activeSeqCount];
							dialog.counters = new short[activeSeqCount];
							for (int j = 0; j < activeSeqCount; j++) {
								short idArrayItem2 = packet.getDataIn().readShort();
								short idItFromArrayItem2 = packet.getDataIn()
										.readShort();
								short idItToArrayItem2 = packet.getDataIn()
										.readShort();
								dialog.ids[j] = idArrayItem2;
								dialog.counters[j] = idItToArrayItem2;
								dialog.limits[j] = idItFromArrayItem2;
							}
						} else if (dialog.phase == 4) {
							dialog.counters = new short[1];
							dialog.limits = new short[1];
							short idItFromArrayItem3 = packet.getDataIn()
									.readShort();
							short idItToArrayItem3 = packet.getDataIn()
									.readShort();
							dialog.limits[0] = idItFromArrayItem3;
							dialog.counters[0] = idItToArrayItem3;
						}
						break;
					default:
						break;
				}

				if (position == 0) {
					entries.addElement(dialog);
					if (dialog.extra == 0
							&& GameState.stateFlags[0] == 0) {
						targetId=dialog.firstLimit;
						focusOn(targetId);
					}
				} else if (dialog.extra == 0) {
					leftEntry = dialog;
				} else if (dialog.extra == 1) {
					centerEntry = dialog;
				} else if (dialog.extra == 2) {
					centerHandler = dialog;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void applyDialogUpdate(ByteStreamHolder packet) {
		try {
			MenuScreen6 menu = MenuScreen6.getInstance();
			try {
				byte type = packet.getDataIn().readByte();
				switch (type) {
					case 0:
						menu.clearRows();
						menu.rows = new Vector();

						menu.title = packet.getDataIn().readUTF();
						
						byte rows_count = packet.getDataIn().readByte();
						
						for (int i = 0; i < rows_count; i++) {
							String phrase = packet.getDataIn().readUTF();
							byte qnt = packet.getDataIn().readByte();
							byte imageId = packet.getDataIn().readByte();
							Info meat_foes = new Info(menu);
							meat_foes.count=qnt;
							meat_foes.caption=phrase;
							meat_foes.flags=imageId;
							meat_foes.posX =    menu.xs[i];
							meat_foes.posY =    menu.ys[i];
							
							menu.rows.addElement(meat_foes);
						}
						break;

					case 1:
						byte index = packet.getDataIn().readByte();
						Info rw = (Info) menu.rows.elementAt(index);
						String additional_dialog = packet.getDataIn().readUTF();
						rw.hint = additional_dialog;
						menu.setMessage(rw.hint);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles incoming server message.
	 * 
	 * @param packet Server message.
	 */
	public static void handleServerPacket(ByteStreamHolder packet) {
		ItemMenuScreen.getInstance().handlePacket(packet);
	}

	public static  void addProjectile(Actor shooter,
			Actor target,int shoot_frames, byte type_projectile,int type_missile) {
		Missile2 missile = new Missile2(type_missile);
		missile. configure(0,shooter.posX, shooter.posY,shoot_frames, type_projectile,
				shooter, target);
		if(type_missile==10){
			missile.effect = 46;
		}
		else if(type_missile==11){
			missile.effect = 45;
		}
		else if(type_missile==12){
			missile.effect = 30;
		}
		else if(type_missile==15){
			missile.effect = 58;
		}
		bullets.addElement(missile);
	}
	
	public static  AnimatedSprite5 createMoveAction(Actor actor, int fromX, int fromY, int effectId) {
		   AnimatedSprite5 sprite = new AnimatedSprite5(fromX, fromY, effectId);
		    
		  	if (actor != null) {
		  	sprite.follower = actor;
		  	if (actor.getKind()!=-1){
			sprite. yShift = -5;
		  	}
		  	}
		     switch (effectId) {
		     case 42:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     case 56:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     
		     case 43:
		     sprite.delay = 3;
			sprite. yShift -= 6;
			 break;
		   
		     case 41:
		     sprite.delay = 2;
			sprite. yShift -= 6;
			 break;
		     
		     case 44:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		     
		     case 47:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		     
		     case 57:
		     sprite.delay = 1;
		     sprite.frameShift -= 6;
			sprite. yShift -= 6;
			 break;
		   
		   }
		return sprite;
		}
}
