/*
 * Shows one announcement. The title, content and a friendly-formatted date come from Intent
 * extras, and an imageList extra of image URLs fills a two-column grid. Tapping a grid image
 * collects the ImageViews of the grid cells and opens the ImageWatcher overlay at the tapped one,
 * passing the same URL list. The activity registers itself as the viewer's loader, which fetches
 * each URL as a bitmap with Glide. While the viewer is visible, the back key goes to the viewer
 * instead of closing the page.
 */
package com.belmera.kumababy.parents.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.NoticeGridAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.others.GlideSimpleTarget;
import com.belmera.kumababy.widget.customeView.CustomRecyclerView;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.ImageWatcher;

import java.util.ArrayList;
import java.util.List;

public class AnounceDetailActivity extends BaseActivity implements ImageWatcher.Loader{

    @BindView(R.id.notice_detail_rv)
    CustomRecyclerView noticeDetailRv;
    @BindView(R.id.notice_detail_image)
    ImageWatcher noticeDetailImage;
    private NoticeGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anounce_detail);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this,R.color.white);
        initData();
    }

    private void initData() {
        String extra_name = getIntent().getStringExtra("title");
        String extra_desc = getIntent().getStringExtra("content");
        String extra_time = getIntent().getStringExtra("date");
        getIntent().getStringExtra("type");
        // Unchecked cast: the extra must be a Serializable List of URL strings. The same list
        // backs both the grid adapter and the image viewer.
        final List<String > imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        TextView name = findViewById(R.id.name);
        TextView desc = findViewById(R.id.desc);
        TextView time = findViewById(R.id.time);
        name.setText(extra_name);
        desc.setText(extra_desc);
        // The date extra goes through KuMaUtils.friendly_time instead of being shown raw.
        time.setText(KuMaUtils.friendly_time(extra_time));
        adapter = new NoticeGridAdapter(this, imageList);
        // Two columns, with vertical scrolling turned off on the layout manager so the grid does
        // not scroll on its own.
        noticeDetailRv.setLayoutManager(new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        noticeDetailRv.setHasFixedSize(true);
        noticeDetailRv.setAdapter(adapter);
        noticeDetailImage.setTranslucentStatus(KuMaUtils.calcStatusBarHeight(this)); // StatuBar透明状态栏
        noticeDetailImage.setErrorImageRes(R.mipmap.ic_launcher); // 加载失败的错误图
        noticeDetailImage.setLoader(this); // 指定图片加载器
        adapter.setOnItemClickListener(new NoticeGridAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // The cell views are gathered again on each tap, so they reflect the children
                // attached at that moment.
                List<ImageView> imageViews = addChildrenData();
                noticeDetailImage.show(view, imageViews, imageList);
            }
        });
    }
    /**
     * 添加子控件ImageView的数据
     */
    private List<ImageView> addChildrenData(){
        // Treats child i of the grid as the view for adapter item i, so every item must be
        // attached as a child when this runs.
        int count = adapter.getItemCount();
        List<ImageView> imageViews = new ArrayList<>();
        for(int i = 0; i < count; i++){
            ImageView imageView = noticeDetailRv.getChildAt(i).findViewById(R.id.iv_img);
            imageViews.add(imageView);
        }
        return imageViews;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the viewer is open, back goes to the viewer and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && noticeDetailImage.getVisibility() == View.VISIBLE) {
            noticeDetailImage.handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("详情").setCallBack(new Style_1_Callback() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View v) {}
        }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Image loading class
     * 图片加载器
     */
    @Override
    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
        // 加载静态图
        Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
    }

}
