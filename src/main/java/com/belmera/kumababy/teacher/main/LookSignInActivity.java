/*
 * Shows a class's sign-in list for one day, split into a page of children who have not signed in
 * and a page of those who have. initView formats today as yyyy-MM-dd, builds the two SignFragment
 * pages and their tabs, and requests that day's list. Each reply with error code 0 updates the two
 * counters and hands each page its list and the day shown. The previous-day and next-day buttons
 * move currentdayTime by one calendar day and request again, so currentdayTime holds the day on
 * screen.
 */
package com.belmera.kumababy.teacher.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LookSignBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.teacher.fragment.SignFragment;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LookSignInActivity extends BaseActivity {

    @BindView(R.id.sign_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.sign_vp)
    ViewPager mViewPager;
    @BindView(R.id.last_day)
    ImageView lastDay;
    @BindView(R.id.next_day)
    ImageView nextDay;
    @BindView(R.id.current_choose_day)
    TextView currentDay;
    @BindView(R.id.sign_number)
    TextView signNumber;
    @BindView(R.id.not_sign_number)
    TextView notSignnumber;
    /**
     * Index 0 is the not-signed-in page and index 1 the signed-in page; the reply handler and the
     * tab labels depend on this order.
     */
    private List<SignFragment> fragmentList = new ArrayList<>();

    /**
     * One pattern parses and formats every day string, so request dates, header text and day
     * arithmetic share the yyyy-MM-dd form.
     */
    private SimpleDateFormat simpleDateFormat;

    private String currentdayTime;

    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_sign_in);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.parent_header);
        mSVProgressHUD = new SVProgressHUD(this);
        initView();
    }

    private void initView() {
        // SimpleDateFormat uses the device's default time zone, so "today" is the local date.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentdayTime = simpleDateFormat.format(new Date());
        currentDay.setText(currentdayTime);
        fragmentList.add(SignFragment.newInstance(1));
        fragmentList.add(SignFragment.newInstance(2));
        MyPagerAdapter viewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.addTab(mTabLayout.newTab().setText("未签到"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已签到"));
        // setupWithViewPager rebuilds the tabs from the adapter, which supplies no page titles, so
        // the two labels are set again after it; the addTab calls above are replaced.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("未签到");
        mTabLayout.getTabAt(1).setText("已签到");


        getSignInData(currentdayTime);
    }

    //请求签到接口
    private void getSignInData(final String date) {
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LookSignInActivity.this, 0,
                "https://api.kindergarten.example/ibaby-api/signin/class/user/list", params,
                RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        LookSignBean lookSignBean = new Gson().fromJson(response.get(), LookSignBean.class);
                        if (lookSignBean != null) {
                            if (lookSignBean.getMessageheader().getErrcode() == 0) {
                                // Concatenating with an empty string turns each count into text
                                // for setText.
                                signNumber.setText(""+lookSignBean.getSignInCount());
                                notSignnumber.setText(""+lookSignBean.getNotSignInCount());
                                // The field currentdayTime is passed, meaning the day shown when
                                // the reply arrives, which can differ from this request's date
                                // argument.
                                fragmentList.get(0).notifiDataChanged(lookSignBean.getNotSignInUserList(),currentdayTime);
                                fragmentList.get(1).notifiDataChanged(lookSignBean.getSignInUserList(),currentdayTime);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                    }
                });

    }


    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {

    }

    /**
     * back_close finishes the screen; the day arrows move currentdayTime one day, update the
     * header and then reload, so the new day shows while the request runs.
     */
    @OnClick({R.id.last_day, R.id.next_day,R.id.back_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_close:
                finish();
                break;
            case R.id.last_day:
                currentdayTime = getSpecifiedDayBefore(currentdayTime);
                currentDay.setText(currentdayTime);
                getSignInData(currentdayTime);
                break;
            case R.id.next_day:
                currentdayTime = getSpecifiedDayAfter(currentdayTime);
                currentDay.setText(currentdayTime);
                getSignInData(currentdayTime);
                break;
        }
    }

    /**
     * Parses the day, lowers the day of month by one and formats it back. Calendar.getInstance is
     * lenient, so day 0 rolls over to the last day of the previous month, and of the previous year
     * when the month was January.
     */
    private String getSpecifiedDayBefore(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = simpleDateFormat.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        String dayBefore = simpleDateFormat.format(c.getTime());
        return dayBefore;
    }

    /**
     * Mirrors getSpecifiedDayBefore one day later; a day past the month's end rolls into the next
     * month's first day.
     */
    public String getSpecifiedDayAfter(String specifiedDay){
        Calendar c = Calendar.getInstance();
        Date date=null;
        try {
            date = simpleDateFormat.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day=c.get(Calendar.DATE);
        c.set(Calendar.DATE,day+1);

        String dayAfter=simpleDateFormat.format(c.getTime());
        return dayAfter;

    }

    /**
     * Pages come straight from fragmentList by position. getItem runs only for pages the
     * FragmentManager does not already hold, as after the activity is recreated, so the page it
     * holds takes its place in fragmentList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Storing what super returns makes the reply handler update the pages actually
            // displayed rather than the two instances made in initView.
            SignFragment fragment = (SignFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }
    }
}
