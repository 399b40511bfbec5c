/*
 * Form subclass that registers itself as its own item-state listener in the constructor, with an
 * empty handler, and exposes static fields for shared state.
 */
package ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form implements
		ItemStateListener {
	public static Form instance;
	public static int iLight = 50;
	public static String speed = new String(new byte[] {});
	public static int mode = 0;
	public static int counter;
	public static String textLabel = "";

	public Form(String label) {
		super(label);
		setItemStateListener(this);

	}

	@Override
	public void itemStateChanged(Item item) {

	}

}
