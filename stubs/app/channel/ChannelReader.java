// Stand-in for the APK channel library's reader (not served). Packaging writes the channel as JSON
// ({"channel": "..."}) under id 0x71777777 into the APK Signing Block of the package file; this reads it back.
package app.channel;

import android.content.Context;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public final class ChannelReader {

    private static final int CHANNEL_ID = 0x71777777;

    /** The channel of the installed package, or null when it has none or the file can't be read. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            ByteBuffer block = signingBlock(apk);
            while (block != null && block.remaining() >= 12) {
                int length = (int) block.getLong();
                int id = block.getInt();
                byte[] value = new byte[length - 4];
                block.get(value);
                if (id == CHANNEL_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception e) {
            // An unreadable or unsigned file has no channel.
        }
        return null;
    }

    /** The ID-value pairs of the APK Signing Block, which ends where the central directory starts. */
    private static ByteBuffer signingBlock(RandomAccessFile apk) throws Exception {
        long fileSize = apk.length();
        int tailSize = (int) Math.min(fileSize, 0xFFFF + 22);
        ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
        for (int i = tailSize - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                long centralDirectory = tail.getInt(i + 16) & 0xFFFFFFFFL;
                ByteBuffer footer = read(apk, centralDirectory - 24, 24);
                long size = footer.getLong(0);
                String magic = new String(footer.array(), 8, 16, StandardCharsets.US_ASCII);
                if (!"APK Sig Block 42".equals(magic)) {
                    return null;
                }
                return read(apk, centralDirectory - size, (int) size - 24);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
