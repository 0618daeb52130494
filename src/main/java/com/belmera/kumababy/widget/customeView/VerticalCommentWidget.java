/*
 * Shows a post's comments as one TextView per line, with commenter names in the accent colour.
 * addCommentsNew hands every current child TextView back to a pool and clears the layout, then
 * builds each line from a pooled view or a new one, so repeated rebinds reuse views. Tapping a
 * line posts an EventBusBean on the default EventBus carrying type 2, the commenter's name, the
 * post id, the commenter's id and the given position.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.CircleListBean;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.others.SimpleWeakObjectPool;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 一条动态的评论, 每条一行: "名字: 内容" 或 "名字回复名字: 内容"。
 * 点一条评论发出 EventBusBean(2, 评论人, 动态 id, 评论人 id, 动态位置), 由页面决定是否回复他。
 */
public class VerticalCommentWidget extends LinearLayout {
    private final SimpleWeakObjectPool<TextView> textViewPool = new SimpleWeakObjectPool<>();

    public VerticalCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addCommentsNew(final int position, final int circleId, List<CircleListBean.CommentListBean> comments, boolean isStartAnimation) {
        // Children must go into the pool before removeAllViews; otherwise they are dropped and
        // every rebind creates new views.
        for (int i = 0; i < getChildCount(); i++) {
            textViewPool.put((TextView) getChildAt(i));
        }
        removeAllViews();
        for (final CircleListBean.CommentListBean comment : comments) {
            TextView textView = textViewPool.get();
            // Size and padding are set only on a new view; a pooled view keeps the values it got
            // when it was created.
            if (textView == null) {
                textView = new TextView(getContext());
                textView.setTextSize(14);
                textView.setPadding(0, 4, 0, 4);
            }
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendName(text, comment.getUser().getName());
            if (comment.getReplyUser() != null) {
                text.append("回复");
                appendName(text, comment.getReplyUser().getName());
            }
            // Builds a line such as "小红回复小明: 好", with both names coloured and the rest plain.
            textView.setText(text.append(": ").append(comment.getContent()));
            // The lambda captures this comment and this position, so each line reports its own
            // commenter; on a reused view it replaces the old listener.
            textView.setOnClickListener(v -> EventBus.getDefault().post(new EventBusBean(2, comment.getUser().getName(),
                    circleId, comment.getUser().getUserId(), position)));
            addView(textView);
        }
    }

    private void appendName(SpannableStringBuilder text, String name) {
        // The span covers only the name just appended, and EXCLUSIVE_EXCLUSIVE keeps text appended
        // after it, such as "回复" or ": ", from taking the colour.
        int start = text.length();
        text.append(name);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
