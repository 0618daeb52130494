/*
 * Shows the about page with the installed version name read from the package manager, under a
 * title bar whose back arrow closes the page.
 */
package com.belmera.kumababy.teacher.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        try {
            // Reads this app's own PackageInfo with flags 0, and the text becomes 版本 followed by
            // the version name.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText("版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is hidden rather than left showing its
            // layout text.
            findViewById(R.id.about_version).setVisibility(View.GONE);
        }
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("关于我们").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            // The title bar has no right item here, so this callback does nothing.
            @Override
            public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }
}
