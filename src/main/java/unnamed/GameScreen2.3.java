package unnamed;
import java.util.Vector;

import ixtatec.microedition.lcdui.Kalvaz;

import javax.microedition.lcdui.Graphics;

/**
 * Game screen: target selection and player movement.
 */
public final class GameScreen2 extends BaseScreen
{
    public int index;
    public Vector sprites = new Vector();
    public Vector effects = new Vector();
    public GameScreen player = new GameScreen();
    public Entity target;
    public MenuCursor currentMap;
    public PacketSender chatClient;
    public short focusId;
    public short pendingFocusId;
    public MenuCursor focusTile;
    private static Entity activeEffectTarget;
    public static Entity pendingTarget;
    public static byte mode = 0;
    public static short repeatDelay = 250;
    private static int[][] recipes = {};
    private Vector candidates;
    public byte mode2;
    public short maxHp;
    public short hp;
    public static long lastSaveTime;
    public static boolean restricted;
    public static boolean trackFocus;
    public static boolean promptShown;
    private int idleTicks;
    public short currentKey;
    private static int tempA;
    private static int tempB;
    private static Vector pathPoints;
    private Entity findClosestTarget()
    {
        // search box around the player, offsets chosen by facing direction
        int left = ((Entity) player).x + recipes[((Fighter) player).direction][0];
        int right = ((Entity) player).x + recipes[((Fighter) player).direction][1];
        int top = ((Entity) player).y + recipes[((Fighter) player).direction][2];
        int bottom = ((Entity) player).y + recipes[((Fighter) player).direction][3];
        int bestDist = 10000;
        int bestIndex = -1;
        candidates.removeAllElements();
        int count = sprites.size();
        Entity entity = null;

        for (int k = 0; k < count; k++)
        {
            entity = (Entity) sprites.elementAt(k);
            if (entity.x <= left || entity.x >= right || entity.y <= top || entity.y >= bottom)
            {
                continue;
            }

            if (!(entity.kind != 127 && entity.active && (entity.kind != 0 || entity.id != player.id)
                    && entity.kind != 10 && entity.kind != 11 && entity.kind != 12
                    && (!restricted || GameCanvas.sessionData.hasTicket || LevelMap.mapId == 0
                    || LevelMap.mapId == 201 || LevelMap.mapId == 70 || LevelMap.mapId == 80
                    || LevelMap.unrestricted
                    || !entity.isProtected() && entity.kind != 126 && entity.kind != 2 && entity.kind != 0)))
            {
                if ((restricted || promptShown) && entity.kind == 2)
                {
                    showLabel(player, StringPool.decode(""), 100);
                }
                continue;
            }
            else
            {
                if (entity.kind == 1 && entity.subKind == 8)
                {
                    continue;
                }

                if (restricted && (entity.subKind == 3 || entity.isFocusable()))
                {
                    continue;
                }
                if (mode == 1)
                {
                    int dist = 0;
                    if ((entity.kind == 0 && (!entity.selectable || entity.isPressable())) || (entity.kind != 1 && entity.kind == 0 && !entity.selectable))
                    {
                        continue;
                    }
                }
                else
                {
                    if (mode == 2)
                    {
                        if (!entity.isPressable()) continue;
                    }
                    else
                    {
                        if (mode == 3)
                        {
                            if ((entity.kind == 0 && entity.side == ((Entity) player).side) || entity.isPressable())
                            {
                                continue;
                            }
                        }
                        else if (mode == 4)
                        {
                            if ((entity.kind == 0 && entity.ownerId == player.ownerId) || entity.isPressable())
                            {
                                continue;
                            }
                        }
                    }
                }

                candidates.addElement(entity);
                int dist = Trig.abs(((Entity) player).x - entity.x) + Trig.abs(((Entity) player).y - entity.y);
                // kinds 3 and 4 count at double distance
                if (entity.kind == 3 || entity.kind == 4)
                {
                    dist <<= 1;
                }
                if (dist < bestDist)
                {
                    bestDist = dist;
                    bestIndex = k;
                }
            }
        }

        if (bestIndex == -1)
        {
            return null;
        }
        if (restricted && GameCanvas.sessionData.hasTicket)
        {
            for (int k = 0; k < candidates.size(); k++)
            {
                entity = (Entity) candidates.elementAt(k);
                if (entity != null && entity.selectable)
                {
                    return entity;
                }
            }
        }
        if (target == null && bestIndex < sprites.size())
        {
            return (Entity) sprites.elementAt(bestIndex);
        }
        if (!((Kalvaz) GameCanvas.instance).hasPointerEvents() && bestIndex < sprites.size())
        {
            if (candidates.contains(target))
            {
                return target;
            }
            return (Entity) sprites.elementAt(bestIndex);
        }
        if (Trig.proximity(((Entity) player).x, ((Entity) player).y, target.x, target.y) > GameCanvas.mapHeight / 2)
        {
            target = null;
        }

        return target;
    }
    private Entity findEntityById(int id)
    {
        for (int k = 0; k < sprites.size(); k++)
        {
            Entity entity = (Entity) sprites.elementAt(k);
            if (entity != null && entity.kind == 0 && entity.id == id)
            {
                return entity;
            }

        }
        return null;
    }

