/*
 * Callback that hands three parallel arrays of names, ids and values to ItemListScreen2 and opens
 * it. It then writes them to a record store and asks the network client to sync. The arrays are
 * indexed by the names length, so the other two must be at least as long.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

final class StateSaver implements Callback {
	private final String[] names;
	private final short[] ids;
	private final String[] values;

	StateSaver(GameScreen2 screen, String[] names, short[] ids, String[] values) {
		this.names = names;
		this.ids = ids;
		this.values = values;
	}

	public final void run2() {
		AutoPlayer3.busy = true;
		MainCanvas.overlay = null;
		ItemListScreen2.getInstance().onEnter();
		ItemListScreen2.values = this.names;
		ItemListScreen2.codes = this.ids;
		ItemListScreen2.labels = this.values;
		String[] nameArr = this.names;
		short[] idArr = this.ids;
		String[] valueArr = this.values;
		short[] idArr2 = idArr;
		String[] nameArr2 = nameArr;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream stream1 = new DataOutputStream(stream);
		try {
			// Record layout: the count as one byte, which stores only its low 8 bits, then for
			// each entry a UTF name, a short id and a UTF value.
			stream1.writeByte(nameArr2.length);
			for (int i = 0; i < nameArr2.length; i++) {
				stream1.writeUTF(nameArr2[i]);
				stream1.writeShort(idArr2[i]);
				stream1.writeUTF(valueArr[i]);
			}
			RecordStoreUtil.writeRecord(Strings.decode(""), stream.toByteArray());
			stream1.close();
		} catch (Exception ex) {
			Exception caught = ex;
			ex.printStackTrace();
		}
		NetworkClient.getInstance().syncState();
	}
}
