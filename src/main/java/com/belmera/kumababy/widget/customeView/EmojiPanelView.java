/*
 * The panel starts hidden. showEmojiPanel reveals the input row and raises the keyboard, and the
 * toggle button switches between the emoji pager with its dots and the keyboard. initEmojiPanel
 * splits each category, an ordered map from inserted text to drawable id, into pages of up to
 * eight emojis, all placed in one pager in category order. Each page is tagged with its category
 * and page index, and pageCounts holds the page total per category, so the dots show only the
 * current category's pages. dismiss hides everything and clears the text.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.emoji.EmojiIndicatorInfo;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论输入面板: 输入框、表情按钮和发送。表情按类分页, 每页 8 个, 下方小点显示当前类的第几页;
 * 点表情把它的文字插入输入框。发送时输入不为空才回调 OnSendCommentClickListener。
 */
public class EmojiPanelView extends LinearLayout {
    /**
     * This also sets the grid to four columns, so a full page is two rows of four.
     */
    private static final int PAGE_SIZE = 8;
    private final EditText editText;
    private final ViewPager emojiPager;
    private final LinearLayout indicator;
    /**
     * Holds every page across all categories, in pager order. instantiateItem hands back these
     * same views, so each page view is created only once.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * The index is the category number and the value is how many pages that category produced.
     */
    private final List<Integer> pageCounts = new ArrayList<>();
    private OnSendCommentClickListener onSendCommentClickListener;

    public EmojiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_emoji_panel, this);
        editText = findViewById(R.id.emoji_edit);
        emojiPager = findViewById(R.id.emoji_pager);
        indicator = findViewById(R.id.emoji_indicator);
        setVisibility(GONE);
        findViewById(R.id.emoji_toggle).setOnClickListener(v -> {
            // Showing the emoji pager hides the keyboard, and hiding the pager brings the keyboard
            // back, so this toggle never shows both.
            int visibility = emojiPager.getVisibility() == VISIBLE ? GONE : VISIBLE;
            emojiPager.setVisibility(visibility);
            indicator.setVisibility(visibility);
            showKeyboard(visibility == GONE);
        });
        findViewById(R.id.emoji_send).setOnClickListener(v -> {
            // An empty field makes send do nothing. The text is not cleared here; dismiss clears
            // it.
            if (!TextUtils.isEmpty(editText.getText()) && onSendCommentClickListener != null) {
                onSendCommentClickListener.onSendClicklistener(editText.getText());
            }
        });
        emojiPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The category is read from the page tag, so moving from the last page of one
                // category to the first page of the next redraws the dots for the new category.
                showIndicator((EmojiIndicatorInfo) pages.get(position).getTag());
            }
        });
    }

    public void initEmojiPanel(List<LinkedHashMap<String, Integer>> emojiDataSources) {
        for (int type = 0; type < emojiDataSources.size(); type++) {
            // The map keeps insertion order, so emojis appear in the order the source map was
            // filled.
            List<Map.Entry<String, Integer>> emojis = new ArrayList<>(emojiDataSources.get(type).entrySet());
            // Ceiling division: 20 emojis give (20 + 7) / 8 = 3 pages. An empty category gives 0
            // pages but still adds an entry, so list indexes keep matching category numbers.
            int count = (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            pageCounts.add(count);
            for (int page = 0; page < count; page++) {
                // For 20 emojis, page 2 takes subList(16, 20), the last four.
                pages.add(createPage(emojis.subList(page * PAGE_SIZE, Math.min(emojis.size(), (page + 1) * PAGE_SIZE)),
                        new EmojiIndicatorInfo(type, page)));
            }
        }
        emojiPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The first page's dots are drawn here, because onPageSelected does not fire for the
        // initial page.
        if (!pages.isEmpty()) showIndicator((EmojiIndicatorInfo) pages.get(0).getTag());
    }

    private View createPage(List<Map.Entry<String, Integer>> emojis, EmojiIndicatorInfo info) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(PAGE_SIZE / 2);
        grid.setTag(info);
        // Each cell is 48dp with a quarter of that as padding on every side, which leaves a 24dp
        // icon.
        int size = KuMaUtils.dp2px(getContext(), 48);
        for (final Map.Entry<String, Integer> emoji : emojis) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(emoji.getValue());
            imageView.setPadding(size / 4, size / 4, size / 4, size / 4);
            imageView.setContentDescription(emoji.getKey());
            // Inserts the emoji's key text at the cursor position rather than appending it to the
            // end.
            imageView.setOnClickListener(v -> editText.getText().insert(editText.getSelectionStart(), emoji.getKey()));
            grid.addView(imageView, size, size);
        }
        return grid;
    }

    private void showIndicator(EmojiIndicatorInfo info) {
        indicator.removeAllViews();
        int dot = KuMaUtils.dp2px(getContext(), 6);
        // Draws one dot per page of the current category; the current page's dot uses colorPrimary
        // and the others use gray.
        for (int i = 0; i < pageCounts.get(info.getEmojiType()); i++) {
            View view = new View(getContext());
            view.setBackgroundColor(ContextCompat.getColor(getContext(), i == info.getIndicatorIndex() ? R.color.colorPrimary : R.color.gray));
            LayoutParams params = new LayoutParams(dot, dot);
            // Each 6dp dot gets 3dp on either side and 6dp above and below.
            params.setMargins(dot / 2, dot, dot / 2, dot);
            indicator.addView(view, params);
        }
    }

    private void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first, because showSoftInput shows the keyboard only for a
            // focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void showEmojiPanel() {
        setVisibility(VISIBLE);
        showKeyboard(true);
    }

    public void dismiss() {
        setVisibility(GONE);
        // The pager and dots are hidden too, so the next showEmojiPanel opens with the keyboard
        // rather than the emoji grid.
        emojiPager.setVisibility(GONE);
        indicator.setVisibility(GONE);
        showKeyboard(false);
        editText.setText("");
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnSendCommentClickListener(OnSendCommentClickListener onSendCommentClickListener) {
        this.onSendCommentClickListener = onSendCommentClickListener;
    }

    public interface OnSendCommentClickListener {
        void onSendClicklistener(Editable editable);
    }
}
