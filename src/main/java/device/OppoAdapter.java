package device;

import brand.BrandAdapter;

// OPPO, OnePlus and realme.
public class OppoAdapter implements BrandAdapter {

    public boolean enabled;
}
