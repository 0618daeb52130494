/*
 * Shows the recipe images for one day in a two-column grid, starting with today. The day changes
 * either from the date header or from the calendar dialog in the title bar. Both routes set
 * currentdayTime and call requestCookBean, which posts that date, replaces cookbookList on success
 * and switches between the grid and the empty-state layout. Tapping a grid item opens its
 * comma-separated image paths in the image picker library's ImagePreviewDelActivity, starting at
 * the first.
 */
package com.belmera.kumababy.parents.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.ParentCookAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.CookBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnChooseCalendarListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.widget.customDialog.CalendarDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.DataHeadView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 家长按日期查看菜谱
 */

public class ParentCookBActivity extends BaseActivity implements ParentCookAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.send_pic_recyclerView)
    RecyclerView sendRecyclerView;
    @BindView(R.id.cookbook_head)
    DataHeadView dataHeadView;
    @BindView(R.id.recipe_empty_ll)
    LinearLayout recipeEmptyLl;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Pattern yyyy-MM-dd, used only to format today's date in initData.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Day being shown, as yyyy-MM-dd text; sent as the date parameter and given to the calendar
     * dialog as its starting day.
     */
    private String currentdayTime;
    private ParentCookAdapter adapter;
    /**
     * List given to the adapter; requestCookBean clears and refills it, and onItemClick reads it
     * by position.
     */
    private ArrayList<CookBean.CookbookListBean> cookbookList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_cook_b);
        setStatusBarColor(this, R.color.white);
        setViewType(VIEW_CONTENT);
        mSVProgressHUD = new SVProgressHUD(this);
        initImagePicker();
        // initView must run before initData, because the first request is sent from initData and
        // its callback uses cookbookList and adapter, which initView creates.
        initView();
        initData();
    }
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Configures the shared ImagePicker instance with a Glide loader; the preview opened in
        // onItemClick belongs to the same library.
        imagePicker.setImageLoader(new GlideImageLoader());

    }


    private void initView() {
        cookbookList = new ArrayList<>();
        adapter = new ParentCookAdapter(ParentCookBActivity.this, cookbookList);
        // setHasFixedSize tells RecyclerView that data changes do not change the view's own size.
        sendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        sendRecyclerView.setHasFixedSize(true);
        sendRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted with the device's default locale and time zone.
        currentdayTime = simpleDateFormat.format(new Date());
        // Header date changes reload recipes for the new day; calendar choices reach the header by
        // another route, through onCalendarDialogListener.
        dataHeadView.setOnDateChangeListener(new DataHeadView.OnDateChangeListener() {
            @Override
            public void onDateChanged(String date) {
                currentdayTime = date;
                requestCookBean();
            }
        });
        requestCookBean();
    }

    private void requestCookBean(){
        // Shown on every request; each callback dismisses it.
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("date",currentdayTime);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://service.example/ibaby-api/cookbook/list", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                CookBean cookBean = gson.fromJson(response.get(), CookBean.class);
                // On a nonzero errcode the previous items and the grid or empty-state visibility
                // stay as they were.
                if (cookBean.getMessageheader().getErrcode() == 0){
                    cookbookList.clear();
                    cookbookList.addAll(cookBean.getCookbookList());
                    adapter.setImages(cookbookList);
                    setViewStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failures only hide the dialog, so the grid keeps showing its earlier content.
                mSVProgressHUD.dismissImmediately();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
            }
        });

    }

    private void setViewStatus(){
        // size() is never negative, so this branch matches only an empty list and shows the
        // empty-state layout instead of the grid.
        if (cookbookList.size() <= 0){
            sendRecyclerView.setVisibility(View.GONE);
            recipeEmptyLl.setVisibility(View.VISIBLE);
        }else{
            sendRecyclerView.setVisibility(View.VISIBLE);
            recipeEmptyLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getTopBar() {
        // Back arrow finishes the activity; the calendar icon on the right opens the date dialog.
        return new CustomerTitleView_1.Builder(this)
                .setCenterString("食谱")
                .setRightImg(R.mipmap.ic_calendar)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        ParentCookBActivity.this.finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        showCalendarDialog();
                    }
                }).build().getTitleView();
    }

    private void showCalendarDialog() {
        // The dialog opens on the day currently shown.
        CalendarDialog calendarDialog = new CalendarDialog(this, currentdayTime);
        calendarDialog.setOnChooseCalendarListener(new OnChooseCalendarListener() {
            @Override
            public void onCalendarChoosed(String date, String week) {
                currentdayTime = date;
                // The header is told the date and weekday here because this change did not come
                // from the header; its own changes go through onDateChanged.
                dataHeadView.onCalendarDialogListener(date, week);
                requestCookBean();
            }
        });
        calendarDialog.show();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onItemClick(View view, int position) {
        CookBean.CookbookListBean cookbookListBean = cookbookList.get(position);
        ArrayList<ImageItem> imageListItem = new ArrayList<>();
        // Items with an empty or null image path open nothing.
        if (!TextUtils.isEmpty(cookbookListBean.getImgPath())){
            // Each comma-separated path becomes one ImageItem in order; for example, "a.jpg,b.jpg"
            // gives two items, and the preview starts at index 0.
            String[] images = cookbookListBean.getImgPath().split(",");
            for (int x = 0; x < images.length;x++){
                ImageItem imageItem = new ImageItem();
                imageItem.path = images[x];
                imageListItem.add(imageItem);
            }
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, imageListItem);
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("if_delete_show", false);
            startActivity(intentPreview);
        }
    }
}
