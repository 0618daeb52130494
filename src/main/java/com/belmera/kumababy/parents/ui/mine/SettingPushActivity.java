/*
 * Push settings screen with five on/off switches, each an ImageView whose selected state is the
 * setting. readSettings loads the stored flags from a preferences file named after the package and
 * applies them to the switches. Each tap flips one switch and writes its new state back under that
 * switch's ConstantParent key, and a key never written reads as on.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.common.ConstantParent;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;

/**
 * 推送设置页.
 */
public class SettingPushActivity extends BaseActivity {

    private MyApplication myApplication;
    /**
     * Assigned in readSettings, which onCreate calls after setContentView; onClick relies on it
     * already being set.
     */
    private SharedPreferences sp;
    @BindView(R.id.switch_activities)
    ImageView switchActivities;
    @BindView(R.id.switch_info)
    ImageView switchInfo;
    @BindView(R.id.switch_attendance)
    ImageView switchAttendance;
    @BindView(R.id.switch_anounce)
    ImageView switchAnounce;
    @BindView(R.id.switch_food)
    ImageView swithFood;
    @BindView(R.id.text_info)
    TextView textInfo;
    @BindView(R.id.text_in)
    TextView textIn;
    @BindView(R.id.text_notice)
    TextView textNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        myApplication = MyApplication.getInstance();
        readSettings();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("推送设置").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    /**
     * Each case flips the view's selected state first and then stores that new state, so the saved
     * flag matches what the switch shows.
     */
    @OnClick({R.id.switch_info, R.id.switch_food, R.id.switch_activities, R.id.switch_anounce, R.id.switch_attendance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_info:
                switchInfo.setSelected(!switchInfo.isSelected());
                // commit writes synchronously, so the flag is on disk before the handler returns.
                sp.edit().putBoolean(ConstantParent.SP_PUSH_INFO, switchInfo.isSelected()).commit();
                break;
            case R.id.switch_attendance:
                switchAttendance.setSelected(!switchAttendance.isSelected());
                sp.edit().putBoolean(ConstantParent.SP_PUSH_ATTENDANCE, switchAttendance.isSelected()).commit();
                break;
            case R.id.switch_anounce:
                switchAnounce.setSelected(!switchAnounce.isSelected());
                sp.edit().putBoolean(ConstantParent.SP_PUSH_ANOUNCE, switchAnounce.isSelected()).commit();
                break;
            case R.id.switch_activities:
                switchActivities.setSelected(!switchActivities.isSelected());
                sp.edit().putBoolean(ConstantParent.SP_PUSH_ACTIVITY, switchActivities.isSelected()).commit();
                break;
            case R.id.switch_food:
                swithFood.setSelected(!swithFood.isSelected());
                sp.edit().putBoolean(ConstantParent.SP_PUSH_FOOD, swithFood.isSelected()).commit();
                break;
        }
    }

    private void readSettings() {//读取推送的设置
        // Same file as the writes in onClick, so reads and writes share one store.
        sp= getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // All five defaults are true, so a fresh install shows every push switched on.
        boolean hasPushBabyInfo = sp.getBoolean(ConstantParent.SP_PUSH_INFO, true);
        boolean hasPushAttendance = sp.getBoolean(ConstantParent.SP_PUSH_ATTENDANCE, true);
        boolean hasPushAnouncement = sp.getBoolean(ConstantParent.SP_PUSH_ANOUNCE, true);
        boolean hasPushActivities = sp.getBoolean(ConstantParent.SP_PUSH_ACTIVITY, true);
        boolean hasPushFood = sp.getBoolean(ConstantParent.SP_PUSH_FOOD, true);
        myApplication.getUserInfo();
        // These labels are set in code each time the screen opens, not taken from the layout.
        textInfo.setText("信息手册");
        textIn.setText("签到");
        textNotice.setText("公告");

        switchAttendance.setSelected(hasPushAttendance);
        switchAnounce.setSelected(hasPushAnouncement);
        switchActivities.setSelected(hasPushActivities);
        swithFood.setSelected(hasPushFood);
        switchInfo.setSelected(hasPushBabyInfo);
    }
}
