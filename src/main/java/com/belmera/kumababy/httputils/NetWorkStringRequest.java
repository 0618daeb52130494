/*
 * Builds NoHttp string requests with common headers (api key, app version, device info, and user
 * id plus token once a user exists), queues them through CallServer, and routes the outcome to an
 * OnNetWorkResponse callback. Callers take the shared instance from getRequestInstance, then call
 * AddNetWorkStringRequest for form parameters or AddNetWorkFileRequest for one file upload. Status
 * 200 reaches onSuccess, any other status onResponseCodeError, and a failed request onFailed. The
 * string path also intercepts a messageheader errcode of "3" and opens the login screen instead of
 * calling onSuccess.
 */
package com.belmera.kumababy.httputils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmera.kumababy.LoginActivity;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络字符串数据请求
 */

public class NetWorkStringRequest {

    private static  NetWorkStringRequest netWorkStringRequest;

    private final String apiKey = "YOUR_API_KEY";//接口 apikey

    /**
     * paramsMap must not be null because its keys are iterated. If onNetWorkResponse is null, the
     * body is only logged and nothing else happens.
     */
    public void AddNetWorkStringRequest(final Context context, int what, String url, Map<String,String> paramsMap, RequestMethod method, final OnNetWorkResponse onNetWorkResponse){
        Request<String> request = NoHttp.createStringRequest(url, method);

        request.addHeader("apikey",apiKey);
        request.addHeader("version", MyApplication.getInstance().getVersionCode());
        String device_model = Build.MODEL; // 设备型号
        String version_release =Build.VERSION.RELEASE; // 设备的Android版本
        // The device info header joins the IMEI, Build.MODEL and Build.VERSION.RELEASE with '|'
        // separators.
        request.addHeader("mdinfo",MyApplication.getInstance().getImei()+"|"+device_model+"|"+version_release);
        // userId and token are sent only when a user object exists, so requests made before login
        // carry neither header.
        if (MyApplication.getInstance().getUserInfo() != null){
            //存在最新的用户登录信息
            request.addHeader("userId",MyApplication.getInstance().getUserInfo().getUserId());
            request.addHeader("token",MyApplication.getInstance().getToken());
        }

        for (String key : paramsMap.keySet()) {
            request.add(key,paramsMap.get(key));
        }

        CallServer.getRequestInstance().add(context, what, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) throws JSONException {
                LogUtils.d(response.get());

                // Only status 200 goes on to JSON handling. Any other status is passed with its
                // code to onResponseCodeError.
                int responseCode = response.getHeaders().getResponseCode();
                if(responseCode==HttpURLConnection.HTTP_OK){
                if (onNetWorkResponse!=null){
                    // The body must be a JSON object. Otherwise the JSONException leaves
                    // onSucceed, which HttpListener declares it may throw.
                    JSONObject jo = new JSONObject(response.get());
                    JSONObject messageheader = jo.optJSONObject("messageheader");
                    // A messageheader errcode of "3" means the account was logged in on another
                    // device, as the toast says. The caller's onSuccess is then skipped.
                    if (messageheader!= null && "3".equals(messageheader.optString("errcode")))
                    {//其它设备上登录
                        ToastUtils.showToastCenter(context, "账号在其他设备上登录,请重新登录!");
                        Intent intent = new Intent(context, LoginActivity.class);
                        // NEW_TASK allows starting an activity from a non-Activity context, and
                        // CLEAR_TASK drops the existing back stack so the old screens cannot be
                        // returned to.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后打开登录界面
                        context.startActivity(intent);
                    }else{
                        //请求成功
                        onNetWorkResponse.onSuccess(what,response);
                    }

                }
                }else if (onNetWorkResponse!=null){
                      onNetWorkResponse.onResponseCodeError(responseCode,what,response);
                    }

            }

            @Override
            public void onFailed(int what, Response<String> response) throws JSONException {
                LogUtils.d(response.get());
                if (onNetWorkResponse!=null){
                    onNetWorkResponse.onFailed(what,response);
                }
            }
        },true, false);
    }

    /**
     * Uploads one Binary under the form field "file". Headers match the string path except that
     * mdinfo is not sent. A 200 body goes straight to onSuccess with no messageheader check.
     */
    public void AddNetWorkFileRequest(final Context context, int what, String url, Binary file, RequestMethod method, final OnNetWorkResponse onNetWorkResponse){

        Request<String> request = NoHttp.createStringRequest(url, method);
        request.addHeader("apikey",apiKey);
        request.addHeader("version",MyApplication.getInstance().getVersionCode());
        if(MyApplication.getInstance().getUserInfo() != null) {
            //存在最新的用户登录信息
            request.addHeader("userId", MyApplication.getInstance().getUserInfo().getUserId());
            request.addHeader("token", MyApplication.getInstance().getToken());
        }

        request.add("file",file);

        LogUtils.d(url);
        CallServer.getRequestInstance().add(context, what, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) throws JSONException {
                int responseCode = response.getHeaders().getResponseCode();
                if(responseCode==HttpURLConnection.HTTP_OK) {
                    if (onNetWorkResponse != null) {
                        onNetWorkResponse.onSuccess(what, response);
                    }
                }else if(onNetWorkResponse!=null){
                    onNetWorkResponse.onResponseCodeError(responseCode,what,response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) throws JSONException {
                if (onNetWorkResponse!=null){
                    onNetWorkResponse.onFailed(what,response);
                }
            }
        }, true, false);
    }

    /**
     * onSuccess is called for HTTP 200, onResponseCodeError for other statuses, and onFailed when
     * the request itself fails.
     */
    public interface OnNetWorkResponse{
        void onSuccess(int what, Response<String> response);
        void onFailed(int what, Response<String> response);
        void onResponseCodeError(int responseCode, int what, Response<String> response);

    }

    /**
     * Creates the shared instance lazily. The method is synchronized so that concurrent first
     * calls cannot create two instances.
     */
    public static synchronized  NetWorkStringRequest getRequestInstance() {
        if (netWorkStringRequest == null) {
            netWorkStringRequest = new NetWorkStringRequest();
        }
        return netWorkStringRequest;
    }

}
