// Stand-in for the Siemens file API com.siemens.mp.io.File (no registry serves it): descriptors
// over real files in the working folder.
package com.siemens.mp.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Descriptors are indexes into one static list of read-write RandomAccessFiles; close nulls the
 * slot, and indexes are never reused.
 */
public class File {

    private static final Vector files = new Vector();

    public int open(String fileName) throws IOException {
        files.addElement(new RandomAccessFile(fileName, "rw"));
        return files.size() - 1;
    }

    public int read(int fileDescriptor, byte[] buf, int offset, int numBytes) throws IOException {
        return file(fileDescriptor).read(buf, offset, numBytes);
    }

    public int write(int fileDescriptor, byte[] buf, int offset, int numBytes) throws IOException {
        file(fileDescriptor).write(buf, offset, numBytes);
        return numBytes;
    }

    public int close(int fileDescriptor) throws IOException {
        file(fileDescriptor).close();
        files.setElementAt(null, fileDescriptor);
        return 0;
    }

    private static RandomAccessFile file(int fileDescriptor) throws IOException {
        RandomAccessFile file = (RandomAccessFile) files.elementAt(fileDescriptor);
        if (file == null)
            throw new IOException("closed file " + fileDescriptor);
        return file;
    }
}
