/*
 * Brand adapter that sets its kind once, when it is constructed.
 */
package vendor;

import brand.BrandAdapter;

// Kind 0 = vivo; kind 1 = nubia.
public class VivoAdapter implements BrandAdapter {

    public final int kind;

    public VivoAdapter(int kind) {
        this.kind = kind;
    }
}
