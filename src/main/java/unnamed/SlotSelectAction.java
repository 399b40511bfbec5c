/*
 * Callback that sends its fixed slot number, with the value 1, through the game screen's chat
 * client and then hides the canvas overlay.
 */
package unnamed;

// 槽位选择动作回调
// 用于处理用户选择特定槽位或选项后的操作
final class SlotSelectAction implements Callback {
    // 游戏屏幕对象的引用
    private GameScreen2 screen;
    private final int slot;

    SlotSelectAction(GameScreen2 screen, int slot) {
        this.screen = screen;
        this.slot = slot;
    }

    // 回调函数的实现方法
    // 1. 向聊天客户端发送槽位选择信息
    // 2. 隐藏当前覆盖层（关闭对话框）
    public final void run2() {
        // 向服务器发送槽位选择信息
        // slot: 选择的槽位或选项索引
        screen.chatClient.selectSlot(slot, 1);

        // 隐藏主画布上的覆盖层（如对话框）
        MainCanvas.hideOverlay();
    }
}
