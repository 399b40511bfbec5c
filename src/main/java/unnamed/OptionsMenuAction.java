/*
 * Callback that opens a two-entry message-box menu: the menu item passed in, followed by an item
 * running an OpenMenuAction3 bound to this callback.
 */
package unnamed;

import java.util.Vector;

// 选项菜单动作回调
// 用于显示选项菜单
final class OptionsMenuAction implements Callback {
    private final MenuItem2 menuItem;

    /**
     * The login screen argument is not stored; only the menu item is kept.
     */
    OptionsMenuAction(LoginScreen loginScreen, MenuItem2 menuItem) {
        this.menuItem = menuItem;
    }

    // 回调函数的实现方法
    // 1. 创建菜单项列表
    // 2. 添加传入的菜单项
    // 3. 添加第二个菜单项
    // 4. 显示菜单列表
    public final void run2() {
        // 创建菜单项向量
        Vector items = new Vector();

        // 添加传入的菜单项
        items.addElement(this.menuItem);

        // 添加第二个菜单项
        items.addElement(new MenuItem2(Labels.C(""),
                new OpenMenuAction3(this)));

        // 显示菜单
        MainCanvas.messageBox.show(items, 0);
    }
}
