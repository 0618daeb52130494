/*
 * Payment screen for a chosen membership product. It shows the product and the logged-in account,
 * then lets the user pay through the wx or ali channel. Product and order objects arrive as
 * serializable intent extras named product and order. Each pay tap asks the server to create an
 * order for the product id, and an accepted response is passed to the IPay that PayFactory returns
 * for that channel. The screen stays registered on the default EventBus from initData until
 * onDestroy, and closes itself when an event of type 3 is posted.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.RspAliPay;
import com.belmera.kumababy.bean.RspMemberProduct;
import com.belmera.kumababy.bean.RspOrder;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.pay.IPay;
import com.belmera.kumababy.pay.PayFactory;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity {

    /**
     * 会员套餐名称
     */
    @BindView(R.id.memeber_product_name)
    TextView nameText;

    /**
     * 会员套餐总金额
     */
    @BindView(R.id.memeber_product_total)
    TextView totalText;

    /**
     * 会员套餐描述
     */
    @BindView(R.id.memeber_product_des)
    TextView desText;

    @BindView(R.id.loginname)
    TextView loginNameText;
    @BindView(R.id.pay_wx)
    View wxPayView;
    @BindView(R.id.pay_ali)
    View aliPayView;
    /**
     * Read from the product extra; when it is null, initData leaves the three product texts as the
     * layout set them.
     */
    RspMemberProduct.MemberProduct mMemberProduct;//选中的会员套餐
    RspOrder mOrderInfo;

    private SVProgressHUD svProgressHUD;

    /**
     * Logged-in user read in onCreate; its login name is shown as the ordering account.
     */
    private LoginInfo.UserInfoBean userInfoBean;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setViewType(4);
        setStatusBarColor(this, R.color.white);
        // Both extras and the user info are read before initData, which fills the views from them.
        userInfoBean = MyApplication.getInstance().getUserInfo();
        mMemberProduct = (RspMemberProduct.MemberProduct) getIntent().getSerializableExtra("product");
        mOrderInfo=(RspOrder)getIntent().getSerializableExtra("order");
        svProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        // EventBus throws if the same subscriber registers twice, so initData must run only once
        // per instance.
        EventBus.getDefault().register(this);
        if (mMemberProduct != null) {
            nameText.setText(mMemberProduct.getProductName());
            // Amount and period are joined into display strings: an amount of 99 and a period of
            // 12 give 99元, and 12个月 followed by the description.
            totalText.setText(mMemberProduct.getAmount()+"元");
            desText.setText(mMemberProduct.getValidPeriod()+"个月 "+mMemberProduct.getProductDesc());
        }
        loginNameText.setText("下单账号："+ userInfoBean.getLoginName());
        wxPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package check comes first, so no order is created when com.tencent.mm is not
                // installed.
                if (!isWeixinAvilible(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "您未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    svProgressHUD.showWithStatus("创建订单中...");
                    getWXOrder(mMemberProduct.getProductId());//获取wx订单
                }
            }
        });
        aliPayView = this.findViewById(R.id.pay_ali);
        aliPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAliOrder(mMemberProduct.getProductId());
            }
        });
    }

    /**
     * Any EventBusBean of type 3 closes the screen; null beans and other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusBean eventBusBean){
        if(eventBusBean!=null&&eventBusBean.getType()==3){
            finish();
        }
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("支付").setCallBack(new Style_1_Callback() {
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
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package looking for the exact name com.tencent.mm; a null or empty
        // list gives false. Static, so any context can be passed in.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    //创建微信订单
    private void getWXOrder(String productId){
        // productId is the only query parameter, and the request uses id 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.parentapp.example/ibaby-api/pay/order/wxpay", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Gson gson = new Gson();
                // The HUD shown in the click handler is closed before parsing, so it disappears
                // whatever the response holds.
                svProgressHUD.dismissImmediately();
                RspOrder order = gson.fromJson(response.get(), RspOrder.class);
                // Either a state of SUCCESS or an errcode of 0 counts as a created order, and the
                // parsed RspOrder is handed to the wx IPay.
                if("SUCCESS".equals(order.getState())||order.getMessageheader().getErrcode()==0){
                    IPay pay = PayFactory.getPayType(PayActivity.this, "wx");
                    pay.pay(order);
                }else{
                    ToastUtils.showToastCenter(PayActivity.this,"创建订单失败!");
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                // Transport failures and bad HTTP status codes show different toasts, so the two
                // cases can be told apart.
                svProgressHUD.dismissImmediately();
                ToastUtils.showToastCenter(PayActivity.this,"网络异常!");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                svProgressHUD.dismissImmediately();
                ToastUtils.showToastCenter(PayActivity.this,"服务器异常!");
            }
        });
    }
    //创建AliPay订单
    private void getAliOrder(String productId){
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.parentapp.example/ibaby-api/pay/order/alipay", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                svProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                RspAliPay order = gson.fromJson(response.get(), RspAliPay.class);
                // Only errcode 0 is accepted here, and the parsed RspAliPay goes to the ali IPay.
                if (order.getMessageheader().getErrcode() == 0) {
                    IPay pay = PayFactory.getPayType(PayActivity.this, "ali");
                    pay.pay(order);
                } else {
                    ToastUtils.showToastCenter(PayActivity.this,"创建订单失败!");
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                svProgressHUD.dismissImmediately();
                ToastUtils.showToastCenter(PayActivity.this,"网络异常!");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                svProgressHUD.dismissImmediately();
                ToastUtils.showToastCenter(PayActivity.this,"服务器异常!");
            }
        });
    }
}
