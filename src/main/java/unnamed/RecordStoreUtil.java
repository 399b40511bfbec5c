/*
 * Keeps small values in device record stores, with one record per store at ID 1. writeRecord
 * creates or overwrites that record and readRecord returns it, or null on any failure; the byte
 * and string helpers build on these two. saveConfig packs the player name and every status slot
 * into one store.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreUtil {
	public static void deleteAllStores() {
		try {
			String[] names;
			if ((names = RecordStore.listRecordStores()) != null) {
				// One failed deletion throws out of the loop, so the stores after it are left in
				// place.
				for (int i = 0; i < names.length; ++i) {
					RecordStore.deleteRecordStore(names[i]);
				}
			}
		} catch (final Exception ex) {
		}
	}
	
	public static byte[] readRecord(final String s) {
		try {
			// Opening with false does not create the store, so a missing name ends in the catch
			// and yields null.
			final RecordStore openRecordStore = RecordStore.openRecordStore(s, false);
			final byte[] record = openRecordStore.getRecord(1);
			openRecordStore.closeRecordStore();
			return record;
		} catch (final Exception ex) {
			return null;
		}
	}
	
	public static void saveString(final String s, final String s2) {
		try {
			writeRecord(s, s2.getBytes(Labels.get("")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void writeRecord(final String s, final byte[] array) throws RecordStoreException {
		final RecordStore openRecordStore = RecordStore.openRecordStore(s, true);
		// Record 1 is taken to be the only record, so a store that is not empty is overwritten in
		// place.
		if (openRecordStore.getNumRecords() > 0) {
			openRecordStore.setRecord(1, array, 0, array.length);
		}
		else {
			openRecordStore.addRecord(array, 0, array.length);
		}
		openRecordStore.closeRecordStore();
	}
	
	public static String readString(final String s) {
		final byte[] record;
		if ((record = readRecord(s)) == null) {
			return null;
		}
		try {
			return new String(record, Labels.get(""));
		} catch (Exception ex) {
			return new String(record);
		}
	}
	
	public static int readByte(final String s) {
		final byte[] record;
		if ((record = readRecord(s)) == null) {
			return -1;
		}
		// Bytes are signed, so a stored 200 reads back as -56; -1 also stands for a missing store.
		return record[0];
	}
	
	public static void saveByte(final String s, final int n) {
		try {
			writeRecord(s, new byte[] { (byte) n });
		} catch (Exception ex) {
		}
	}

	public static void saveConfig() {
		final ByteArrayOutputStream out;
		final DataOutputStream os = new DataOutputStream(out = new ByteArrayOutputStream());
		try {
			os.writeUTF(MainCanvas.gameScreen.player.name);
			for (int i = 0; i < GameScreen.slots.length; ++i) {
				for (int j = 0; j < GameScreen.slots[i].length; ++j) {
					final StatusIcon statusIcon = GameScreen.slots[i][j];
					// Each slot writes its state, then its level if the state is 2 or its timer
					// slot otherwise, then its active flag and the global scroll mode.
					os.writeByte(statusIcon.state);
					if (statusIcon.state == 2) {
						os.writeByte(statusIcon.getLevel());
					}
					else {
						os.writeByte(statusIcon.getTimerSlot());
					}
					os.writeBoolean(statusIcon.active);
					os.writeByte(GameScreen2.scrollMode);
				}
			}
			writeRecord(Labels.get(""), out.toByteArray());
			os.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
