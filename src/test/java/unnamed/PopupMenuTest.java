package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** The popup list menu (MainCanvas.messageBox): keys move the selection, FIRE runs the chosen entry. */
public class PopupMenuTest {

    /** The device MicroEmulator's Headless runner sets up, without a MIDlet: fonts and images need it. */
    @BeforeClass
    public static void device() {
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent component = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return PopupMenuTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        J2SEDevice device = new J2SEDevice();
        device.init(context);
        DeviceFactory.setDevice(device);
        MainCanvas.canvasWidth = 240;
        MainCanvas.canvasHeight = 320;
    }

    /** Each frame the canvas loop runs the visible message box like this, after the key handler set keysPressed. */
    private static void frame(int key) {
        MainCanvas.keysPressed[key] = true;
        MainCanvas.messageBox.clampListY();
        MainCanvas.messageBox.handleInput();
        MainCanvas.clearFrameInput();
    }

    @Test
    public void keysChooseAnEntryAndFireRunsIt() {
        final int[] chosen = {-1};
        Vector items = new Vector();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            items.addElement(new MenuItem2("", new Callback() {
                public void run2() {
                    chosen[0] = index;
                }
            }));
        }
        MainCanvas.messageBox.show(items, 2);
        assertTrue(MainCanvas.messageBox.visible);

        frame(8); // DOWN
        frame(8); // DOWN
        frame(2); // UP
        assertEquals(1, MainCanvas.messageBox.selectedIndex);
        assertEquals(-1, chosen[0]);

        frame(5); // FIRE
        assertEquals(1, chosen[0]);
        assertFalse(MainCanvas.messageBox.visible);
    }
}
