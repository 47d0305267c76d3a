package com.g1.cdq.util.rowcollector;

import com.g1.cdq.util.CloseableIterator;
import com.g1.dcg.stage.DataMapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.input.ClassLoaderObjectInputStream;

/**
 * External RowCollector implementation - saves the added rows to an
 * external (temporary) file instead of in memory. When iterating over
 * the saved rows the data is read back from the file one row at a time.
 */
public class ExternalRowCollector implements RowCollector {

	/**
	 * Type tags follow the marker in each non-null field. The writer and readRowFromBackingStore
	 * must agree on them; any tag not listed here is read as a serialized object.
	 */
	public static final int INTEGER_TYPE = 1;
	public static final int LONG_TYPE = 2;
	public static final int FLOAT_TYPE = 3;
	public static final int DOUBLE_TYPE = 4;
	public static final int STRING_TYPE = 5;
	public static final int OBJECT_TYPE = 6;
	
	/**
	 * Iterator implementation - iterates through the row collection
	 * by reading it in from an external file based on the DataOutputStream
	 * format
	 */
	private static class MyIterator implements CloseableIterator<Object> {
		
		private final DataMapFactory dataMapFactory;				
		private final List<String> fieldNameList;
		private final int recordCount;		
		private final File dataFile;
		
		private DataInputStream dataInput;
		private int recordsRead;
		private boolean dirty;
	
		/**
		 * recordCount is taken at creation, and this iterator reads exactly that many rows.
		 * fieldNameList is the collector's own list, which is only appended to until clear(), and
		 * clear() marks iterators dirty first.
		 */
		private MyIterator(DataMapFactory dataMapFactory, List<String> fieldNameList, int recordCount, File dataFile) {
			this.dataMapFactory = dataMapFactory;
			this.fieldNameList = fieldNameList;
			this.recordCount = recordCount;
			this.dataFile = dataFile;
			// open the data file for reading
			try {
				// dataFile is null only when no row has been added since creation or clear().
				// recordCount is then 0, so next() never reads from the null stream.
				if (this.dataFile == null) {
					return;
				}
				dataInput = new DataInputStream(
						new BufferedInputStream(new FileInputStream(dataFile)));
			} catch (FileNotFoundException e) {				
				throw new IllegalStateException("Can't find backing store file " + dataFile.getAbsolutePath(), e);
			}
		}
		
		/**
		 * Called when the collector is modified. The stream is closed at once, and every later
		 * hasNext() or next() throws.
		 */
		private void setIsDirty() {
			dirty = true;
			closeIfNecessary();
		}
		
		private void checkDirty() {
			if (dirty) {
				throw new ConcurrentModificationException("row collection has been modified");
			}
		}
		
	    @Override
	    public void remove() {
	        throw new UnsupportedOperationException("remove() is not supported!");
	    }

	    @Override
	    public boolean hasNext() {
	    	checkDirty();
	        return recordsRead < recordCount;
	    }

	    @Override
	    public Object next() {
	    	checkDirty();
	        // Once all rows are read, this returns null instead of throwing
	        // NoSuchElementException.
	        if (hasNext()) {
	        	// add a new record
	        	Map map = dataMapFactory.create();
	        	// read the data from the backing store
	        	readRowFromBackingStore(map);
	        	// the next record
	        	recordsRead++;
	        	
	        	// Releases the file handle as soon as the last row is read, without waiting for
	        	// close() or finalization.
	        	if (!hasNext()) {
	        		// we've read all the records, so close the stream
	        		closeIfNecessary();
	        	}

	        	// return the newly added record
				return map;
			} else {
	        	// should not happen
				return null;
			}
	    }

		/**
		 * Very naive implementation of a garbage collection finalizer.
		 *
		 * This is just a safety mechanism: the input stream should be closed
		 * after it is no longer used (the last record has been read), or
		 * when the iterator is no longer going to be used (when it gets
		 * garbage-collected.)
		 */
		@Override
		protected void finalize() throws Throwable {
			try {
				closeIfNecessary();
			} finally {
				super.finalize();
			}
		}

		@Override
		public void close() {
			closeIfNecessary();
		}
		
		private void closeIfNecessary() {
			try {
				if (dataInput != null) {
					dataInput.close();
				}
			} catch (IOException e) {
				// should not happen.. 
				e.printStackTrace();
			} finally {
				// Nulling in finally makes repeated calls harmless, even when close() threw.
				dataInput = null;
			}
		}

