/*
 * Brand adapter with two public flags, supported and loaded, both starting false.
 */
package vendor;

import brand.BrandAdapter;

// Lenovo and ZUK.
public class LenovoAdapter implements BrandAdapter {

    public boolean supported;
    public boolean loaded;
}