    public final void cycleTarget(boolean wrap)
    {
        if (target == null)
        {
            target = findClosestTarget();
            if (target != null && target.kind == 100)
            {
                target = null;
            }
            return;
        }

        // while restricted, prefer a selectable target over stepping through the list
        if (wrap && !target.selectable && restricted && mode == 1)
        {
            target = findClosestTarget();
            if (target != null && target.selectable)
            {
                return;
            }
        }
        int indexOf;
        int next;

        next = ((indexOf = candidates.indexOf(target)) + 1);
        if (next >= candidates.size() || next < 0)
        {
            next = 0;
        }
        if (candidates.size() > 0)
        {
            target = (Entity) candidates.elementAt(next);
        }
        if (target != null && target.kind == 100)
        {
            target = null;
        }
    }
    public static void showLabel(Entity entity, String text, int ticks)
    {
        entity.label = new Dialog(ticks, text, 1);
        entity.label.setPosition(entity.x, entity.y - entity.height);
    }
    public final void focusOn(short id)
    {
        if (pendingFocusId != -1)
        {
            id = pendingFocusId;
        }
        else
        {
            focusId = id;
        }
        int count = sprites.size();
        Entity entity = null;
        for (int i = 0; i < count; i++)
        {
            entity = (Entity) sprites.elementAt(i);
            if (entity instanceof Monster2)
            {
                if (((Monster2) entity).markerId == id)
                {
                    focusTile = new MenuCursor(entity.x, entity.y);
                    return;
                }
            }
        }
    }

