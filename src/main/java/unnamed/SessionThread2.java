/*
 * Each instance is both a menu callback and a worker thread, and its mode decides what run2 does.
 * Modes 0 to 14 pick a target label and start the loop in run; codes 1994 to 1999 edit the shared
 * settings through HUD prompts and then redisplay the menu. Each loop round shows parts of the
 * game status text on the HUD and stops once checkReady succeeds. Otherwise it casts skill 111 or
 * selects a matching effect entry, waits for an overlay to appear, then sleeps pollDelay. All
 * settings and the running flag are static, so every instance shares them.
 */
package unnamed;

import java.util.Vector;

// 循环执行所选操作的后台线程
// 支持自定义消息模式，以及可配置的轮询间隔延迟
public class SessionThread2 extends Thread implements Callback {
    // 标记当前是否有循环任务在运行
    public static boolean running = false;
    // 操作模式：菜单标签索引或菜单命令编号
    private int mode;
    // 等待结果的目标文本
    private static String pendingText = Strings.O("");
    // 可选择的操作标签数组
    private static String[] menuLabels = new String[]{Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O(""), Strings.O("")};
    // 自定义消息内容
    private static String customValue = "";
    // 是否使用自定义消息模式
    public static boolean hasCustomValue = false;
    // 为true时直接施放技能111，否则使用匹配的效果项
    public static boolean toggleOn = true;
    // 每次循环检查之间的等待毫秒数
    private static int pollDelay = 200;

    /**
     * Modes 0 to 14 index menuLabels and 1994 to 1999 are control codes; run2 does nothing for any
     * other value.
     */
    SessionThread2(int mode) {
        this.mode = mode;
    }

    // 构建并显示配置菜单
    public void showMenu() {
        // 创建一个向量用于存放菜单项
        Vector opts = new Vector();

        // 遍历所有标签项，为每个项创建一个对应该模式索引的菜单项
        for (int i = 0; i < menuLabels.length; ++i) {
            // Each entry gets its own instance, because choosing a label calls start on that
            // object and a Thread can be started only once.
            opts.addElement(new MenuItem2(menuLabels[i], new SessionThread2(i)));
        }

        // 添加自定义消息选项：前缀加上当前值
        opts.addElement(new MenuItem2(
                Labels.C("")
                        + (hasCustomValue ? customValue : Labels.C("")),
                new SessionThread2(1998)));

        // 添加开关选项
        opts.addElement(new MenuItem2(
                Labels.C("")
                        + (toggleOn ? Labels.C("")
                        : Labels.C("")),
                new SessionThread2(1996)));

        // 添加延迟时间设置选项
        opts.addElement(new MenuItem2(
                Labels.C("") + pollDelay + Labels.C(""),
                new SessionThread2(1995)));

        // 将配置好的菜单显示到消息框中
        MainCanvas.messageBox.show(opts, 3);
    }

