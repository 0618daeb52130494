/*
 * Runs an Alipay payment for a host activity and closes that activity when the SDK call returns.
 * pay() accepts only an RspAliPay and calls the blocking PayTask.pay on a new background thread.
 * It then hands a PayResult to a Handler, so the follow-up runs on the thread whose Looper the
 * Handler bound to when this object was built, normally the main thread. The handler holds the
 * activity weakly, posts an EventBusBean(3) and finishes the activity; the result string itself is
 * not inspected.
 */
package com.belmera.kumababy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.RspAliPay;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AliPay implements IPay {
    Activity mContext;
    PayHandler mHandler;

    public AliPay(Activity context) {
        this.mContext = context;
        // The no-argument Handler constructor binds to the calling thread's Looper, so AliPay must
        // be created on a thread that has one.
        mHandler = new PayHandler(mContext);
    }

    @Override
    public <T> void pay(T info) {
        // Any other argument type, including null, is ignored: no thread starts and the activity
        // stays open.
        if (!(info instanceof RspAliPay)) {
            return;
        }
        final RspAliPay payInfo = (RspAliPay) info;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(payInfo.getOrderInfo(), true);
                Message msg = new Message();
                // Code 1 is the only message the handler acts on.
                msg.what = 1;
                msg.obj = new PayResult(result, payInfo.getPrepayid());
                mHandler.sendMessage(msg);
            }
        };
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread, and the
        // message carries its result back.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class PayHandler extends Handler {
        WeakReference<Activity> weakReference;

        public PayHandler(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult obj = (PayResult) msg.obj;
                    // The weak reference keeps a pending message from holding the activity alive;
                    // if it is already gone, nothing is posted.
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        EventBus.getDefault().post(new EventBusBean(3));
                        activity.finish();
                    }
                    break;
            }
        }
    }

    private static class PayResult{
        String result;
        String prepayId;

        public PayResult(String result, String prepayId) {
            this.result = result;
            this.prepayId = prepayId;
        }
    }

}
