package sms;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.activation.ActivationTask;
import unnamed.GameAssets;
import unnamed.MainCanvas;
import unnamed.NetUtil;

/**
 * The MIDlet: makes the canvas, starts its loop and the licence check, and
 * opens the first screen. The texts sent at login (status, resourceTextA/B)
 * stay empty: no descriptor property that would set them is named in the code.
 */
public class AppMain extends MIDlet {

    public static AppMain instance;
    public static AppMain info;
    public static String status = "";
    public static String resourceTextA = "";
    public static String resourceTextB = "";
    public static String pendingText = "";
    public MIDlet midlet;
    public MainCanvas view;
    public String label = "";
    public String extraInfo = "";

    public AppMain() {
        instance = info = this;
        this.midlet = this;
        String version = this.getAppProperty("MIDlet-Version");
        if (version != null) {
            this.label = version;
        }
    }

    protected void startApp() {
        if (this.view != null) {
            return;
        }
        this.view = new MainCanvas();
        // the host does not report the canvas size at start: the layout (screen centre, touch keypad) is set here
        this.view.sizeChanged(this.view.getWidth(), this.view.getHeight());
        this.view.initScreens();
        GameAssets.loadMenuImages();
        Display.getDisplay(this).setCurrent(this.view);
        this.view.startThread();
        new Thread(new ActivationTask()).start();
        MainCanvas.screenText.action.run2();
        MainCanvas.loading = false;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static String fetchUrl(String url) {
        return NetUtil.fetchUrl(url);
    }
}
