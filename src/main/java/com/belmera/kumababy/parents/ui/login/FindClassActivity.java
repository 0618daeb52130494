/*
 * Second step of choosing a child's class. It reads the schoolId extra that FindSchoolActivity
 * puts on its Intent, requests that school's classes with a GET, and lists their names in a
 * vertical RecyclerView. The rows live in the activity's dataList, which ClassAdapter both fills
 * and reads. Tapping a row posts the current user's id together with the chosen classId. Only a
 * successful reply moves on, opening LoginActivity and finishing this screen; a failed request
 * shows a retry toast and leaves the list in place.
 */
package com.belmera.kumababy.parents.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmera.kumababy.LoginActivity;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.RspClass;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindClassActivity extends BaseActivity {
    private RecyclerView mListView;
    private ClassAdapter classAdapter;
    /**
     * Backing list shared with ClassAdapter. setDatas replaces its contents in place, and the
     * field is assigned only here, so it is never null.
     */
    private List<RspClass.Class> dataList = new ArrayList<>();
    /**
     * Id of the school whose classes are listed; it is null if the launching Intent carries no
     * schoolId extra.
     */
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_class);
        setViewType(VIEW_CONTENT);
        setSwipeBackEnable(false);
        initData();
    }

    /**
     * Reads the extra, issues the class request, then creates the adapter and attaches it with a
     * vertical LinearLayoutManager. The list stays empty until onSuccess hands the parsed classes
     * to setDatas.
     */
    private void initData() {
        schoolId = getIntent().getStringExtra("schoolId");
        mListView = findViewById(R.id.findclass_list);
        getClassList(schoolId);
        classAdapter = new ClassAdapter(FindClassActivity.this);
        mListView.setLayoutManager(new LinearLayoutManager(FindClassActivity.this, LinearLayoutManager.VERTICAL, false));
        mListView.setAdapter(classAdapter);
    }

    /**
     * Sends schoolId as a GET parameter. On success Gson parses the whole body into RspClass, and
     * its classs list replaces the current rows. Failures and error response codes are ignored, so
     * the list stays as it was.
     */
    private void getClassList(String schoolId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolId", schoolId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(FindClassActivity.this, 1,
                "http://api.example/baby/classes/baby-nursery-school!listClassApp.action",
                params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        RspClass classDatas = gson.fromJson(response.get(), RspClass.class);
                        classAdapter.setDatas(classDatas.classs);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    /**
     * Links the logged-in user to the tapped class: userId comes from the application-wide user
     * info and classId comes from the row.
     */
    private void saveClassInfo(String calssId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
        params.put("classId", calssId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(FindClassActivity.this, 1,
                "http://api.example/baby/account/user!saveUserClassApp.action",
                params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        // The flow continues to LoginActivity only after the save succeeds.
                        // finish() removes this screen from the back stack.
                        Intent intent = new Intent(FindClassActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        Toast.makeText(FindClassActivity.this, "信息保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setCenterString("找班级").setLeftImgRes(-1).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public ClassAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces every row: it clears the shared list, copies in the new one and redraws all
         * rows. list must not be null, because addAll throws NullPointerException on null.
         */
        public void setDatas(List<RspClass.Class> list) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the school list's item layout; ViewHolder finds the name TextView through
            // item_findschooll_name.
            View v = mLayoutInflater.inflate(R.layout.item_findschool_listitem, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Declared final so the click listener captures this row's class; a tap calls
            // saveClassInfo with its classId.
            final RspClass.Class classItem = dataList.get(position);
            holder.name.setText(classItem.className);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveClassInfo(classItem.classId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.item_findschooll_name);
            }
        }
    }
}
