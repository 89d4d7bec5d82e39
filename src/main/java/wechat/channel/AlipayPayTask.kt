/*
 * Runs one payment through the Alipay SDK off the main thread and answers the pending Flutter
 * result with the SDK's status, memo and result text, or with a PAY_FAILED error.
 */
package wechat.channel

import com.alipay.sdk.app.PayTask
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.xiangzi.painlessjp.MainActivity

internal class AlipayPayTask(
    private val result: MethodChannel.Result,
    private val activity: MainActivity,
    private val orderInfo: String,
) {
    suspend fun pay() {
        try {
            // payV2 blocks until the payment flow ends, so it runs on the IO dispatcher; the
            // caller resumes on its own dispatcher afterwards.
            val payResult = withContext(Dispatchers.IO) {
                PayTask(activity).payV2(orderInfo, true)
            }
            // Absent keys become empty strings, so Dart always receives all three keys.
            val status = payResult["resultStatus"] ?: ""
            val memo = payResult["memo"] ?: ""
            val resultString = payResult["result"] ?: ""
            result.success(mapOf(
                "resultStatus" to status,
                "memo" to memo,
                "result" to resultString
            ))
        } catch (e: Exception) {
            result.error("PAY_FAILED", "支付宝支付暂不可用，请稍后重试", null)
        }
    }
}
