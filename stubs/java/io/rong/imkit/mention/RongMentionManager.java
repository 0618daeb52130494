// Stand-in for the Rong IM kit (io.rong): keeps the '@' input listener (read back with
// getMentionedInputListener, to call it as the kit's input would) and records mentioned users.
package io.rong.imkit.mention;

import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongMentionManager {
    private static final RongMentionManager instance = new RongMentionManager();
    private final List<UserInfo> mentionedMembers = new CopyOnWriteArrayList<>();
    private volatile IMentionedInputListener mentionedInputListener;

    public static RongMentionManager getInstance() {
        return instance;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    public IMentionedInputListener getMentionedInputListener() {
        return mentionedInputListener;
    }

    public void mentionMember(UserInfo userInfo) {
        mentionedMembers.add(userInfo);
    }

    public List<UserInfo> getMentionedMembers() {
        return mentionedMembers;
    }
}
