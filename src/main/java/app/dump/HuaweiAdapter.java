package app.dump;

import brand.BrandAdapter;

/**
 * The kind picks the role: 28 = the Huawei/Honor brand adapter, 19 = the object that
 * WechatMethodHandler mode 2 supplies, 20 = the one ExtraCrashReporter kind 10 keeps.
 */
public class HuaweiAdapter implements BrandAdapter {

    public final int kind;

    public HuaweiAdapter(int kind) {
        this.kind = kind;
    }
}
