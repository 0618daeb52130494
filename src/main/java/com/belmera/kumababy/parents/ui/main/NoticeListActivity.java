/*
 * Hosts a NoticeFragment for the notice type given in the launching Intent, under a title bar that
 * shows the title extra and a back arrow that closes the screen. Both extras are read first in
 * onCreate; getStringExtra gives null for any extra the launcher left out.
 */
package com.belmera.kumababy.parents.ui.main;

import android.os.Bundle;
import android.view.View;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.parents.fragment.NoticeFragment;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;

public class NoticeListActivity extends BaseActivity {
    private String title;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_notice_list);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        NoticeFragment noticeFragment = NoticeFragment.newInstance(type);
        // The fragment replaces whatever is in container, and commitAllowingStateLoss lets the
        // commit go through even after state was saved, though such a change can be lost when the
        // activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, noticeFragment).commitAllowingStateLoss();
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString(title)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        NoticeListActivity.this.finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
}
