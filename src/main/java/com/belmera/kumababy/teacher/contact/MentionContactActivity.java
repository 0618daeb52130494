/*
 * Shows a letter-indexed list of contacts for picking someone to mention in a chat. It first fills
 * the list from users cached in Realm under the current user's id, then replaces it with the list
 * fetched from the server and writes that back to the cache. Both sources go through filledData,
 * which gives each entry a section letter, and are sorted with PinyinComparator before the adapter
 * is notified, so the side bar's letter lookup works on grouped rows. Tapping a row hands that
 * user to the IM mention manager and closes the screen; the Realm instance lives from onCreate to
 * onDestroy.
 */
package com.belmera.kumababy.teacher.contact;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.SortAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.ContactGroupBean;
import com.belmera.kumababy.bean.ContactListBean;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.PinyinComparator;
import com.belmera.kumababy.widget.customeView.PinyinUtils;
import com.belmera.kumababy.widget.customeView.SideBar;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MentionContactActivity extends BaseActivity {
    @BindView(R.id.contact_mention_rv)
    RecyclerView mRecyclerView;
    /**
     * Kept as a field because the side-bar listener scrolls through it; it is assigned later in
     * initView, but still before any touch can be delivered.
     */
    LinearLayoutManager manager;
    @BindView(R.id.contact_mention_sideBar)
    SideBar sideBar;
    @BindView(R.id.contact_dialog_tv)
    TextView   contact_dialogTv;

    private SortAdapter adapter;
    /**
     * Rows shown by SortAdapter, handed to it at construction; every refresh clears and refills
     * this same list object and then calls notifyDataSetChanged, and item clicks index into it by
     * position.
     */
    private List<UserListBean> SourceDateList;

    private MyApplication  myApplication;
    /**
     * Opened in onCreate and closed in onDestroy, while network callbacks can still arrive after
     * that.
     */
    private Realm          realm;
    private SVProgressHUD  mSVProgressHUD;
    private PinyinComparator pinyinComparator;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_mention);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        realm = Realm.getDefaultInstance();
        initView();
    }

    private void initView() {
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(contact_dialogTv);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no entry carries that letter, so the list keeps its current
                // scroll position.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }

            }
        });
        // The list must exist before the adapter is built, because the adapter is given this
        // object.
        SourceDateList = new ArrayList<>();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SortAdapter(this, SourceDateList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The tapped row's user becomes an IM UserInfo; appending "" turns a null photo
                // into the text "null" before Uri.parse, and finish returns straight to the chat.
                UserListBean userInfo = SourceDateList.get(position);
                RongMentionManager.getInstance().mentionMember(new UserInfo(userInfo.getUserId(), userInfo.getName(), Uri.parse(userInfo.getHeadPhoto() + "")));
                finish();
            }
        });
        // The cache read runs inside a write transaction, begun only if none is already open and
        // committed once the list is filled.
        if (!realm.isInTransaction()) realm.beginTransaction();
        // Only users stored under the logged-in user's id are loaded; addToRealmUser stamps that
        // same id on every bean it saves.
        RealmResults<UserListBean> resultsRecevier = realm.where(UserListBean.class).equalTo("receiverUserId", myApplication.getUserInfo().getUserId()).findAll();
        // With nothing cached the list stays empty until the network reply arrives.
        if (resultsRecevier != null && resultsRecevier.size() > 0) {
            SourceDateList.clear();
            for (UserListBean userListBean : resultsRecevier) {
                SourceDateList.add(userListBean);
            }
            // Letters are assigned before sorting, and the sort happens before notifying, so rows
            // with the same letter sit together when drawn.
            filledData(SourceDateList);
            Collections.sort(SourceDateList, pinyinComparator);
            adapter.notifyDataSetChanged();
        }
        realm.commitTransaction();
        // The indicator stays up until one of the three callbacks of requestMemembersAndGroup
        // dismisses it.
        mSVProgressHUD.showWithStatus("加载中...");
        requestMemembersAndGroup();
    }

    /**
     * Fetches the class user list as a ContactListBean and applies it the same way as
     * requestMemembersAndGroup: on errcode 0 it replaces, letters, sorts, refreshes and caches the
     * list.
     */
    private void requestMemembers() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this,
                0,
                "https://api.school.example/ibaby-api/school/class/user/list",
                params,
                RequestMethod.GET,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ContactListBean contactListBean = new Gson().fromJson(response.get(), ContactListBean.class);
                        // A null parse result or a non-zero errcode leaves the current list and
                        // cache as they were; the indicator is already gone either way.
                        if (contactListBean != null && contactListBean.getMessageheader().getErrcode() == 0) {
                            List<UserListBean> userBeanList = contactListBean.getUserList();
                            SourceDateList.clear();
                            SourceDateList.addAll(userBeanList);
                            filledData(SourceDateList);
                            Collections.sort(SourceDateList, pinyinComparator);
                            adapter.notifyDataSetChanged();
                            addToRealmUser();
                        }

                    }

                    @Override public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }

                    @Override public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                });
    }

    /**
     * Fetches the contact list as a ContactGroupBean, of which only the user list is used, and
     * replaces whatever the cache supplied.
     */
    private void requestMemembersAndGroup() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this,
                0,
                "https://api.school.example/ibaby-api/rongcloudim/contact/list",
                params,
                RequestMethod.GET,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        ContactGroupBean contactListBean = new Gson().fromJson(response.get(), ContactGroupBean.class);
                        if (contactListBean != null && contactListBean.getMessageheader().getErrcode() == 0) {
                            List<UserListBean> userBeanList = contactListBean.getUserList();
                            SourceDateList.clear();
                            SourceDateList.addAll(userBeanList);
                            filledData(SourceDateList);
                            Collections.sort(SourceDateList, pinyinComparator);
                            adapter.notifyDataSetChanged();
                            // Caching comes after the UI refresh and stores the beans with their
                            // letters already set.
                            addToRealmUser();
                        }

                    }

                    @Override public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }

                    @Override public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                });
    }

    /**
     * Saves every entry of SourceDateList to Realm tagged with the current user's id, so the query
     * in initView finds them next time; copyToRealmOrUpdate overwrites records with the same
     * primary key instead of adding duplicates.
     */
    private void addToRealmUser() {
        // A list that arrives after the screen closed finds its Realm closed too.
        if (realm.isClosed()) return;
        if (!realm.isInTransaction()) realm.beginTransaction();
        for (UserListBean bean : SourceDateList) {
            bean.setReceiverUserId(myApplication.getUserInfo().getUserId());
            realm.copyToRealmOrUpdate(bean);
        }
        realm.commitTransaction();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override protected View getTopBar() {
        // Title bar with a back arrow that finishes the screen; the right-side action does
        // nothing.
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString("联系人").setCallBack(new Style_1_Callback() {
            @Override public void leftClick() {
                finish();
            }

            @Override public void rightClick(View view) {

            }
        }).build().getTitleView();
    }

    @Override protected void reLoad() {

    }

    /**
     * 为其中数据填字母按标
     *
     * @param date
     */
    private void filledData(List<UserListBean> date) {
        // Each letter is the first character of the name's pinyin, upper-cased: pinyin starting
        // with "z" gives "Z", while a digit or symbol fails the [A-Z] match and gives "#".
        for (UserListBean user : date) {
            String sortString = PinyinUtils.getPingYin(user.getName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                user.setLetters(sortString.toUpperCase());
            } else {
                user.setLetters("#");
            }
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Keeps users whose name contains filterStr or whose getFirstSpell value starts with it
        // as-is, lower-cased or upper-cased; if that value is "ZS", input "zs" matches through the
        // lower-cased form and "ZS" through the original.
        List<UserListBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter uses SourceDateList itself, so the sort below reorders the shared
            // list in place before it goes to updateList.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (UserListBean sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateList(filterDateList);
    }


}
