// Stand-in for the Rong IM kit (io.rong): connection, the user and group info caches with their
// providers (asked on a cache miss), and opening a conversation, which starts an ACTION_VIEW
// intent for rong://<package>/conversation/<type>?targetId=..&title=.. as the kit does. Group
// member infos and their provider are taken but not kept: nothing here reads them. init starts
// with empty caches and no providers.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static final Map<String, UserInfo> userCache = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Group> groupCache = Collections.synchronizedMap(new HashMap<>());
    private static volatile UserInfoProvider userInfoProvider;
    private static volatile GroupInfoProvider groupInfoProvider;
    private static volatile boolean cacheUserInfo, cacheGroupInfo;
    private static volatile UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
        userCache.clear();
        groupCache.clear();
        userInfoProvider = null;
        groupInfoProvider = null;
        currentUserInfo = null;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        // Only the map entry is replaced here. The Rong IM kit also refreshes the conversation
        // views that show that user.
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        UserInfoProvider provider = userInfoProvider;
        if (info == null && provider != null && (info = provider.getUserInfo(userId)) != null && cacheUserInfo) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        GroupInfoProvider provider = groupInfoProvider;
        if (group == null && provider != null && (group = provider.getGroupInfo(groupId)) != null && cacheGroupInfo) {
            refreshGroupInfoCache(group);
        }
        return group;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
