/*
 * Handles JPush broadcasts by action. Registration and custom messages are only logged, and a
 * received notification has its title, alert text and extras logged. For an opened notification,
 * the msgType field of the JSON extras decides what opens. For type 5, the attendance screen
 * starts directly when the app is in the foreground; otherwise the main parent activity starts
 * with a marker extra. Both launches add FLAG_ACTIVITY_NEW_TASK because a receiver's context is
 * not an activity, and any other msgType launches nothing.
 */
package com.belmera.kumababy.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.parents.ui.MainParentActivity;
import com.belmera.kumababy.parents.ui.main.MyAttendanceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG="MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null==nm){
            nm= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
            LogUtils.d("JPush用户注册成功");
        }else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
            LogUtils.d("接受到推送下来的自定义消息");

        }else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            LogUtils.d("接受到推送下来的通知");
            receivingNotification(context,bundle);
        }else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){
            LogUtils.d("用户点击打开了通知");
            openNotification(context,bundle);
        }else {
            LogUtils.d("Unhandled intent - " + intent.getAction());
        }
    }
    private void receivingNotification(Context context, Bundle bundle){
        // These keys are the extras the JPush SDK puts in its notification broadcast; getString
        // returns null for any that are absent.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtils.d(" title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtils.d("message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.d("extras : " + extras);
    }
    private void openNotification(Context context, Bundle bundle){
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String msgType = "";
        // If the extras are not valid JSON, the exception is printed, msgType stays empty and
        // nothing is launched; optString also gives an empty string when the field is missing.
        try {
            JSONObject jsonObject = new JSONObject(extras);
            msgType = jsonObject.optString("msgType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // msgType 5: attendance notification
        if ("5".equals(msgType)){
            // In the foreground, the attendance screen opens over the running app; otherwise the
            // main parent activity starts first, carrying receiverAttendance = "1" for it to read.
            if (MyApplication.getInstance().isApplicationForground()){
                Intent intent = new Intent(context,MyAttendanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context,MainParentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("receiverAttendance","1");
                context.startActivity(intent);
            }
        }
    }
}
