/*
 * Keeps a static list of entry strings and mirrors it into the parallel label, value, code and
 * level arrays of ItemListScreen2. It persists those arrays as a record. The int passed to the
 * constructor picks what run2 does. 0 opens a menu, 1 opens an InputScreen, and 2 lists the
 * entries. 3 replaces the list with the text fetched through AppMain. Any value of 50 or more
 * deletes entry (value - 50). Every change goes through refreshTables, which rebuilds the arrays,
 * saves them and repaints.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import sms.AppMain;

final class EntryListAction implements Callback {
    private int action;
    /**
     * Shared by every instance, so all menus built here act on one list.
     */
    public static Vector entries=new Vector();
    public static String input="";

    EntryListAction(int action) {
        this.action = action;
    }
    // the name InputScreen runs it by
    public final void execute() {
        this.run2();
    }

    public final void run2(){
    switch(this.action){
    case 0:
    	this.showMainMenu();
    	break;
    case 1:
    	new InputScreen().show();
    	break;
    case 3:
    	try{
			   String request = null;

			   try {
			      // Fetch failures, including a null or blank response, are caught below and leave
			      // the current entries untouched.
			      request = new String(new byte[0], Strings.text(""));
			   } catch (UnsupportedEncodingException e) {
			      throw new RuntimeException(e.toString());
			   }

			   String data = AppMain.instance.fetchUrl(request);
			   if(data != null && data.trim().length() != 0) {
			    	  this.entries.removeAllElements();
			    	  // Text containing a comma is split on the Strings separator in addEntries;
			    	  // otherwise the whole trimmed text becomes the one entry.
			    	  if(data.indexOf(',') >= 0) {
			    		  
			    		  this.addEntries(data);
					    } else {
					    	this.entries.addElement(data.trim());
					    	
					    }
			    	  this.refreshTables();
			          
			   }
			} catch (Exception e) {
			   e.printStackTrace();
			}
    break;
    case 2:
    	this.showEntries();
    }
    	
    	// actions from 50 upwards remove the entry at (action - 50)
    	if(action>=50){
    		this.entries.removeElementAt(this.action-50);
    		this.refreshTables();
    	}
    	
    }
    public void showMainMenu(){
    	 Vector menuItems = new Vector();
    	 menuItems.addElement(new MenuItem2(Labels.text(""), new EntryListAction(1)));
 	     if(this.entries.size() > 0) {
 	      menuItems.addElement(new MenuItem2(Labels.text(""), new EntryListAction(2)));
 	     }
 	     
 	     MainCanvas.messageBox.show(menuItems, 3);
    	
    }
    public void showEntries(){
    	Vector list=new Vector();
    	for(int i = 0; i < this.entries.size(); ++i) {
    	       // Reads labels[i] from ItemListScreen2, so the tables must already match the
    	       // entries, which refreshTables ensures.
    	       list.addElement(new MenuItem2(ItemListScreen2.labels[i], new EntryListAction(i + 50)));
    	      }

    	      MainCanvas.messageBox.show(list, 3);
    }
    private void refreshTables() {
    	 int size = this.entries.size();
    	 ItemListScreen2.labels = new String[size];
    	 ItemListScreen2.values = new String[size];
    	 ItemListScreen2.codes = new short[size];
    	 ItemListScreen2.levels = new byte[size];

    	 for(int i = 0; i < size; ++i) {
    	        String entireName = (String)this.entries.elementAt(i);
    	        // Each entry needs at least four fields: label, value, code and level. With fewer,
    	        // the row is blanked to empty strings and zeros.
    	        String[] parts = Fonts.split(entireName, Labels.text(""));
    	        if(parts.length >= 4) {
    	         ItemListScreen2.labels[i] = parts[0];
    	         ItemListScreen2.values[i] = parts[1];

    	         try {
    	          ItemListScreen2.codes[i] = Short.parseShort(parts[2].trim());
    	          ItemListScreen2.levels[i] = Byte.parseByte(parts[3].trim());
    	         } catch (NumberFormatException e) {
    	          ItemListScreen2.codes[i] = 0;
    	          ItemListScreen2.levels[i] = 0;
    	         }
    	        } else {
    	         ItemListScreen2.labels[i] = "";
    	         ItemListScreen2.values[i] = "";
    	         ItemListScreen2.codes[i] = 0;
    	         ItemListScreen2.levels[i] = 0;
    	        }
    	       }

    	       saveEntries();
    	       ItemListScreen2.getInstance().onLeave();
    	       MainCanvas.repaintNow();
    	      }

    	      private void addEntries(String data) {
    	       String[] parsed = Fonts.split(data, Strings.text(""));

    	       for(int i = 0; i < parsed.length; ++i) {
    	        String trimmed = parsed[i].trim();
    	        // Blank pieces, such as those from doubled separators, are dropped.
    	        if(trimmed.length() > 0) {
    	         this.entries.addElement(trimmed);
    	        }
    	       }

    	       this.refreshTables();
    	      }

    	      private void saveEntries() {
    	       ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    	       DataOutputStream dataStream = new DataOutputStream(byteStream);

    	       try {
    	        int len = ItemListScreen2.labels.length;
    	        // The count is stored as one byte, ahead of the records, in the same order they
    	        // are read from the arrays.
    	        dataStream.writeByte(len);

    	        for(int i=0;i<ItemListScreen2.labels.length;++i) {
    	         dataStream.writeUTF(ItemListScreen2.labels[i]);
    	         dataStream.writeUTF(ItemListScreen2.values[i]);
    	         dataStream.writeShort(ItemListScreen2.codes[i]);
    	         dataStream.writeByte(ItemListScreen2.levels[i]);
    	        }

    	        RecordStoreUtil.writeRecord(Delimiters.text(""), byteStream.toByteArray());
    	       } catch (Exception e) {
    	        e.printStackTrace();
    	       } finally {
    	        try {
    	         dataStream.close();
    	        } catch (Exception e) {
    	         ;
    	        }

    	       }

    	      }
}