    private void paintPathPoints(Graphics graphics)
    {
        MenuCursor currentTile = null;
        for (int i = 0; i < pathPoints.size(); i++)
        {
            currentTile = (MenuCursor) pathPoints.elementAt(i);
            paintMarker(graphics, currentTile, currentTile.frame);
        }
    }
    private void handleMovement()
    {
        GameCanvas.consumeKey(2);
        GameCanvas.consumeKey(4);
        GameCanvas.consumeKey(6);
        GameCanvas.consumeKey(8);
        int dx = 0;
        int dy = 0;
        short oldX = ((Entity) player).x;
        short oldY = ((Entity) player).y;
        short oldDir = ((Fighter) player).direction;
        int stepX = 0;
        int stepY = 0;
        short stepSize = ((Fighter) player).stepSize;
        if (GameCanvas.keysHeld[2])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepY = -16;
            if (pendingTarget == null || ((Entity) player).y > pendingTarget.y + 40)
            {
                dx = 1;
                dy = 1;
            }
            ((Fighter) player).direction = (short) 1;
            maxHp = ((Entity) player).x;
            hp = (short) (((Entity) player).y - stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    hp = ((Entity) player).y;
                    if (player.tryStep(0, -8))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                hp = ((Entity) player).y;
                e.printStackTrace();
            }
        }
        else if (GameCanvas.keysHeld[8])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepY = 16;
            dx = 1;
            dy = 1;
            ((Fighter) player).direction = (short) 0;
            maxHp = ((Entity) player).x;
            hp = (short) (((Entity) player).y + stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    hp = ((Entity) player).y;
                    if (player.tryStep(0, 8))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                hp = ((Entity) player).y;
                e.printStackTrace();
            }
        }
        else if (GameCanvas.keysHeld[4])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepX = -16;
            dx = 1;
            dy = 1;
            ((Fighter) player).direction = (short) 2;
            maxHp = (short) (((Entity) player).x - stepSize);
            hp = ((Entity) player).y;
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    maxHp = ((Entity) player).x;
                    if (player.tryStep(-8, 0))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                maxHp = ((Entity) player).x;
                e.printStackTrace();
            }
        }
        else if (GameCanvas.keysHeld[6])
        {
            player.moving = false;
            clearTarget();
            restricted = false;
            stepX = 16;
            dx = 1;
            dy = 1;
            ((Fighter) player).direction = (short) 3;
            hp = ((Entity) player).y;
            maxHp = (short) (((Entity) player).x + stepSize);
            try
            {
                if (LevelMap.isBlocked(maxHp, hp, 2) || hitsObstacle(maxHp, hp))
                {
                    maxHp = ((Entity) player).x;
                    if (player.tryStep(8, 0))
                    {
                        player.needsUpdate = false;
                        return;
                    }
                    dx = 0;
                }
            }
            catch (Exception e)
            {
                maxHp = ((Entity) player).x;
                e.printStackTrace();
            }
        }
        if (!player.canMove())
        {
            return;
        }
        if (dy != 0 && canPlaceAt(oldX + stepX, oldY + stepY, oldDir))
        {
            return;
        }
        if (dx != 0)
        {
            if (maxHp < 0)
            {
                maxHp = ((Entity) player).x;
            }
            if (hp < 0)
            {
                hp = ((Entity) player).y;
            }
            if (maxHp > (LevelMap.mapWidth << 4))
            {
                maxHp = ((Entity) player).x;
            }
            if (hp > (LevelMap.mapHeight << 4))
            {
                hp = ((Entity) player).y;
            }
            player.setPosition(maxHp, hp);
            if (trackFocus && mode == 1)
            {
                ((Creature) GameCanvas.gameScreen.player).targetX = maxHp;
                ((Creature) GameCanvas.gameScreen.player).targetY = hp;
            }
            player.needsUpdate = false;
            mode2 = (byte) (mode2 + 1);
        }

        if (System.currentTimeMillis() - lastSaveTime >= 0L && !player.moving)
        {
            lastSaveTime = System.currentTimeMillis() + repeatDelay;
            chatClient.sendMoveCheck(maxHp, hp);
        }
    }
    public final boolean hitsObstacle(int x, int y)
    {
        if (effects.size() == 0)
        {
            return false;
        }
        int count = effects.size();
        Entity entity = null;
        for (int i = 0; i < count; i++)
        {
            entity = (Entity) effects.elementAt(i);
            if (entity == null)
            {
                continue;
            }

            Entity obstacle = (Obstacle) entity;
            // point lies within the obstacle's footprint
            if (
                x >= (obstacle.x - (obstacle.width / 2) + 10)
                && x <= (obstacle.x + (obstacle.width / 2) - 10)
                && y >= (obstacle.y - ((obstacle.height * 3) / 4) - 30)
                && y <= (obstacle.y - 40)
            )
            {
                return true;
            }

        }
        return false;
    }
    public void clearTarget()
    {
        if (currentKey == 17 && player.needsRedraw)
        {
            target = null;
            idleTicks = 0;
        }
    }

}