    // 显示自定义消息输入面板
    public void showCustomPrompt() {
        // The typed answer comes back through a new mode-1997 instance, whose run2 reads the HUD
        // box text.
        MainCanvas.hud.show(
                Texts.S(""),
                new SessionThread2(1997), 0, 30, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    @Override
    public final void run2() {
        // 根据模式值执行不同的操作
        switch (mode) {
            // 模式0-14：启动一个基于标签的循环使用任务
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            // The chosen label becomes the text whose appearance in the status text ends the loop;
            // running is set before start so the loop condition holds on the new thread's first
            // check.
            case 14:
                // 将选定的标签设为等待文本
                pendingText = menuLabels[mode];
                // 设置覆盖层显示内容
                SunHud.overlayLine1 = Labels.C("");
                // 标记循环正在运行
                running = true;
                // 激活覆盖层
                SunHud.overlayActive = true;
                // 启动后台线程
                this.start();
                break;

            // 1994：处理延迟时间输入
            case 1994:
                // Input 500 sets a 500 ms delay and brings back the menu; zero, negative or
                // unparsable input keeps the old delay and leaves the prompt open.
                try {
                    // 解析输入框中的数字
                    int newDelay = Integer.parseInt(MainCanvas.hud.box.getText());
                    // 如果数字有效（>= 1），设置新的延迟时间
                    if (newDelay >= 1) {
                        // 更新延迟时间
                        pollDelay = newDelay;
                        // 关闭覆盖层
                        MainCanvas.overlay = null;
                        // 重新显示设置菜单
                        this.showMenu();
                    }
                    // 如果解析失败或输入无效，不做任何操作
                    break;
                } catch (Exception ex) {
                }
                return;

            // 1995：显示延迟时间输入提示
            case 1995:
                // Opens a HUD prompt whose answer is handled by a new mode-1994 instance.
                MainCanvas.hud.show(Labels.C(""),
                        new SessionThread2(1994), 1, 30, true);
                MainCanvas.overlay = MainCanvas.hud;
                break;

            // 1996：切换开关状态
            case 1996:
                // Switches between casting skill 111 each round and selecting a matching effect
                // entry, then redraws the menu so its label shows the new state.
                toggleOn = !toggleOn;
                this.showMenu();
                break;

            // 1997：处理自定义消息输入
            case 1997:
                // Non-empty text becomes the custom message and turns custom mode on; empty or
                // null text turns it off. In both cases the prompt closes and the menu reappears,
                // and an exception shows an error message instead.
                try {
                    // 获取输入框中的文本
                    String customInput = MainCanvas.hud.box.getText();
                    // 输入非空时保存自定义消息，否则清除自定义消息标志
                    if (customInput != null && !customInput.equals("")) {
                        // 自定义消息不为空，设置标志
                        hasCustomValue = true;
                        // 保存自定义消息内容
                        customValue = customInput;
                        // 关闭覆盖层
                        MainCanvas.overlay = null;
                        // 重新显示设置菜单
                        this.showMenu();
                    } else {
                        hasCustomValue = false;
                        // 关闭覆盖层
                        MainCanvas.overlay = null;
                        // 重新显示设置菜单
                        this.showMenu();
                        return;
                    }
                } catch (Exception ex) {
                    // 显示错误提示
                    MainCanvas.showMessageUnlessSuppressed(Labels.C(""));
                }
                break;

            // 1998：显示自定义消息输入提示
            case 1998:
                this.showCustomPrompt();
                break;

            // 1999：返回主菜单
            case 1999:
                // showMenu builds no entry with code 1999; this case only redisplays the menu.
                this.showMenu();
        }

    }

    @Override
    public final void run() {
        // 将当前屏幕设置为游戏屏幕
        MainCanvas.currentScreen = MainCanvas.gameScreen;

        // 主循环：当running标志为true时持续执行
        while (running) {
            try {
                // 获取会话文本并按特定字符串分割
                String[] parts =
                        GameScreen2.statusText.split(Strings.O(""));

                // 第一部分作为左侧标签显示
                String leftText = parts[0];

                // 获取第7个部分作为右侧信息
                String rightText = parts[6];
                // 如果右侧文本包含特定字符串，则保留，否则替换为默认文本
                if (!rightText.contains(Strings.O(""))) {
                    rightText = Strings.O("");
                }

                // 更新HUD显示的文本行
                SunHud.overlayLine3 = leftText;
                SunHud.overlayLine4 = rightText;
                // 确保覆盖层不显示
                MainCanvas.overlay = null;

                // 检查是否已完成（会话文本包含目标文本等）
                if (this.checkReady()) {
                    // 条件满足，停止循环
                    running = false;
                    // 更新第一行显示内容
                    SunHud.overlayLine1 = Strings.O("") + pendingText;
                    // 清空其他行
                    SunHud.overlayLine2 = "";
                    // On completion the first line names the reached target, and the other lines,
                    // the target text and the overlay state are reset before the thread ends.
                    SunHud.overlayLine3 = "";
                    SunHud.overlayLine4 = "";
                    // 重置目标文本
                    pendingText = Strings.O("");
                    // 重置覆盖层状态
                    SunHud.clearOverlay();
                    // 方法结束
                    return;
                }

                // 根据toggleOn标志决定执行何种操作
                if (toggleOn) {
                    // 直接施放技能111
                    MainCanvas.gameScreen.applySkill(111);
                } else {
                    // 检查是否存在目标效果项
                    if (!this.hasLastMatch()) {
                        // 没有目标效果项
                        if (hasCustomValue) {
                            // 如果有自定义消息值，则发送自定义消息后重新开始循环
                            this.sendCustomMessage();
                            // With the 150 ms inside sendCustomMessage, custom messages go out
                            // about 300 ms apart; continue skips the overlay wait and pollDelay.
                            NetUtil.sleepQuietly(150L);
                            continue;
                        } else {
                            // 既没有目标效果项也没有自定义消息，则停止循环
                            running = false;
                            // 重置覆盖层状态
                            SunHud.clearOverlay();
                            // 方法结束
                            return;
                        }
                    } else {
                        // 存在目标效果项，选择默认匹配项
                        this.selectMatchDefault();
                    }
                }

                // 等待直到被中断或覆盖层状态改变
                while (running && MainCanvas.overlay == null) {
                    // Polls every 35 ms until something sets MainCanvas.overlay or running is
                    // cleared elsewhere, so the next round starts only after an overlay appears.
                    NetUtil.sleepQuietly(35L);
                }

                // 睡眠一段时间以避免占用过多CPU
                NetUtil.sleepQuietly(pollDelay);

            } catch (Exception e) {
                // 捕获并打印任何异常
                System.out.println(e);
            }
        }
    }

    private void sendCustomMessage() {
        // 通过网络发送自定义消息
        PacketSender.getInstance().sendShortByteString(
                MainCanvas.gameScreen.player.id, (byte) 7, customValue);
        // 等待网络请求被处理
        NetUtil.sleepQuietly(150L);
    }

    /**
     * Returns true when the status text contains the target label or the last HUD message contains
     * the completion label. If instead the status text holds a further label without the target,
     * it may press the soft key, then selects the first matching effect and still returns false.
     */
    private boolean checkReady() {
        boolean ready = false;
        String sessionText = this.getSessionText();
        if (sessionText.contains(pendingText)) {
            return true;
        }

        // 检查最近消息是否包含完成提示
        if (SunHud.lastMessage.contains(Labels.C(""))) {
            return true;
        }

        // 检查最近消息是否包含另一提示且会话文本包含目标文本
        if (SunHud.lastMessage.contains(Labels.C(""))
                && this.getSessionText().contains(pendingText)) {
            return true;
        }

        // 如果会话文本包含特定字符串但不包含目标文本，则执行相应操作
        if (this.getSessionText().contains(Labels.C(""))
                && !this.getSessionText().contains(pendingText)) {
            // 如果没有找到第一个匹配项，则先发送按键
            if (!this.hasFirstMatch()) {
                this.pressSoftKey();
            }
            // 选择第一个匹配项
            this.selectFirstMatch();
        }

        return ready;
    }

    private void pressSoftKey() {
        // 发送按键码132
        PacketSender.getInstance().sendByteFlush(132);
        // 稍微延迟以确保命令被处理
        NetUtil.sleepQuietly(120L);
    }

    /**
     * The shared status text is read on every call, so repeated calls inside checkReady can see
     * different values.
     */
    private String getSessionText() {
        return GameScreen2.statusText;
    }

    /**
     * Sends the power value of only the first entry whose item name contains the label; an empty
     * effect list sends nothing.
     */
    private void selectFirstMatch() {
        // 遍历效果列表，查找名称包含特定字符串的项
        for (int i = 0; i < BattleUnit.effectList.size(); ++i) {
            Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
            // 获取项目名称
            String itemName = GameAssets.findItemById(item.itemId).name;

            // 如果项目名称匹配
            if (itemName.contains(Labels.C(""))) {
                // 发送选择该效果项的指令
                PacketSender.getInstance().sendShortFlush5(item.power);
                // 找到后立即退出循环
                break;
            }
        }
    }

    /**
     * Same search as selectFirstMatch with a different label; run each round when toggleOn is off
     * and hasLastMatch finds an entry.
     */
    private void selectMatchDefault() {
        // 遍历效果列表，查找名称包含特定字符串的项
        for (int i = 0; i < BattleUnit.effectList.size(); ++i) {
            Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
            // 获取项目名称
            String itemName = GameAssets.findItemById(item.itemId).name;

            // 如果项目名称匹配
            if (itemName.contains(Strings.O(""))) {
                // 发送选择该效果项的指令
                PacketSender.getInstance().sendShortFlush5(item.power);
                // 找到后立即退出循环
                break;
            }
        }
    }

    /**
     * True when any effect entry's item name contains the label; checkReady uses it to decide
     * whether the soft key is pressed before selecting.
     */
    private boolean hasFirstMatch() {
        boolean found = false;

        // 遍历效果列表，查找名称包含特定字符串的项
        for (int i = 0; i < BattleUnit.effectList.size(); ++i) {
            Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
            // 获取项目名称
            String itemName = GameAssets.findItemById(item.itemId).name;

            // 如果项目名称匹配
            if (itemName.contains(Texts.S(""))) {
                // 标记为找到
                found = true;
                // 找到后立即退出循环
                break;
            }
        }

        return found;
    }

    /**
     * Despite the name, it scans from the front and stops at the first hit, so it reports whether
     * any entry matches; false ends the loop unless custom mode is on.
     */
    private boolean hasLastMatch() {
        boolean found = false;

        // 遍历效果列表，查找名称包含特定字符串的项
        for (int i = 0; i < BattleUnit.effectList.size(); ++i) {
            Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
            // 获取项目名称
            String itemName = GameAssets.findItemById(item.itemId).name;

            // 如果项目名称匹配
            if (itemName.contains(Labels.C(""))) {
                // 标记为找到
                found = true;
                // 找到后立即退出循环
                break;
            }
        }

        return found;
    }

}
