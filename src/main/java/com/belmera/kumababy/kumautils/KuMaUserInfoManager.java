/*
 * Supplies user, group-member and group display info to the RongIM caches, using local copies
 * first and the server otherwise. init must run first: it creates the singleton and opens the
 * "groupInfo" SharedPreferences, which getInstance and the group methods rely on. Group info is
 * cached as the raw JSON response keyed by group id. User and member info is stored as
 * UserListBean rows in the default Realm, with receiverUserId set to the logged-in user's id for
 * users or to the group id for members. Each request method runs only on a cache miss and, on
 * errcode 0, writes the cache and refreshes RongIM.
 */
package com.belmera.kumababy.kumautils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单例模式管理实例化对象
 */

public class KuMaUserInfoManager {

    /**
     * Set by init; getInstance returns null until init has run.
     */
    private static KuMaUserInfoManager sInstance;
    private Context mContext;

    public static KuMaUserInfoManager getInstance(){
        return sInstance;
    }

    /**
     * The constructor is public, but only init also opens sharedPreferences. An instance built
     * directly relies on init having run before for the group methods.
     */
    public KuMaUserInfoManager(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Each call replaces the singleton and reopens the preferences. The context is kept for the
     * later network requests.
     */
    public static void init(Context context){
        sInstance = new KuMaUserInfoManager(context);
        sharedPreferences = context.getSharedPreferences("groupInfo", Context.MODE_PRIVATE);
    }
    private static SharedPreferences sharedPreferences;

    /*
    优先使用本地缓存的群信息，没有缓存时静默请求接口
     */
    public void getGroupInfo(String groupId){
        // Empty or null ids do nothing. A cached string is parsed and pushed to RongIM. A missing
        // entry triggers requestGroupInfo, which stores the response for the next call.
        if (!TextUtils.isEmpty(groupId)){
            String groupInfo = sharedPreferences.getString(groupId, "");
            if (!TextUtils.isEmpty(groupInfo)){
                try {
                    JSONObject jsonObject = new JSONObject(groupInfo);
                    JSONObject messageheader = jsonObject.optJSONObject("messageheader");
                    // requestGroupInfo stores only responses with errcode 0, so cached entries
                    // pass this check. Malformed JSON is printed by the catch, and nothing is
                    // refreshed.
                    if (messageheader!=null)
                        if (messageheader.optInt("errcode")==0){
                            String groupName;
                            //单聊的时候没有群名称赋一个默认的值
                            if (TextUtils.isEmpty(jsonObject.optString("groupName"))){
                                groupName = "班级群聊";
                            }else {
                                groupName = jsonObject.optString("groupName");
                            }
                            final Group groups;
                            // A blank groupHead gives a Group with a null portrait, so no Uri is
                            // built from an empty string.
                            if (!TextUtils.isEmpty(jsonObject.optString("groupHead"))){
                                groups = new Group(groupId,groupName, Uri.parse(""+jsonObject.optString("groupHead")));
                            }else {
                                groups = new Group(groupId,groupName, null);
                            }
                            RongIM.getInstance().refreshGroupInfoCache(groups);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                requestGroupInfo(groupId);
            }
        }
    }


    /**
     * Fetches a user's profile when getUserInfo finds no Realm row. The logged-in user must be
     * set, because that user's id becomes receiverUserId. On errcode 0 it saves the row and
     * refreshes RongIM's user cache. Failures and non-200 codes are ignored, so a later
     * getUserInfo tries again.
     */
    private void requestUserInfo(final String userId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mContext, 0, "http://app-server.example/ibaby-api/user/detail/byuser", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                LoginInfo login = new Gson().fromJson(response.get(), LoginInfo.class);
                if (login.getMessageheader().getErrcode() == 0) {

                    UserListBean userInfoBean = new UserListBean();
                    userInfoBean.setReceiverUserId(MyApplication.getInstance().getUserInfo().getUserId());
                    userInfoBean.setName(login.getUser().getName());
                    userInfoBean.setUserId(login.getUser().getUserId());
                    userInfoBean.setHeadPhoto(login.getUser().getHeadPhoto());

                    // Joins a transaction already open on this thread, or else starts one. It
                    // commits and closes in either case.
                    Realm realm = Realm.getDefaultInstance();
                    if (!realm.isInTransaction()) {
                        realm.beginTransaction();
                    }
                    //表示PK 如果存在就更新
                    realm.copyToRealmOrUpdate(userInfoBean);
                    // Concatenating with "" turns a null headPhoto into the string "null", so
                    // Uri.parse never receives null.
                    UserInfo userInfo = new UserInfo(userInfoBean.getUserId(), userInfoBean.getName(), Uri.parse("" + userInfoBean.getHeadPhoto()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    realm.commitTransaction();
                    realm.close();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            }
        });
    }

    /**
     * Cache-miss path of getGroupInfo. It builds the same Group as the cached branch and refreshes
     * RongIM. It then stores the whole raw response under groupId so later calls skip the network.
     */
    private void requestGroupInfo(final String groupId){
        HashMap<String,String> params = new HashMap<>();
        params.put("groupId",groupId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mContext, 0, "http://app-server.example/ibaby-api/rongcloudim/group/getname", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    JSONObject messageheader = jsonObject.optJSONObject("messageheader");
                    if (messageheader!=null)
                        if (messageheader.optInt("errcode")==0){
                            String groupName;
                            //单聊的时候没有群名称赋一个默认的值
                            if (TextUtils.isEmpty(jsonObject.optString("groupName"))){
                                groupName = "班级群聊";
                            }else {
                                groupName = jsonObject.optString("groupName");
                            }
                            final Group groups;
                            if (!TextUtils.isEmpty(jsonObject.optString("groupHead"))){
                                groups = new Group(groupId,groupName, Uri.parse(""+jsonObject.optString("groupHead")));
                            }else {
                                groups = new Group(groupId,groupName, null);
                            }
                            RongIM.getInstance().refreshGroupInfoCache(groups);
                            // apply writes to disk asynchronously, but the in-memory preferences
                            // hold the value at once, so an immediate getGroupInfo finds it.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(groupId,response.get());
                            editor.apply();
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            }
        });
    }

    /**
     * Looks up a Realm row by userId alone, whatever its receiverUserId, and uses the first match.
     * With no match it starts requestUserInfo. Empty ids are ignored.
     */
    public void getUserInfo(String userId){
        if (!TextUtils.isEmpty(userId)) {
        Realm realm = Realm.getDefaultInstance();
            // The transaction opened here is committed and closed at the end on both branches. On
            // a miss it closes before the network reply arrives, and the reply opens its own
            // Realm.
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            RealmResults<UserListBean> resultsRecevier = realm.where(UserListBean.class).equalTo("userId", userId).findAll();
                if (resultsRecevier != null && resultsRecevier.size() > 0) {

                UserListBean userInfoBean = resultsRecevier.get(0);
                UserInfo userInfo = new UserInfo(userInfoBean.getUserId(), userInfoBean.getName(), Uri.parse("" + userInfoBean.getHeadPhoto()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);

            } else {
                requestUserInfo(userId);
            }
            realm.commitTransaction();
            realm.close();
        }

    }



    /**
     * Needs both ids. It matches rows saved by requestGroupInfoUserInfo, whose receiverUserId is
     * the group id, and pushes only the member's name into RongIM's group-member cache.
     */
    public void getGroupUserInfo(String groupId,String groupUserId){
        if (!TextUtils.isEmpty(groupId)&&!TextUtils.isEmpty(groupUserId)){
            Realm realm = Realm.getDefaultInstance();
            if (!realm.isInTransaction()) {
                realm.beginTransaction();
            }
            RealmResults<UserListBean> resultsRecevier = realm.where(UserListBean.class).equalTo("receiverUserId", groupId).equalTo("userId",groupUserId).findAll();
            if (  resultsRecevier != null && resultsRecevier.size() > 0){
                UserListBean userInfoBean  = resultsRecevier.get(0);
                GroupUserInfo userInfo = new GroupUserInfo(groupId,groupUserId,userInfoBean.getName());
                RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
            }else {
                requestGroupInfoUserInfo(groupId, groupUserId);
            }
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Calls the same user-detail endpoint as requestUserInfo, but tags the row with the group id
     * and refreshes the group-member cache. Here the Realm commit happens before RongIM is
     * refreshed.
     */
    private void requestGroupInfoUserInfo(final String groupId,final String groupUserId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",groupUserId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mContext, 0, "http://app-server.example/ibaby-api/user/detail/byuser", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                LoginInfo login = new Gson().fromJson(response.get(), LoginInfo.class);
                if (login.getMessageheader().getErrcode() == 0) {

                    UserListBean userInfoBean = new UserListBean();
                    userInfoBean.setReceiverUserId(groupId);
                    userInfoBean.setName(login.getUser().getName());
                    userInfoBean.setUserId(login.getUser().getUserId());
                    userInfoBean.setHeadPhoto(login.getUser().getHeadPhoto());
                    Realm realm = Realm.getDefaultInstance();

                    if (!realm.isInTransaction()) {
                        realm.beginTransaction();
                    }
                    realm.copyToRealmOrUpdate(userInfoBean);
                    realm.commitTransaction();
                    realm.close();
                    // Uses the groupUserId given by the caller, not the id returned by the server.
                    GroupUserInfo userInfo = new GroupUserInfo     (groupId, groupUserId, userInfoBean.getName());
                    RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            }
        });
    }
}
