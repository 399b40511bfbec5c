package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

    public static String emptyString = "";
    public int selectedIndex;
    public int scrollY;
    public Vector vector = new Vector();
    public GameScreen gameScreen = new GameScreen();
    public BaseItem selectedTarget;
    public boolean isFollow = true;
    public boolean renewal = false;
    public static Vector vbag = new Vector();
    public ItemData3 viewPoint;
    private String[] messages;
    public InputField inputField;
    public static ItemData3 projectile;
    public static Image[] highlightSprites;
    public ItemData3 itemData3;
    private static boolean isTouchMode = false;
    private static boolean isGrapplingMode = false;
    public static byte inputCode = 0;
    private int[] allMapLength;
    public byte currentIndex;
    private int[] allMapWidths;
    public static boolean isGuaJi;
    private boolean supportsKeyRepeat;
    private long lastInputControl;
    private boolean newTurn;
    private static int[] teamNames;
    public short menuX;
    private static int lastTouch;
    public static DialogSequence actionSequence;
    public static DialogSequence speechSequence;
    public static DialogSequence shopSequence;

    public final void launchProjectile(short d, short d2, byte b, int n, int n2, byte b2, byte i, byte b3, byte b4) {
        if (!this.isFollow) {
            return;
        }

        // 自己是攻击者：更新目标状态并显示伤害
        if (d == this.gameScreen.id) {
            final Role textSegments = (Role) this.findItem(d2);
            if (textSegments != null) {
                if (this.gameScreen.currentMovingItemId == 0) {
                    this.gameScreen.currentMovingItemId = n;
                }

                if (textSegments != null) {
                    textSegments.loadMonster(n2);
                    if (textSegments.currentHeight <= 0 || textSegments.loadingState <= 0) {
                        textSegments.actionState = 3;
                    }

                    Sprite6.echo(b2, textSegments.windowX, textSegments.windowY - 25);

                    if (b3 == 0) {
                        Sprite6.echo(b2, textSegments.windowX, textSegments.windowY + 35);
                    }
                }

                if (n > 0) {
                    for (int j = 0; j < i; ++j) {
                        MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(n / i).toString(), 0, textSegments.windowX + (j % 2 == 0 ? 0 : -20), textSegments.windowY - (j % 2 == 0 ? 20 : 30), 1, -2);
                    }
                    return;
                }
            }

        } else if (d2 == this.gameScreen.id) {
            // 自己是被攻击者

            final Role textSegments = (Role) this.findItem(d);
            if (textSegments != null) {
                textSegments.bgMovingDirection = MethodType.calculateDirection(textSegments, this.gameScreen);

                textSegments.muzzleFlash(this.gameScreen, new Sprite6(n, b2), b, Role.attackEffects[b]);
                if (Choose.flySky(this.gameScreen.monsterIndex, b / 10)) {
                    final Vector vector2 = new Vector();
                    vector2.addElement(this.gameScreen);
                    textSegments.wand.bringDown(vector2);
                }

                if (b3 == 0) {
                    MainCanvas.gameScreen.bringUpTextAction(Sprite6.texts[3], 0, textSegments.windowX, textSegments.windowY - 35, 1, -2);

                }
            }
            this.gameScreen.calcScreenPosition();
            this.gameScreen.loadMonster(n2);

            int n3 = 0;

            for (int k = this.vector.size() - 1; k >= 0; --k) {
                final BaseItem baseItem = (BaseItem) this.vector.elementAt(k);
                if (baseItem.id == d) {
                    return;
                }
            }
        } else {
            final Role baseItem2 = (Role) this.findItem(d2);
            if (baseItem2 != null) {
                baseItem2.loadMonster(n2);
                if (n2 == 0) {
                    baseItem2.actionState = 3;
                }
                if (b3 == 0) {
                    MainCanvas.gameScreen.bringUpTextAction(Sprite6.texts[3], 0, baseItem2.windowX, baseItem2.windowY - 35, 1, -2);
                }

            }
            final Role attacker = (Role) this.findItem(d);
            if (attacker != null) {
                attacker.bgMovingDirection = MethodType.calculateDirection(attacker, baseItem2);
                attacker.muzzleFlash(baseItem2, new Sprite6(n, b2), b, b4);

            }
        }
    }

    public final void handlePkDead(Inflater inflater) {
        try {
            final short shortValue = inflater.getDataIn().readShort();
            final byte byteValue = inflater.getDataIn().readByte();
            final int intValue = inflater.getDataIn().readInt();
            final byte byteValue2 = inflater.getDataIn().readByte();
            final byte byteValue3 = inflater.getDataIn().readByte();
            final byte byteValue4 = inflater.getDataIn().readByte();
            final Role baseItem = (Role) this.findItem(shortValue);
            final byte byteValue5 = inflater.getDataIn().readByte();
            final Vector vector = new Vector();
            for (int n = 0; n < byteValue5; ++n) {
                try {
                    final short shortValue2 = inflater.getDataIn().readShort();
                    final int intValue2 = inflater.getDataIn().readInt();

                    final MonsterWithMovement3 monsterWithMovement3 = this.findSprite(shortValue2);
                    if (monsterWithMovement3 != null) {
                        vector.addElement(monsterWithMovement3);
                        monsterWithMovement3.loadMonster(intValue2);
                        if (intValue2 <= 0) {
                            int n3 = 0;
                            int n4 = 0;
                            if (baseItem != null) {
                                n3 = monsterWithMovement3.windowX - baseItem.windowX << 1;
                                n4 = monsterWithMovement3.windowY - baseItem.windowY << 1;
                                while (n3 > 10 || n4 > 10 || n3 < -10 || n4 < -10) {
                                    n3 >>= 1;
                                    n4 >>= 1;
                                }
                            }
                            monsterWithMovement3.applyImpulse(n3, n4);
                        }


                        Sprite6.echo(byteValue2, monsterWithMovement3.windowX, monsterWithMovement3.windowY - 25);
                        if (intValue > 0) {
                            MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(intValue).toString(), 0, monsterWithMovement3.windowX, monsterWithMovement3.windowY - 15, 1, -2);
                        }

                        if (byteValue4 == 0) {
                            MainCanvas.gameScreen.bringUpTextAction(Sprite6.texts[3], 0, monsterWithMovement3.windowX, monsterWithMovement3.windowY - 35, 1, -2);
                        }

                    }
                } catch (Exception ex) {
                    new StringBuffer(StringCodec.decode("")).append(ex.toString()).toString();
                }
            }

            if (this.gameScreen.id == shortValue) {
                if (this.gameScreen.currentMovingItemId == 0) {
                    this.gameScreen.currentMovingItemId = intValue;
                }
                if (intValue > 0) {
                    MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(StringCodec.decode("")).append(intValue).toString(), 0, ((MonsterWithMovement3) vector.elementAt(0)).windowX, ((MonsterWithMovement3) vector.elementAt(0)).windowY - 15, 1, -2);
                }
            } else {
                if (baseItem != null && baseItem.wand != null) {
                    baseItem.muzzleFlash((MonsterWithMovement3) vector.elementAt(0), new Sprite6(intValue, byteValue2), byteValue, byteValue3);
                    baseItem.wand.hitTargets(vector);
                }
            }
        } catch (Exception ex2) {
        }
    }

    public final void handleSkillAttack(final short n, final short n2, byte b, final int n3, final int n4, byte b2, final byte b3, byte b4, byte b5) {
        if (!this.isFollow) {
            return;
        }


        final MonsterWithMovement3 monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(n2)) != null) {
            monsterWithMovement3.loadMonster(n4);
        }
        if (this.gameScreen.id == n) {
            if (this.gameScreen.currentMovingItemId == 0) {
                this.gameScreen.currentMovingItemId = n3;
            }

            Sprite6.echo(b2, monsterWithMovement3.windowX, monsterWithMovement3.windowY - 25);
            if (b4 == 0) {
                Sprite6.echo((byte) 3, monsterWithMovement3.windowX, monsterWithMovement3.windowY + 35);
            }
            if (n3 > 0) {
                for (int i = 0; i < b3; ++i) {
                    MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(MessageCodec.decode("")).append(n3).toString(), 0, monsterWithMovement3.windowX + (i % 2 == 0 ? 0 : -20), monsterWithMovement3.windowY - (i % 2 == 0 ? 20 : 30), 1, -2);
                }
            }
            return;
        }
        try {
            final Role baseItem = (Role) this.findItem(n);
            if (baseItem != null && monsterWithMovement3 != null) {
                baseItem.bgMovingDirection = MethodType.calculateDirection(baseItem, monsterWithMovement3);
                baseItem.muzzleFlash(monsterWithMovement3, new Sprite6(n3, b2), b, b5);
                if (b4 == 0) {
                    Sprite6.echo((byte) 3, monsterWithMovement3.windowX, monsterWithMovement3.windowY + 35);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleMonsterAttack(final FrameData frameData) {
        if (!this.isFollow) {
            return;
        }
        final MonsterWithMovement3 monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(frameData.sourceId)) == null) {
            return;
        }
        final short targetId = frameData.targetId;
        final MonsterWithMovement3 monsterWithMovement4 = monsterWithMovement3;
        final GameScreen2 sub = this;
        final BaseItem baseItem2 = (Role) this.findItem(targetId);
        if (monsterWithMovement4 != null) {
            int n2 = 0;
            int n3 = 0;
            if (baseItem2 != null) {
                n2 = monsterWithMovement4.windowX - baseItem2.windowX << 1;
                n3 = monsterWithMovement4.windowY - baseItem2.windowY << 1;
                while (n2 > 10 || n3 > 10 || n2 < -10 || n3 < -10) {
                    n2 >>= 1;
                    n3 >>= 1;
                }
            }
            monsterWithMovement4.applyImpulse(n2, n3);
        }
        if (this.selectedTarget == monsterWithMovement3) {
            this.selectedTarget = null;
        }
        if (frameData.subItems != null) {
            for (int i = 0; i < frameData.subItems.length; ++i) {
                final MovingEntity movingEntity = (MovingEntity) createObject(frameData.subItems[i].objectType, frameData.subItems[i].objectId, frameData.subItems[i].objectX, frameData.subItems[i].objectY, frameData.subItems[i].objectParam, (byte) 0, (byte) (-1));
                movingEntity.startMove(monsterWithMovement3.windowX, monsterWithMovement3.windowY, movingEntity.windowX, movingEntity.windowY);
                this.vector.addElement(movingEntity);
            }
        }

        if (this.gameScreen.id == frameData.targetId) {
            Sprite6.echo(frameData.sound, monsterWithMovement3.windowX, monsterWithMovement3.windowY - 25);
            try {
                if (frameData.movementType > 0) {
                    if (GameScreen2.actionSequence != null && GameScreen2.actionSequence.isTerminal()) {
                        if (GameScreen2.actionSequence.isFirstPhase()) {
                            GameScreen2.actionSequence.nextContent(monsterWithMovement3.typeId, monsterWithMovement3.action());
                        } else if (GameScreen2.actionSequence.isFinalPhase()) {
                            GameScreen2.actionSequence.nextLabel(getAbsoluteValue(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }
                    if (GameScreen2.speechSequence != null && GameScreen2.speechSequence.isTerminal()) {
                        if (GameScreen2.speechSequence.isFirstPhase()) {
                            GameScreen2.speechSequence.nextContent(monsterWithMovement3.typeId, monsterWithMovement3.action());
                        } else if (GameScreen2.speechSequence.isFinalPhase()) {
                            GameScreen2.speechSequence.nextLabel(getAbsoluteValue(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }
                    if (GameScreen2.shopSequence != null && GameScreen2.shopSequence.isTerminal()) {
                        if (GameScreen2.shopSequence.isFirstPhase()) {
                            GameScreen2.shopSequence.nextContent(monsterWithMovement3.typeId, monsterWithMovement3.action());
                        } else if (GameScreen2.shopSequence.isFinalPhase()) {
                            GameScreen2.shopSequence.nextLabel(getAbsoluteValue(GameScreen2.this.gameScreen.level - monsterWithMovement3.level));
                        }
                    }

                    if (this.gameScreen.currentMovingItemId == 0) {
                        this.gameScreen.currentMovingItemId = frameData.movementType;
                    }

                    if (this.gameScreen.equipments(monsterWithMovement3.typeId)) {
                        final BridgePanel bridgePanel = new BridgePanel("", new StringBuffer(MessageCodec.decode("")).append(this.gameScreen.nickname).append(MessageCodec.decode("")).append(monsterWithMovement3.action()).toString());
                        this.addLogEntry(bridgePanel);
                        if (GuaJiPage.doExecuting != -1) {
                            if (GuaJiPage.counting + 1 >= GuaJiPage.monsterTypes) {
                                GuaJiPage.doExecuting = -1;
                                this.addLogEntry(new BridgePanel("", MessageCodec.decode("")));
                            } else {
                                this.addLogEntry(new BridgePanel("", new StringBuffer(MessageCodec.decode("")).append(++GuaJiPage.counting).append(MessageCodec.decode("")).append(GuaJiPage.monsterTypes).toString()));
                            }
                        }
                    }

                    if (frameData.movementType > 0) {
                        for (int j = 0; j < frameData.step; ++j) {
                            MainCanvas.gameScreen.bringUpTextAction(new StringBuffer(MessageCodec.decode("")).append(frameData.movementType).toString(), 0, monsterWithMovement3.windowX + (j % 2 == 0 ? 0 : -20), monsterWithMovement3.windowY - (j % 2 == 0 ? 20 : 30), 1, -2);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        final FrameData frameData2 = frameData;
        final FrameData frameData3 = frameData2;
        frameData3.movementType /= frameData2.step;

        final Role baseItem3;
        if ((baseItem3 = (Role) this.findItem(frameData.targetId)) != null && monsterWithMovement3 != null) {
            baseItem3.bgMovingDirection = MethodType.calculateDirection(baseItem3, monsterWithMovement3);
            if (!Choose.flySky(baseItem3.monsterIndex, frameData.movementCapability / 10)) {
                baseItem3.muzzleFlash(monsterWithMovement3, new Sprite6(frameData.movementType, frameData.sound), frameData.movementCapability, frameData.movementCapabilityEffect);
            }
        }
    }

    public final void addEntry(final short n, final short n2) {
        this.vector.addElement(new AnimatedSprite(n, n2));
    }

    public final BaseItem findItem(final short n) {
        isTouchMode = true;
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).kind == 0 && result.id == n) {
                isTouchMode = false;
                return result;
            }
        }
        isTouchMode = false;
        return null;
    }

    private MonsterWithMovement3 findSprite(final short n) {
        isGrapplingMode = true;
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).kind == 1 && result.id == n) {
                isGrapplingMode = false;
                return (MonsterWithMovement3) result;
            }
        }
        isGrapplingMode = false;
        return null;
    }

    public final BaseItem findItemWithIdOnly(final short n) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).id == n) {
                return result;
            }
        }
        return null;
    }

    private BaseItem findItemWithId(final short n, final byte n2) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).id == n && result.kind == n2) {
                return result;
            }
        }
        return null;
    }

    private MovingEntity findEffect(final short n, final int n2) {
        for (int i = this.vector.size() - 1; i >= 0; --i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).kind == n2 && result.id == n) {
                return (MovingEntity) result;
            }
        }
        return null;
    }

    public final void updateLogic() {
        IconManager.getInstance().flushOldestTile();
        this.gameScreen.prevUpdateTime = System.currentTimeMillis();
        if (this.gameScreen.canvasHeight1 <= 0) {
            this.gameScreen.canvasHeight1 = Role.maxMonsterCount[this.gameScreen.monsterIndex];
        }

        if (this.gameScreen.level == 1 && this.gameScreen.experience == 0) {
            this.newTurn = true;
            final GameScreen gameScreen = this.gameScreen;
            final GameScreen gameScreen2 = this.gameScreen;
            this.gameScreen.showNewbieTips = true;
            gameScreen2.showNewbieGuide = true;
            gameScreen.isNewbie = true;
        }

        if (this.gameScreen.buffCount > 0 || this.gameScreen.debuffCount > 0) {
            int n = 0;
            if (this.gameScreen.buffCount > this.gameScreen.debuffCount) {
                n = 21;
            } else {
                n = 36;
            }
            this.gameScreen.statusEffect = new AnimatedSprite5(this.gameScreen.windowX, this.gameScreen.windowY, n);
        }

        this.gameScreen.calcSize();
        MenuScreen.getInstance().calculateLayout();
    }


    public final void handleMonsterMove(final FrameRect frameRect) {
        if (!this.isFollow) {
            return;
        }
        final MonsterWithMovement3 monsterWithMovement3;
        if ((monsterWithMovement3 = this.findSprite(frameRect.targetId)) != null) {
            monsterWithMovement3.initFrom(frameRect);
        }
    }

    public final void markReady(final short n) {
        if (!this.isFollow) {
            return;
        }
        int n2 = 0;
        for (int i = 0; i < this.vector.size(); ++i) {
            final BaseItem result;
            if ((result = (BaseItem) this.vector.elementAt(i)).kind == 0 && result.id == n) {
                result.isREADY = true;
                return;
            }
        }
    }
}