		private void readRowFromBackingStore(Map row) {
			// iterate over the different fields
			try {
				// Record layout: unsigned short field count, then for each field an unsigned short
				// field number and an unsigned short marker (0 means null). If the marker is not
				// 0, a one-byte type tag and the value follow. For example, {"a"=5} with "a" as
				// field 0 is 0x0001, 0x0000, 0x0001, tag 1, then the int 5 in 4 bytes.
				int fieldCount = dataInput.readUnsignedShort();
				for (int i = 0; i < fieldCount; i++) {
					// get the field name
					int fieldNumber = dataInput.readUnsignedShort();
					String fieldName = fieldNameList.get(fieldNumber);
					// get the value of the field
					Object fieldValue = null;
					int fieldLength = dataInput.readUnsignedShort();
					if (fieldLength != 0) {
						// read the field type
						int type = dataInput.readUnsignedByte();
						switch (type) {
							case INTEGER_TYPE:
								fieldValue = dataInput.readInt();
								break;
							case LONG_TYPE:
								fieldValue = dataInput.readLong();
								break;
							case FLOAT_TYPE:
								fieldValue = dataInput.readFloat();
								break;
							case DOUBLE_TYPE:
								fieldValue = dataInput.readDouble();
								break;
							case STRING_TYPE:
								fieldValue = dataInput.readUTF();
								break;
							default:
								fieldValue = readObject(dataInput);
								break;
						}
					}
					// store in the map
					row.put(fieldName, fieldValue);
				}
			} catch (IOException e) {
				// recordsRead is the zero-based index of the row that failed.
				throw new IllegalStateException("Couldn't read record data at record number " + recordsRead, e);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("Couldn't find the class " + recordsRead, e);
			}		
		}
	}

	/**
	 * Helper field: counts the number of records collected / written out to the backing store
	 */
	private int recordCount;
	
	/**
	 * Helper fields: backing file and the outputstream for writing out the data
	 */
	private File dataFile = null;
	/**
	 * Non-null only while appending. iterator() closes it so buffered bytes are on disk before any
	 * reading starts.
	 */
	private DataOutputStream dataOutput = null;
	
	/** Helper field: the table factory that is responsible for 
	 * creating the rows for the table */
	private final DataMapFactory dataMapFactory;

	/**
	 * Helper field: list to keep track of all the iterators that need to
	 * be closed when there is a change to this collection.
	 */
	private final List<MyIterator> cleanIterators;
	
	/**
	 * Helper fields: Used to compress the fieldname space by assigning each
	 * column name a number.
	 */
	private final Map<String, Integer> fieldNameMap;
	/**
	 * fieldNameMap and fieldNameList stay in step: the name at list index i maps to i. Field
	 * numbers and per-row field counts are written as 16-bit shorts and read back unsigned, so
	 * both must stay below 65536.
	 */
	private final List<String> fieldNameList;

	ExternalRowCollector(DataMapFactory dataMapFactory) {
		this.dataMapFactory = dataMapFactory;
		this.fieldNameMap = new HashMap<String, Integer>();
		this.fieldNameList = new ArrayList<String>();		
		this.cleanIterators = new LinkedList<MyIterator>();
	}

	@Override
	public boolean isExternalStorageUsed() {
		return true;
	}
	
	@Override
	public int size() {
		return recordCount;
	}

	@Override
	public void addRow(Map row) {
		// any existing iterators need to be marked dirty
		// so they are not used any further
		markExistingIteratorsDirty();
		// possibly open the external stream for writing
		connectBackingStoreIfNecessary();
		// now write out the new map
		writeRowToBackingStore(row);
		// add to count
		recordCount++;
	}

	private void markExistingIteratorsDirty() {
		// any existing iterators will now be dirty - notify them.
		// future iterators will read the latest data
		for (MyIterator myIterator : cleanIterators) {
			myIterator.setIsDirty();
		}
		// Only iterators created since the last modification stay tracked; dirty ones are dropped.
		cleanIterators.clear();
	}
	
