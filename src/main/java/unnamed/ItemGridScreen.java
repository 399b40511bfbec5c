/*
 * Shows a panel of square cells on top of an optional child screen, drawing each leading type-1
 * entry of the shared items vector as an icon and highlighting the selected cell. Key presses in
 * handleTouch and the scroll controller polled in onUpdate both write the static selectedIndex,
 * and each key move recentres the scroller on the selected row. Layout, items, count and selection
 * are static, so every instance and the static showSelectedEntry share them. The constructor sets
 * the panel origin and size, and only onUpdate sets rows, so grid lines appear only after an
 * update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 物品网格显示屏幕类
// 用于以网格形式展示多个物品
// 支持方向键浏览、物品选择、滚动显示
public final class ItemGridScreen extends BaseScreen {
    // 单例实例
    private static ItemGridScreen instance;

    // 子屏幕（可选，先于本屏幕绘制和更新）
    public BaseScreen child;

    // 滚动控制器，管理网格内容的垂直滚动
    private ScrollController cursor = new ScrollController();

    // 物品列表
    // 存储要在网格中显示的所有物品
    public static Vector items = new Vector();

    // 界面位置参数
    // originX, originY: 物品网格面板的左上角坐标
    private static int originX;
    /**
     * Both origins are set by the constructor: for a 240-pixel-wide canvas originX is 120 - 90 =
     * 30, and originY is the canvas height minus 50.
     */
    private static int originY;

    // 当前选中的格子索引
    public static int selectedIndex;
    // 每行格子数
    private static int columns = 8;
    // 绘制网格线的行数
    private static int rows = 0;

    // 格子总数，用于滚动和选择计算
    public static short itemCount = 32;

    // 格子大小（像素）
    // 正方形格子，宽高相同
    private int cellSize = 20;

    // 获取单例实例
    // 延迟初始化的单例模式
    public static ItemGridScreen getInstance() {
        if (instance == null) {
            instance = new ItemGridScreen();
            return instance;
        }
        return instance;
    }

    // 重置屏幕
    // 清空物品列表，重置滚动和选择状态
    public final void clearItems() {
        // A fresh vector replaces the old one rather than emptying it, so anything still holding
        // the previous vector keeps its entries; the count returns to 32 cells, 4 rows of 8.
        this.cursor.reset();
        items = new Vector();
        itemCount = 32;
        selectedIndex = 0;
    }

    // 绘制方法
    // 绘制网格面板、选中框、物品图标和网格线
    // @param g 图形上下文对象
    @Override
    public final void paint(Graphics g) {
        // 如果有子屏幕，先绘制子屏幕（作为背景）
        if (this.child != null) {
            this.child.paint(g);
        }

        // 重置裁剪区域（避免受其他绘制的影响）
        MainCanvas.resetClip(g);

        // 绘制主面板背景
        GameAssets.drawTiledPanel(g, originX , originY, panelWidth, panelHeight);

        // 配置滚动控制器
        // 行数 = 格子总数 / 每行格子数
        // 视口边界：originX+5, originY+5, panelWidth, panelHeight-5
        short var4 = itemCount;
        // The row count uses integer division, so 32 cells over 8 columns give 4 rows of 20
        // pixels, 80 pixels of content in an 85-pixel viewport; a count that is not a multiple of
        // 8 leaves its partial last row out of the scroll range.
        this.cursor.configure(var4 / columns, cellSize, originX +5, originY  + 5,  panelWidth, panelHeight-5, true, 8);

        // 应用裁剪，确保物品图标只绘制在面板内
        this.cursor.applyClip(g, originX + 5, originY + 5, panelWidth, panelHeight - 3);



        // Index 11 gives row 1, column 3, so the highlight fills the cell at originX + 65, originY
        // + 25; it is drawn before the icons and grid lines so they sit on top of it.
        int selRow = selectedIndex / columns;
        int selCol = selectedIndex - selRow * columns;

        g.setColor(10595790);
        g.fillRect(originX + selCol * cellSize + 5, originY + selRow * cellSize + 5, cellSize, cellSize);


        // 绘制物品图标
        byte x = 0;  // 当前列
        byte y = 0;  // 当前行

        // 遍历物品列表，绘制所有type=1的物品
        for (int idx = 0; idx < items.size(); idx++) {
            DrawableEntry entry = (DrawableEntry) items.elementAt(idx);

            // 如果不是type=1，停止绘制
            if (entry.type != 1) {
                break;
            }

            // 绘制物品图标，位置 = 网格单元中心
            // 偏移cellSize/2 使图标居中放置在单元格中
            entry.draw(g, originX + x * cellSize + cellSize / 2 + 5, originY + y * cellSize + cellSize / 2 + 5);

            // 移动到下一个单元格位置
            // 列达到上限时换行
            ++x;
            if (x >= columns) {
                x = 0; // new row
                ++y;
            }
        }

        // 绘制网格线
        // 显示物品单元格边界，帮助用户识别格子
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // 设置网格线颜色
                g.setColor(0x848282);

                // 绘制单元格边框
                g.drawRect(originX + col * cellSize + 5, originY + row * cellSize + 5,
                        cellSize, cellSize);
            }
        }

        // 调用父类的绘制方法
        super.paint(g);
    }

    // 进入屏幕时的初始化
    @Override
    public final void onEnter() {
        // 调用父类的初始化
        super.onEnter();

        // 设置三个软键命令
        leftButton = new MenuItem2(Texts.S(""), new OptionAction(this, 0));
        rightButton = new MenuItem2(Texts.S(""), new ReloadCommand(this));
        centerButton = new MenuItem2(Texts.S(""), new SelectEntryCommand(this));

        // 重置滚动状态
        this.cursor.reset();
    }

    /**
     * The bounds check uses the vector's real size, not itemCount, so an empty cell past the
     * stored entries, or an entry whose type is not 1, shows nothing; otherwise the entry's lines,
     * or its single label when lines is null, go to showList.
     */
    protected static void showSelectedEntry() {
        if (selectedIndex < items.size() && selectedIndex >= 0) {
            DrawableEntry entry;
            if ((entry = (DrawableEntry) items.elementAt(selectedIndex)).type == 1) {
                String[] lines = entry.lines == null ? new String[]{entry.label} : entry.lines;
                MainCanvas.showList(lines);
            }

        }
    }

    // 返回时清空网格 (ReloadCommand)
    public final void reload() {
        clearItems();
    }

    // 构造函数
    // 根据屏幕尺寸计算面板位置和大小
    public ItemGridScreen() {
        originX = MainCanvas.canvasWidth/2-80-10;
        originY = MainCanvas.canvasHeight-40-10;
        panelWidth = 170;
        panelHeight = 90;
    }

    // 面板尺寸，由构造函数设置
    private static int panelWidth;    // 面板宽度（像素）
    private static int panelHeight;   // 面板高度（像素）

    // 每帧更新方法
    // 处理滚动和选择
    @Override
    public final void onUpdate() {
        // 更新子屏幕
        if (this.child != null) {
            this.child.onUpdate();
        }

        // 如果没有覆盖层显示，允许滚动
        // 这样滚动不会干扰对话框交互
        if (MainCanvas.overlay == null) {
            // 处理输入（滚动）
            SessionState state = this.cursor.handleInput();

            // 如果输入有效，获取新的选中索引
            if (state.connected || state.dirty) {
                // The scroller's selection is taken only when its state is connected or dirty;
                // otherwise the key-driven value from handleTouch stays.
                selectedIndex = state.selectedIndex ;
            }
            // This whole block is skipped while an overlay is shown, so rows and scrolling stay
            // frozen until it closes.
            rows = itemCount / columns;

            // 更新滚动控制器
            this.cursor.updatePhysics();
        }

        // 调用父类更新
        super.onUpdate();
    }

    /**
     * Handles at most one direction per call, checked in the order up, down, left, right. Up from
     * the first row jumps to 0 (5 → 0), and from other rows it moves one row up (13 → 5). Left and
     * right wrap over the whole itemCount range, so cells with no entry can be selected. Index 13
     * lies in row 1, so the scroller centres on offset 20.
     */
    @Override
    public final void handleTouch() {
        // 检查上方向键 (keysPressed[2])
        if (MainCanvas.keysPressed[2]) {
            // 先清除标志，然后处理（防止重复触发）
            MainCanvas.keysPressed[2] = false;

            // 逻辑：如果当前选中项在第一行，
            // 则直接跳转到网格的第一项，否则向上移动一行
            if (selectedIndex >= 0 && selectedIndex < columns) {
                // 如果当前选中项在第一行，则跳到网格开头
                selectedIndex = 0;
            } else if (selectedIndex - columns >= 0) {
                // 否则向上移动一行（索引减去列数）
                selectedIndex -= columns;
            }

            // 滚动控制器居中到当前选中项所在的行
            cursor.centerOn((selectedIndex / columns) * cellSize);
        }
        // 检查下方向键 (keysPressed[8])
        else if (MainCanvas.keysPressed[8]) {
            // With 32 cells index 5 moves down to 13, but index 27 would reach 35, past 31, and
            // stays put.
            MainCanvas.keysPressed[8] = false;

            // 逻辑：如果下一行仍在范围内，则向下移动一行
            if (selectedIndex + columns <= itemCount - 1) {
                // 向下移动一行（索引加上列数）
                selectedIndex += columns;
            }

            // 滚动控制器居中到当前选中项所在的行
            cursor.centerOn((selectedIndex / columns) * cellSize);
        }
        // 检查左方向键 (keysPressed[4])
        else if (MainCanvas.keysPressed[4]) {
            MainCanvas.keysPressed[4] = false;

            // 向左移动（可能跨行，支持循环）
            selectedIndex--;
            // 如果到达开始，循环到最后一项
            if (selectedIndex < 0) {
                // With the default count, stepping left from 0 lands on 31.
                selectedIndex = itemCount - 1;
            }

            // 滚动控制器居中到当前选中项所在的行
            cursor.centerOn((selectedIndex / columns) * cellSize);
        }
        // 检查右方向键 (keysPressed[6])
        else if (MainCanvas.keysPressed[6]) {
            MainCanvas.keysPressed[6] = false;

            // 向右移动（可能跨行，支持循环）
            selectedIndex++;
            // 如果超过最后一项，循环到第一项
            if (selectedIndex >= itemCount) {
                selectedIndex = 0;
            }

            // 滚动控制器居中到当前选中项所在的行
            cursor.centerOn((selectedIndex / columns) * cellSize);
        }

        // 调用父类的输入处理
        super.handleTouch();
    }
}
