/*
 * Something closeable whose close may throw IOException.
 */
package stream;

import java.io.IOException;

public interface StreamResource {

    void close() throws IOException;
}
