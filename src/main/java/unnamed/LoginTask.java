/*
 * Runnable started by LoginScreen.doLogin. After a 500 ms pause, it sends status, begins the login
 * and sends the name, password and AppMain.info.label, then clears GameScreen2.loginPending. Each
 * new task replaces the static current reference.
 */
package unnamed;

import sms.AppMain;

final class LoginTask implements Runnable {
    public final String username;
    public final String password;
    public static LoginTask current;

    LoginTask(LoginScreen screen, String username, String password) {
        this.username = username;
        this.password = password;
        current = this;
    }

    public static LoginTask getCurrent() {
        return current;
    }

    @Override
    public final void run() {
        try {
            // An interrupted pause is ignored and the login still goes ahead.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }

        MainCanvas.sendStatus();
        PacketSender.getInstance().beginLogin();
        PacketSender.getInstance().sendLogin(this.username, this.password, AppMain.info.label);
        GameScreen2.loginPending = false;
    }
}
