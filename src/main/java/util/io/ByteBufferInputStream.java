/*
 * Presents a byte array as an InputStream, returning one byte per read call, and can be rewound to
 * the start.
 */
package util.io;

import java.io.IOException;
import java.io.InputStream;

public class ByteBufferInputStream extends InputStream {
    private byte[] buffer;
    private int count;

    public ByteBufferInputStream(byte[] buffer) {
        this.buffer = buffer;
        count = 0;
    }

    public void resetCount() {
        count = 0;
    }

    @Override
    public int read() throws IOException {
        if (count < buffer.length) {
            count++;
            int i = buffer[count - 1];
            // Java bytes are signed, so negative values are shifted into 0..255. For example, byte
            // -16 returns 240, which keeps -1 free to mean end of data.
            if (i < 0) {
                i = i + 256;
            }
            return i;
        } else {
            return -1;
        }
    }
}
