import javax.microedition.rms.RecordStore;

// Keeps the top score in the phone's record store, so it lasts from one run to the next.
public class Ranking {
	RecordStore store;

	public Ranking() {
		try {
			store = RecordStore.openRecordStore("rank", true);
		} catch (Exception e) {
		}
	}

	// The stored top score as text, "0" while nothing is stored
	String getData() {
		try {
			return new String(store.getRecord(1));
		} catch (Exception e) {
			return "0";
		}
	}

	// Store data as record id: added while the store has fewer records, replaced after that
	void addData(String data, int id) {
		byte[] b = data.getBytes();
		try {
			if (store.getNumRecords() < id)
				store.addRecord(b, 0, b.length);
			else
				store.setRecord(id, b, 0, b.length);
		} catch (Exception e) {
		}
	}

	void exit() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