	/**
	 * The file is opened in append mode, so reopening it after iterator() keeps the rows already
	 * written.
	 */
	private void connectBackingStoreIfNecessary() {
		try {
			// create a backing store if necessary
			if (dataOutput == null) {
				// create a temporary file to hold the data
				if (dataFile == null) {
					dataFile = File.createTempFile("cdq", ".dat");
					// Deletion on JVM exit is a fallback in case close() or clear() is never
					// called.
					dataFile.deleteOnExit();
				}
				// open the file for writing
				dataOutput = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(dataFile, true)));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Can't create backing temp file!", e);
		}
	}
	
	private void writeRowToBackingStore(Map row) {
		try {
			// set the number of fields in this record
			dataOutput.writeShort((short)row.size());
			// iterate over the fields in the row
			for(Object o : row.entrySet()) {
				Map.Entry entry = (Map.Entry)o;
				// get the field name
				String fieldName = (String)entry.getKey();
				// get the field index
				final int fieldNumber;
				if (fieldNameMap.containsKey(fieldName)) {
					fieldNumber = fieldNameMap.get(fieldName);
				} else {
					fieldNumber = fieldNameList.size();
					fieldNameMap.put(fieldName, fieldNumber);
					fieldNameList.add(fieldName);
				}
				// write the field index
				dataOutput.writeShort(fieldNumber);
				// get the field value
				Object fieldValue = entry.getValue();
				// Only zero versus non-zero matters to the reader; the marker is not the value's
				// size.
				if (fieldValue != null) {
					// a non-zero length marks a non-null value
					dataOutput.writeShort(1); 
					// optimize storage space for certain types:
					if (fieldValue instanceof String) {
						// store & read the value as String
						dataOutput.writeByte(STRING_TYPE);
						// writeUTF fails for strings whose encoded form exceeds 65535 bytes, which
						// surfaces here as an IllegalStateException.
						dataOutput.writeUTF((String)fieldValue);
					} else if (fieldValue instanceof Double) {
						// store & read the value as double
						dataOutput.writeByte(DOUBLE_TYPE);
						dataOutput.writeDouble((Double)fieldValue);
					} else if (fieldValue instanceof Integer) {
						// store & read the value as int
						dataOutput.writeByte(INTEGER_TYPE);
						dataOutput.writeInt((Integer)fieldValue);
					} else if (fieldValue instanceof Long) {
						// store & read the value as long
						dataOutput.writeByte(LONG_TYPE);
						dataOutput.writeLong((Long)fieldValue);
					} else if (fieldValue instanceof Float) {
						// store & read the value as float
						dataOutput.writeByte(FLOAT_TYPE);
						dataOutput.writeFloat((Float)fieldValue);
					} else {
						// otherwise assume the object is serializable and the
						// ObjectOutputStream can handle it
						dataOutput.writeByte(OBJECT_TYPE);
						// Types without a tag, such as Short, are Java-serialized. A value that is
						// not Serializable fails here.
						writeObject(dataOutput, fieldValue);
					}
				} else {
					// the value is null, so only store the length 0
					dataOutput.writeShort(0);
				}
				
				dataOutput.flush();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Can't write to byte buffers!", e);
		}
	}
	
	private void disconnectBackingStore() {
		// close / disconnect the output stream so we can safely read from it
		if (dataOutput != null) {
			try {
				dataOutput.flush();
				dataOutput.close();
			} catch (IOException e) {
				// don't do anything
			}
			dataOutput = null;
		}
	}
	
	@Override
	public CloseableIterator<Object> iterator() {
		// disconnect the backing store so its ready for reading
		disconnectBackingStore();
		// create the iterator
		MyIterator iterator =
			new MyIterator(dataMapFactory, fieldNameList, recordCount, dataFile);
		// add to the closeable list
		cleanIterators.add(iterator);
		// return the iterator
		return iterator;
	}

	/**
	 * Clear all the rows that have been added to the collection. 
	 */
	@Override
	public void clear() {
		// mark iterators as dirty
		markExistingIteratorsDirty();
		// disconnect the backing store
		disconnectBackingStore();
		// reset the count
		recordCount = 0;
		// delete the old data file
		if (dataFile != null) {
			// clear() also nulls dataFile and the field names, so the next addRow starts a new
			// temp file with numbering from 0.
			dataFile.delete();
		}
		dataFile = null;
		// clear the field names
		fieldNameMap.clear();
		fieldNameList.clear();
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Cleans up and closes any open streams and deletes the backing file. Note
	 * that any Iterators using this collection will become dirty. 
	 */
	@Override
	public void close() {
		// mark iterators as dirty
		markExistingIteratorsDirty();
		// disconnect the backing store
		disconnectBackingStore();
		// delete the data file if it exists
		if (dataFile != null) {
			dataFile.delete();
		}
	}

	/**
	 * Helper method: uses ObjectOutputStream to write the Serializable object
	 * to the DataOutputStream
	 */
	private static void writeObject(DataOutputStream output, Object fieldValue) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(fieldValue);
		byte[] bytes = baos.toByteArray();
		// The length prefix lets readObject take exactly this value's bytes. Each value has its
		// own ObjectOutputStream header, so values are decoded independently.
		output.writeInt(bytes.length);
		output.write(bytes);
	}
	
	/**
	 * Helper method: uses a ObjectInputStream to read a single object from the
	 * DataInputStream. 
	 */
	private static Object readObject(DataInputStream input) throws IOException, ClassNotFoundException {
		int length = input.readInt();
		byte[] bytes = new byte[length];
		// a single read may return fewer bytes than requested
		input.readFully(bytes);
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		// Classes are resolved through the thread's context class loader rather than this class's
		// loader.
		try	(ObjectInputStream ois = new ClassLoaderObjectInputStream(
			Thread.currentThread().getContextClassLoader(),bais)) {
			return ois.readObject();
		}
	}
}
