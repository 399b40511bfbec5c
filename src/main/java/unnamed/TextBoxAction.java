/*
 * Callback that opens the HUD text prompt with a SaveNameAction2 handler and makes the HUD the
 * active overlay.
 */
package unnamed;

// 文本框动作回调
// 用于显示文本输入框并处理文本输入
final class TextBoxAction implements Callback {
    TextBoxAction(MenuScreen3 menuScreen) {
    }

    // 回调函数的实现方法
    // 1. 显示文本输入框并设置其回调动作
    // 2. 将文本框设置为当前覆盖层
    public final void run2() {
        // 显示文本输入框
        MainCanvas.hud.show(Texts.S(""), new SaveNameAction2(this), 0, 100, false);

        // 将文本框设置为当前覆盖层
        MainCanvas.overlay = MainCanvas.hud;
    }
}
