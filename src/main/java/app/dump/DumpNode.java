/*
 * Serializable node rendered as text by writeTo, which can attach to or detach from a DumpWindow.
 */
package app.dump;

import java.io.Serializable;

public abstract class DumpNode implements Serializable {

    public abstract void writeTo(int index, StringBuilder builder);

    public abstract void attach(DumpWindow window);

    public abstract void detach(DumpWindow window);

    /**
     * Final, so subclasses shape this text only through writeTo, which is called at index 0.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        writeTo(0, builder);
        return builder.toString();
    }
}
