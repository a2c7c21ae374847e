// Stand-in for the Siemens phone's resource: protocol, found by MicroEmulator's Connector under this
// name: resource:BlockBreaker\res\x.bin reads the class-path resource /BlockBreaker/res/x.bin.
package org.microemu.cldc.resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.InputConnection;

import org.microemu.cldc.ClosedConnection;

/**
 * open returns a fresh Connection, not this one; a resource missing from the class path throws
 * ConnectionNotFoundException, and close does nothing.
 */
public class Connection implements ClosedConnection, InputConnection {

    private String path;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.path = "/" + name.substring(name.indexOf(':') + 1).replace('\\', '/');
        return connection;
    }

    public InputStream openInputStream() throws IOException {
        InputStream in = Connection.class.getResourceAsStream(path);
        if (in == null)
            throw new ConnectionNotFoundException(path);
        return in;
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public void close() {
    }
}
