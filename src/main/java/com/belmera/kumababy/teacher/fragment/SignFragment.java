/*
 * Shows a four-column grid of users whose contents are pushed in from outside through
 * notifiDataChanged, and opens LookPersonSignActivity for the tapped user. newInstance stores an
 * int argument that onCreate copies into type. onCreateView inflates the layout once and runs
 * initView, which creates the adapter over the shared timeListBeanList. notifiDataChanged must
 * therefore only be called after the view has been created, because it uses that adapter.
 */
package com.belmera.kumababy.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.SignInGridAdapter;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.teacher.main.LookPersonSignActivity;

import java.util.ArrayList;
import java.util.List;

public class SignFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores its int and from which onCreate reads it back into
     * type.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int type;

    /**
     * This one list instance is shared with the adapter, so notifiDataChanged changes its contents
     * in place rather than replacing the reference.
     */
    private List<UserListBean> timeListBeanList = new ArrayList<>();
    private SignInGridAdapter signInGridAdapter;

    private Context mContext;
    private View contentView;
    /**
     * The date that goes with the current list; it is null until the first notifiDataChanged call
     * and is passed as the "date" extra on item click.
     */
    private String currentdayTime;

    public SignFragment() {
        // Required empty public constructor
    }

    public static SignFragment newInstance(int param1) {
        SignFragment fragment = new SignFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        // The inflated view is kept across view re-creation, so a returning fragment reuses the
        // same hierarchy, while initView still runs each time and attaches a fresh adapter over
        // the same list.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sign_fragment, null);
        }
        initView(contentView);

        return contentView;
    }

    private void initView(View contentView) {
        RecyclerView signRv = contentView.findViewById(R.id.sign_rv);
        // A GridLayoutManager with span count 4, so for example 10 users fill rows of 4, 4 and 2.
        signRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        signInGridAdapter = new SignInGridAdapter(mContext, timeListBeanList);
        signRv.setAdapter(signInGridAdapter);
        signInGridAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent = new Intent(mContext, LookPersonSignActivity.class);
                intent.putExtra("date", currentdayTime);
                // position indexes the same list the adapter displays, so the tapped cell maps
                // directly to its UserListBean and its userId.
                intent.putExtra("userId", timeListBeanList.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Copies the caller's items into the existing list so the adapter's reference stays valid,
     * then redraws the whole grid; passing an empty list clears the grid.
     */
    public void notifiDataChanged(List<UserListBean> timeListBeanList ,String currentdayTime){
        this.currentdayTime = currentdayTime;
        this.timeListBeanList.clear();
        this.timeListBeanList.addAll(timeListBeanList);
        signInGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
