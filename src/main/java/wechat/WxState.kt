package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

/** The WeChat api that ensureRegistered made last, and whether its app id was registered. */
object WxState {
    @Volatile
    var registered: Boolean = false

    @Volatile
    var api: IWXAPI? = null
}
