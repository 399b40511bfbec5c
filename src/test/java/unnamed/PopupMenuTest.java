/*
 * Checks the popup list menu through the running frame loop: three entries each write their own
 * index into a shared one-element array when run, so the test can see which one FIRE ran and that
 * moving the selection alone runs nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The popup list menu (MainCanvas.messageBox) run by the program's frame loop: keys move the selection, FIRE runs the chosen entry. */
public class PopupMenuTest {

    @BeforeClass
    public static void start() throws Exception {
        StartTest.startOnce();
    }

    @Test(timeout = 60000)
    public void keysChooseAnEntryAndFireRunsIt() throws Exception {
        // An array so the anonymous callbacks can write to it; -1 means no entry has run.
        final int[] chosen = {-1};
        Vector items = new Vector();
        for (int i = 0; i < 3; i++) {
            // A final copy of i for each callback to capture.
            final int index = i;
            items.addElement(new MenuItem2("", new Callback() {
                public void run2() {
                    chosen[0] = index;
                }
            }));
        }
        MainCanvas.messageBox.show(items, 2);
        assertTrue(MainCanvas.messageBox.visible);

        StandIn.press(-2); // DOWN
        StandIn.press(-2); // DOWN
        StandIn.press(-1); // UP
        assertEquals(1, MainCanvas.messageBox.selectedIndex);
        // Moving the selection must not run any entry.
        assertEquals(-1, chosen[0]);

        StandIn.press(-5); // FIRE
        assertEquals(1, chosen[0]);
        assertFalse(MainCanvas.messageBox.visible);
    }
}
