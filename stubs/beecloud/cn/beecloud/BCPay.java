// Stand-in for BeeCloud's cn.beecloud.BCPay. No payment service can be reached, so every request
// answers unpaid ("FAIL"); only a test's own call to answerPaidForTest makes it answer "SUCCESS".
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    private static final BCPay INSTANCE = new BCPay();
    private static boolean paidForTest;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public Integer billTotalFee;
        public String billNum;
        public String billTitle;
    }

    public static void initWechatPay(Context context, String wechatAppId) {
    }

    public static BCPay getInstance(Context context) {
        return INSTANCE;
    }

    /** For tests only: nothing in the app calls this. */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        final BCPayResult result = paidForTest
                ? new BCPayResult("SUCCESS", 0, "OK", "", params.billNum)
                : new BCPayResult("FAIL", -1, "PAY_SERVICE_UNAVAILABLE", "no payment service in this build", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.done(result);
            }
        });
    }
}
