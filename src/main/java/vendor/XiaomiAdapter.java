package vendor;

import brand.BrandAdapter;

// Kind 0 = Xiaomi, Redmi, Meitu and Blackshark; kind 1 = Samsung.
public class XiaomiAdapter implements BrandAdapter {

    public final int kind;

    public XiaomiAdapter(int kind) {
        this.kind = kind;
    }
}
