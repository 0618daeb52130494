// Stand-in for the Rong IM kit (io.rong): a user's nickname within a group (nothing here reads it).
package io.rong.imkit.model;

public class GroupUserInfo {
    public GroupUserInfo(String groupId, String userId, String nickname) {
    }
}
