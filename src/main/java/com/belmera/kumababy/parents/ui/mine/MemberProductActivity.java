/*
 * Shows the user's membership details and, for users whose type is not 0, a selectable product
 * list to buy from. onCreate reads the user info from the application, then calls initData.
 * initData registers with EventBus, fills the header through setPayStatus and, when products
 * apply, loads them and wires selection and purchase; the chosen product goes to PayActivity as an
 * extra. A type 3 EventBus event later triggers checkPayResult after one second. checkPayResult
 * copies fresh pay fields from the server into the user object and redraws the header.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.RspMemberProduct;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberProductActivity extends BaseActivity {
    @BindView(R.id.member_productlist)
    RecyclerView mListView;
    @BindView(R.id.member_tobuy)
    TextView buyBtn;
    @BindView(R.id.member_info_layout)
    LinearLayout memberInfoLayout;
    @BindView(R.id.member_name)
    TextView memName;
    @BindView(R.id.member_time_start)
    TextView memStart;
    @BindView(R.id.member_time_end)
    TextView memEnd;
    @BindView(R.id.huiyuan_tv_youhui)
    TextView huiyuanYouhui;

    ProductAdapter mAdapter = null;
    /**
     * Shared with ProductAdapter and refilled in place, so positions from adapter clicks index it
     * directly.
     */
    private List<RspMemberProduct.MemberProduct> mMemberList;
    /**
     * Stays null until a row is tapped; the buy button checks it and shows a toast instead of
     * opening payment.
     */
    RspMemberProduct.MemberProduct mSelectedProduct;
    private MyApplication myApplication;
    /**
     * User object from the application. checkPayResult updates it in place and setPayStatus reads
     * the header values from it.
     */
    private LoginInfo.UserInfoBean userInfoBean;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberproduct);
        // Read before initData because initData uses it for both setPayStatus and the user type
        // check.
        userInfoBean = MyApplication.getInstance().getUserInfo();
        setViewType(4);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy. EventBus throws on a second registration
        // of the same subscriber, so initData must run only once per instance.
        EventBus.getDefault().register(this);
        mMemberList = new ArrayList<>();
        // The header is filled for every user type, before any products load.
        setPayStatus();
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mAdapter = new ProductAdapter(this, mMemberList);
        mListView.setAdapter(mAdapter);
        // User type 0 gets only the membership header: the list, buy button and huiyuanYouhui view
        // are hidden and nothing is fetched. As a result, neither click listener is ever set.
        if (userInfoBean.getUserType() == 0) {
            mListView.setVisibility(View.GONE);
            buyBtn.setVisibility(View.GONE);
            huiyuanYouhui.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
            huiyuanYouhui.setVisibility(View.VISIBLE);
            mSVProgressHUD.showWithStatus("加载中...");
            getProductList();
            mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClickListener(View itemView, int position) {
                    // selected moves the highlight. Keeping the product object itself means a
                    // later list refresh does not change what is bought.
                    mAdapter.selected(position);
                    mSelectedProduct = mMemberList.get(position);
                }
            });
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedProduct != null) {
                        Intent intent = new Intent(MemberProductActivity.this, PayActivity.class);
                        // Passing the product through putExtra requires MemberProduct to be
                        // Serializable or Parcelable.
                        intent.putExtra("product", mSelectedProduct);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "请选择会员类型", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            if (eventBusBean.getType() == 3) {
                mSVProgressHUD.showWithStatus("正在获取支付结果..");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPayResult();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("会员信息").setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    /**
     * Fetches products with what 1. Only errcode 0 with a non-empty list replaces the rows; an
     * empty or missing list keeps the old ones. Failures close the HUD and show a centered toast
     * that differs for network and server errors.
     */
    private void getProductList() {
        HashMap<String, String> params = new HashMap<String, String>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "http://app.example/ibaby-api/pay/product/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Gson gson = new Gson();
                mSVProgressHUD.dismissImmediately();
                RspMemberProduct rspMemberProduct = gson.fromJson(response.get(),
                        RspMemberProduct.class);
                if (rspMemberProduct.getMessageheader().getErrcode() == 0) {
                    if (rspMemberProduct.getProductList() != null && rspMemberProduct
                            .getProductList().size() > 0) {
                        mMemberList.clear();
                        mMemberList.addAll(rspMemberProduct.getProductList());
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                ToastUtils.showToastCenter(MemberProductActivity.this, "网络异常!");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                ToastUtils.showToastCenter(MemberProductActivity.this, "服务器异常!");
            }
        });
    }

    /**
     * Fetches the user detail with what 2. On errcode 0 it copies pay status, start date and end
     * date into userInfoBean and redraws the header; any other errcode shows the server's errmsg.
     * Failures only close the HUD.
     */
    private void checkPayResult() {
        HashMap<String, String> params = new HashMap<String, String>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 2, "http://app.example/ibaby-api/user/detail", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                Gson gson = new Gson();
                LoginInfo login = gson.fromJson(response.get(), LoginInfo.class);
                if (login.getMessageheader().getErrcode() == 0) {
                    userInfoBean.setPayStatus(login.getUser().getPayStatus());
                    userInfoBean.setStartDate(login.getUser().getStartDate());
                    userInfoBean.setEndDate(login.getUser().getEndDate());
                    setPayStatus();
                } else {
                    ToastUtils.showToastCenter(MemberProductActivity.this, login.getMessageheader()
                            .getErrmsg());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * Always makes the member block visible, then fills the name and dates from userInfoBean. An
     * empty raw date clears its text. An empty result from dateFormat still shows the label
     * string, with an empty value: a start date the formatter turns into "" shows just the
     * activation label.
     */
    private void setPayStatus() {
        memberInfoLayout.setVisibility(View.VISIBLE);
        memName.setText(getString(R.string.member_name, userInfoBean.getBabyName()));
        if (!TextUtils.isEmpty(userInfoBean.getStartDate())) {
            String startDate = KuMaUtils.dateFormat(userInfoBean.getStartDate());
            memStart.setText(getString(R.string.member_activate, TextUtils.isEmpty(startDate) ? "" : startDate));
        } else {
            memStart.setText("");
        }
        if (!TextUtils.isEmpty(userInfoBean.getEndDate())) {
            String endDate = KuMaUtils.dateFormat(userInfoBean.getEndDate());
            memEnd.setText(getString(R.string.member_end, TextUtils.isEmpty(endDate) ? "" : endDate));
        } else {
            memEnd.setText("");
        }
    }


    /**
     * Static, so it holds no implicit reference to the activity. It keeps the shared list plus one
     * selectedPos index, where -1 means no row is highlighted.
     */
    private static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter
            .ProductViewHolder> {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<RspMemberProduct.MemberProduct> mMemberList;
        private OnRecyclerItemClickListener onRecyclerItemClickListener;

        public ProductAdapter(Context context,
                              List<RspMemberProduct.MemberProduct> mMemberList) {
            this.mContext = context;
            this.mMemberList = mMemberList;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener
                                                           onRecyclerItemClickListener) {
            this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        }

        int selectedPos = -1;

        /**
         * Rebinds every row so the old highlight is cleared and the new one drawn; moving from 2
         * to 5 repaints both rows.
         */
        public void selected(int pos) {
            selectedPos = pos;
            notifyDataSetChanged();
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(mLayoutInflater.inflate(R.layout.item_memberproduct,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, final int position) {
            RspMemberProduct.MemberProduct product = mMemberList.get(position);
            holder.name.setText(product.getProductName());
            holder.total.setText(product.getAmount() + "元");
            holder.des.setText(product.getValidPeriod() + "个月 " + product.getProductDesc());
            if (selectedPos == position) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color
                        .member_selected));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerItemClickListener != null) {
                        onRecyclerItemClickListener.onItemClickListener(v, position);
                    }
                }
            });
        }

        /**
         * Returns 0 for every row; stable ids are never enabled in this adapter, so RecyclerView
         * does not rely on this value.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return mMemberList == null ? 0 : mMemberList.size();
        }

        /**
         * Looks up each text view once when the holder is created, so binding only sets text and
         * background.
         */
        public static class ProductViewHolder extends RecyclerView.ViewHolder {
            TextView name = null;
            TextView total = null;
            TextView des = null;

            public ProductViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.memeber_product_name);
                total = (TextView) view.findViewById(R.id.memeber_product_total);
                des = (TextView) view.findViewById(R.id.memeber_product_des);
            }
        }
    }
}
