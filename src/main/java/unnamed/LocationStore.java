/*
 * Keeps two RMS record stores: one checked only for whether it holds any record, and a capped
 * archive of saved locations. Every record is an int field count followed by that many UTF
 * strings. readRecords decodes a whole store into {id, fields} pairs in record-id order, and the
 * public methods build on it. Each operation opens the store, does its work and closes it again,
 * so no store stays open between calls. RecordStore and I/O errors are printed and swallowed,
 * leaving the caller with an empty result or no change.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// The phone's own storage (RMS): the contract mark and the archive of saved locations.
public final class LocationStore {
    private static final String CONTRACT_STORE = "contrato";
    private static final String ARCHIVE_STORE = "archivo";
    /**
     * Applies to the archive only; contract records are added without a limit.
     */
    private static final int MAX_ENTRIES = 10;

    public LocationStore() {
    }

    /**
     * Also true when the store can't be read, since readRecords then returns an empty Vector.
     */
    public final boolean hasNoContract() {
        return this.readRecords(CONTRACT_STORE).isEmpty();
    }

    public final void addContract(String mark) {
        // Not limited, so repeated calls keep adding records; hasNoContract only checks that there
        // is at least one.
        this.addRecord(CONTRACT_STORE, new String[] {mark}, false);
    }

    // alias, date, description, latitude, longitude; one more than 10 overwrites the oldest
    public final void addEntry(String alias, String date, String description, String latitude, String longitude) {
        // This field order is the order getEntries returns, with alias at 0 and date at 1.
        this.addRecord(ARCHIVE_STORE, new String[] {alias, date, description, latitude, longitude}, true);
    }

    public final int getCount() {
        // Reads and decodes every record just to count them.
        return this.readRecords(ARCHIVE_STORE).size();
    }

    /**
     * Rows come in record-id order, oldest first; after 11 adds the first row is the second one
     * added.
     */
    public final String[][] getEntries() {
        Vector records = this.readRecords(ARCHIVE_STORE);
        String[][] entries = new String[records.size()][];
        for (int i = 0; i < entries.length; ++i) {
            entries[i] = (String[]) ((Object[]) records.elementAt(i))[1];
        }
        return entries;
    }

    // removes the entry at that index of getEntries()
    public final void removeEntry(int index) {
        // index is a position in this fresh read, mapped here to a record id; after a delete,
        // later positions shift down by one.
        Vector records = this.readRecords(ARCHIVE_STORE);
        // An out-of-range index is ignored.
        if (index >= 0 && index < records.size()) {
            this.deleteRecord(ARCHIVE_STORE, ((Integer) ((Object[]) records.elementAt(index))[0]).intValue());
        }
    }

    /**
     * Encodes first, then reads the store to decide on eviction, then reopens it to write;
     * readRecords closes its own handle before this open.
     */
    private void addRecord(String storeName, String[] fields, boolean limited) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The count goes first so readRecords knows how many readUTF calls to make.
            out.writeInt(fields.length);
            for (int i = 0; i < fields.length; ++i) {
                // A null field is stored as an empty string, so it reads back as "".
                out.writeUTF(fields[i] == null ? "" : fields[i]);
            }
            byte[] data = bytes.toByteArray();
            Vector records = this.readRecords(storeName);
            store = RecordStore.openRecordStore(storeName, true);
            // With 10 already stored, the oldest (first in readRecords) is deleted before the add,
            // so the 11th add leaves the 2nd to 11th.
            if (limited && records.size() >= MAX_ENTRIES) {
                store.deleteRecord(((Integer) ((Object[]) records.firstElement())[0]).intValue());
            }
            store.addRecord(data, 0, data.length);
        } catch (IOException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } finally {
            this.close(store);
        }
    }

    /**
     * An id that no longer exists throws InvalidRecordIDException, a RecordStoreException, which
     * is printed and ignored.
     */
    private void deleteRecord(String storeName, int id) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            store.deleteRecord(id);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } finally {
            this.close(store);
        }
    }

    // each element is {Integer record id, String[] fields}, oldest first
    private Vector readRecords(String storeName) {
        Vector records = new Vector(10, 1);
        RecordStore store = null;
        try {
            // Opened with create set to true, so reading a store that doesn't exist yet creates it
            // empty instead of failing.
            store = RecordStore.openRecordStore(storeName, true);
            // getNextRecordID is the id the next add will get, so ids 1 to last-1 cover every id
            // ever used; deleted ones are skipped by the catch below.
            int last = store.getNextRecordID();
            for (int id = 1; id < last; ++id) {
                byte[] data;
                try {
                    data = store.getRecord(id);
                } catch (InvalidRecordIDException e) {
                    continue;
                }
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                // A malformed record throws IOException, which ends the whole loop; records
                // already read are still returned.
                String[] fields = new String[in.readInt()];
                for (int i = 0; i < fields.length; ++i) {
                    fields[i] = in.readUTF();
                }
                records.addElement(new Object[] {new Integer(id), fields});
            }
        } catch (IOException e) {
            System.out.println(e);
        } catch (RecordStoreException e) {
            System.out.println(e);
        } finally {
            this.close(store);
        }
        return records;
    }

    /**
     * A failing close is printed and otherwise ignored.
     */
    private void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                System.out.println(e);
            }
        }
    }
}
