package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {
    public int index;
    public Vector effects = new Vector();
    public GameScreen player = new GameScreen();
    public UiComponent target;
    public static boolean specialArea;
    public Vector effects2 = new Vector();
    public ItemData3 currentMap;
    public PacketSender chatClient;
    private int[] fontIndexes;
    private int[] frameIndices;
    private boolean autoSending;
    public InputField host;
    public static ItemData3 currentHud;
    public static Image[] icons;
    public ItemData3 dialogPanel;
    private static long effectEndTime = -1L;
    public static int lastLevel = -1;
    public static int modeCode = 0;
    // Map area bounds, in tiles (shifted by 4 to compare with positions)
    public static byte mapLeft;
    public static byte mapTop;
    public static byte mapRight;
    public static byte mapBottom;
    public static int[] cooldowns;
    private static ChaseSprite[] fonts = new ChaseSprite[1];
    public static byte mode = 0;
    private static long lastHitTime;
    private int[] attackDelays;
    private static int[][] clampBounds = {};
    public short hp;
    public static long lastSaveTime;
    public static boolean inCombat;
    // Set while the player is still walking towards the attack target
    private boolean approaching;
    public static long nextAutoTime;
    public static DialogSequence assets;
    private long lastTick;
    private int[] counts;
    // Set once the "not enough" message has been shown for the current attempt
    private boolean warned;
    public static int pendingTicks;
    // Number of steps taken towards the current target without reaching it
    private int stuckCount;
    private int[] levels;
    private static int[] borderColors;
    public short tileType;
    private Position ai;

    private void chaseTarget(byte b) {
        // Moves towards the selected target and attacks, uses or opens a menu on it once in range
        try {
            if (target == null) {
                return;
            }
            if (inCombat && (target.isPressable() || target.isLocked())) {
                return;
            }
            if (modeCode != 2 && pendingTicks <= 0) {
                player.path = null;
                ai.tileRow = ai.tileCol = -1;
            }
            boolean engage = !(!target.isDragging()
                    && (player.ownerId == target.ownerId || !target.isEnabled())
                    && (!target.isEnabled()
                            || (lastLevel != LevelMap.currentLevel || ((UiComponent) player).team == ((BattleUnit) target).team)
                            && (target.group <= 0 || player.group <= 0 || target.group == player.group))
                    && (!((UiComponent) player).marked || !target.isEnabled()))
                    || target.isEnabled()
                            && (((((UiComponent) player).x > mapLeft << 4 && ((UiComponent) player).y > mapTop << 4
                                    && ((UiComponent) player).x < mapRight << 4 && ((UiComponent) player).y < mapBottom << 4)
                                    || specialArea) && ((UiComponent) target).kind != 2 && LevelMap.currentLevel == 201
                                    || LevelMap.currentLevel == 112 || LevelMap.currentLevel == 2541
                                    || LevelMap.currentLevel == 2542 || LevelMap.currentLevel == 2543
                                    || LevelMap.currentLevel == 2544
                                    || ((BattleUnit) target).marked)
                    || target.isEnabled() && ((BattleUnit) target).ready
                    || player.ready && (target.isDragging() || target.isEnabled());
            if (engage) {
                boolean forceMelee = false;
                if (target.isDragging() && target.isSelected()) {
                    forceMelee = true;
                    b = 0;
                }
                if (!target.isEnabled() || !target.isPressable()) {
                    int cost;
                    if ((cost = LookupTables.getShortAlt(b, BattleUnit.costs[b])) > player.health) {
                        if (!warned) {
                            addLogEntry(new LookupEntry("", Labels.get("")));
                            warned = true;
                        }
                        return;
                    }
                    if (player.remainingHealth() <= 0) {
                        showLabel(player, Labels.get(""), 70);
                        return;
                    }
                    warned = false;
                    Actor actor = (Actor) target;
                    if ((actor.phase <= 0 || actor.ammo <= 0) && actor.kind == 0) {
                        return;
                    }
                    int range = LookupTables.getByteValue(b);
                    if (forceMelee) {
                        range = 30;
                    }
                    if (Trig.distance(((UiComponent) player).x, ((UiComponent) player).y, actor.x, actor.y) > range) {
                        stuckCount++;
                        steerTowards(actor, range);
                        approaching = true;
                    } else {
                        approaching = false;
                        stuckCount = 0;
                        if (((UiComponent) player).marked && ((UiComponent) target).kind == 0
                                && ((BattleUnit) target).charges < 10 && player.ownerId == target.ownerId) {
                            return;
                        }
                        if (((UiComponent) target).kind == 1 && ((Wanderer) target).subState == 5) {
                            return;
                        }
                        long now;
                        if ((now = System.currentTimeMillis()) - player.lastActionTimes[b] > player.actionCooldowns[b]) {
                            ((Actor) player).facing = Trig.directionOf(player, actor);
                            SoundEffect soundEffect = new SoundEffect();
                            soundEffect.id = 2000000;
                            player.health -= cost;
                            player.applyAttack(actor, soundEffect, b, BattleUnit.costs[b]);
                            boolean areaAttack = LookupTables.containsCode(player.spriteCell, b);
                            Vector vector = new Vector();
                            if (areaAttack) {
                                if (actor.kind == 1) {
                                    player.inventory.setItems(vector = findTargets(actor, LookupTables.lookupValue(player.spriteCell, b)));
                                } else if (actor.kind == 0) {
                                    vector.addElement(actor);
                                    player.inventory.setItems(vector);
                                }
                            }
                            switch (actor.kind) {
                                case 0:
                                    chatClient.sendShortByte3(actor.param, b);
                                    player.clearPath();
                                    return;
                                case 1:
                                    if (!areaAttack) {
                                        AutoPlayer3.sendKey(b);
                                    } else {
                                        chatClient.sendCardList(b, vector);
                                    }
                                    player.clearPath();
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }
            }
            if (target != null && target.canScroll()) {
                MovingEntity movingEntity = (MovingEntity) target;
                if (Trig.distance(((UiComponent) player).x, ((UiComponent) player).y, movingEntity.x, movingEntity.y) <= 35) {
                    boolean allowed = true;
                    String text = "";
                    if (movingEntity.kind == 4) {
                        if (movingEntity.level == 0 && player.statTime > 100000000L) {
                            allowed = false;
                            text = Labels.get("");
                        }
                    } else if (movingEntity.kind == 3 && MainCanvas.gameScreen.player.tileFlags()) {
                        text = Labels.get("");
                        allowed = false;
                    }
                    if (!allowed) {
                        addLogEntry(new LookupEntry("", text));
                        cycleTarget(false);
                        return;
                    }
                    ((Actor) player).facing = Trig.directionOf(player, movingEntity);
                    throttledSend(((UiComponent) player).x, ((UiComponent) player).y);
                    chatClient.sendIntShort(movingEntity.kind, movingEntity.param);
                    return;
                }
                steerTowards(movingEntity, 35);
            }
            if (target.isPressable()) {
                if (target.getInteractMode() == 1) {
                    PacketSender.getInstance().sendByteFlushTick(target.getMaxValue());
                    return;
                }
                if (!LevelMap.suppressed) {
                    Vector menuItems;
                    if ((menuItems = buildMenuItems(target.getMaxValue())).size() > 0 && !target.isLocked()) {
                        Vector menu = menuItems;
                        if (currentHud != null && ((Monster2) target).monsterId == currentHud.slot) {
                            menu.addElement(new MenuItem2(Labels.get(""), new ExitAction3(this)));
                        }
                        menu.addElement(new MenuItem2(Labels.get(""), new SendCodeTask(this)));
                        MainCanvas.messageBox.show(menu, 3);
                        return;
                    }
                    ((UiComponent) target).owner = null;
                    if (!target.isLocked() && target.getMaxValue() != 7 && target.getMaxValue() != 10 && target.getMaxValue() != 22 && target.getMaxValue() != 31 && target.getMaxValue() != 21 && target.getMaxValue() != 25) {
                        showLabel(target, GameAssets.randomText(target.getMaxValue()), 500);
                    } else if (!target.isLocked()) {
                        addMenuItems(target.getMaxValue(), new Vector());
                    }
                } else if (target.getMaxValue() == 2 || (target.getMaxValue() > 10 && target.getMaxValue() != 29 && target.getMaxValue() != 24 && target.getMaxValue() != 26 && target.getMaxValue() != 30) || target.getMaxValue() == 3 || target.getMaxValue() == 27 || target.getMaxValue() == 28) {
                    addMenuItems(target.getMaxValue(), new Vector());
                } else {
                    PacketSender.getInstance().sendByteFlushTick(target.getMaxValue());
                }
            }
            if (((UiComponent) target).kind != 10) {
                return;
            }
            Vector options = new Vector();
            if (target != null) {
                CountdownItem countdownItem;
                if ((countdownItem = (CountdownItem) target).visible) {
                    options.addElement(new MenuItem2(Labels.get(""), new ItemCommand2(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new ItemOptionCommand(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new ConfirmAction2(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new ChannelAction(this)));
                    options.addElement(new MenuItem2(Labels.get(""), new OpenPlayerCommand(this)));
                } else {
                    options.addElement(new MenuItem2(Labels.get(""), new PlayerCommand(this)));
                }
            }
            MainCanvas.messageBox.show(options, 3);
            return;
        } catch (Exception e) {
            // errors while handling the target are ignored
            return;
        }
    }

    private void steerTowards(UiComponent entity, int range) {
        if (inCombat && mode == 1 && player.path != null) {
            return;
        }
        if (player.path != null) {
            return;
        }
        if (specialArea && tileType == 201) {
            return;
        }
        int angle = Trig.atan2(entity.x - ((UiComponent) player).x, -(entity.y - ((UiComponent) player).y));
        int dist;
        // Step of at most 50 in each direction, stopping at the given range
        int dx = ((dist = Trig.distance(((UiComponent) player).x, ((UiComponent) player).y, entity.x, entity.y)) - range) * Trig.cos(angle) >> 10;
        int dy = -((dist - range) * Trig.sin(angle)) >> 10;
        boolean followMarked = false;
        if (dx > 0) {
            if (dx > 50) {
                dx = 50;
            }
        } else if (dx < 0 && dx < -50) {
            dx = -50;
        }
        if (dy > 0) {
            if (dy > 50) {
                dy = 50;
            }
        } else if (dy < 0 && dy < -50) {
            dy = -50;
        }
        if (inCombat && mode == 1 && target != null && ((UiComponent) target).marked) {
            followMarked = true;
        }
        if (tileType == 17) {
            if (inCombat && player.waiting && stuckCount > 10) {
                cycleTarget(false);
                stuckCount = 0;
            }
        } else if (inCombat && !followMarked) {
            dy = 0;
            dx = 0;
            cycleTarget(false);
        }
        if (followMarked && pendingTicks <= 0 && (Math.abs(((UiComponent) player).x - ((BattleUnit) player).targetX) > 120
                || Math.abs(((UiComponent) player).y - ((BattleUnit) player).targetY) > 120)) {
            dy = 0;
            dx = 0;
            cycleTarget(true);
            player.state = System.currentTimeMillis() - 1L;
            moveTo2(((BattleUnit) player).targetX, ((BattleUnit) player).targetY);
        }
        player.setPosition((short) (((UiComponent) player).x + dx), (short) (((UiComponent) player).y + dy));
        if (!inCombat || followMarked) {
            throttledSend((short) (((UiComponent) player).x + dx), (short) (((UiComponent) player).y + dy));
        }
    }
}
