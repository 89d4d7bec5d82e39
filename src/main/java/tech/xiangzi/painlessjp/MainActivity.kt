/*
 * Connects five Flutter method channels to native handlers when the engine is configured, so Dart
 * calls on the alipay, bugly, common, oaid and wechat names reach Kotlin. Three channels use
 * FlutterChannelHandler and two use WechatMethodHandler. Each instance gets this activity and its
 * own integer.
 */
package tech.xiangzi.painlessjp

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import wechat.channel.FlutterChannelHandler
import wechat.channel.WechatMethodHandler

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, "tech.xiangzi.painlessjp/alipay").setMethodCallHandler(FlutterChannelHandler(this, 0))
        MethodChannel(messenger, "tech.xiangzi.painlessjp/bugly").setMethodCallHandler(FlutterChannelHandler(this, 1))
        MethodChannel(messenger, "tech.xiangzi.painlessjp/common").setMethodCallHandler(FlutterChannelHandler(this, 2))
        MethodChannel(messenger, "tech.xiangzi.painlessjp/oaid").setMethodCallHandler(WechatMethodHandler(this, 0))
        MethodChannel(messenger, "tech.xiangzi.painlessjp/wechat").setMethodCallHandler(WechatMethodHandler(this, 1))
    }
}
