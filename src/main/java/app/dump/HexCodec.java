package app.dump;

import java.nio.ByteBuffer;

public abstract class HexCodec {

    public static final int DEFAULT_INDEX = 0;

    // Builds lookup tables of the high and low hex digit for every byte value
    static {
        byte[] hexAlphabet = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        byte[] highNibble = new byte[256];
        byte[] lowNibble = new byte[256];
        for (int i = 0; i < 256; i++) {
            // For byte 0xAB, i >>> 4 is 10, giving 'A', and i & 0x0F is 11, giving 'B'.
            highNibble[i] = hexAlphabet[i >>> 4];
            lowNibble[i] = hexAlphabet[i & 0x0F];
        }
    }

    // Copies the bytes written so far, up to the buffer's position
    public static byte[] toByteArray(ByteBuffer buf) {
        // array() throws for read-only or non-array buffers, and position 0 gives an empty array.
        int pos = buf.position();
        byte[] result = new byte[pos];
        System.arraycopy(buf.array(), 0, result, 0, pos);
        return result;
    }
}
