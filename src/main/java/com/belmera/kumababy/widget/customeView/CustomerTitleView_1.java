/*
 * Inflates a title bar layout and configures it from a Builder: a left image, centre text, and
 * optional right text and right image. The constructor is private, so instances come only from
 * Builder.build(), which reads the builder's fields at that moment. Clicks are wired only when a
 * callback was supplied. The left image calls leftClick, and both right views share one listener
 * that passes the clicked view to rightClick. getTitleView returns the inflated view for the
 * caller to attach.
 */
package com.belmera.kumababy.widget.customeView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.interfaces.T_Factoryable;

/**
 * 标题栏：左侧图片按钮、中间标题、右侧文字或图片按钮
 */
public class CustomerTitleView_1 extends T_Factoryable {
    private final View titleView;

    private CustomerTitleView_1(final Builder builder) {
        // The view is inflated with no parent, so layout params from the XML root are not applied
        // until the caller adds it to a container.
        titleView = LayoutInflater.from(builder.context).inflate(R.layout.title_view_1, null);
        ImageView left = titleView.findViewById(R.id.title_left_img);
        TextView center = titleView.findViewById(R.id.title_center_text);
        TextView rightText = titleView.findViewById(R.id.title_right_text);
        ImageView rightImg = titleView.findViewById(R.id.title_right_img);
        center.setText(builder.centerString);
        // A zero or negative resource id hides the left image but keeps its space (INVISIBLE
        // rather than GONE), so the centre title does not shift.
        if (builder.leftImgRes > 0) {
            left.setImageResource(builder.leftImgRes);
        } else {
            left.setVisibility(View.INVISIBLE);
        }
        // The right text and right image are made visible only when supplied; otherwise they keep
        // whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(builder.rightString)) {
            rightText.setText(builder.rightString);
            rightText.setVisibility(View.VISIBLE);
        }
        if (builder.rightImgRes > 0) {
            rightImg.setImageResource(builder.rightImgRes);
            rightImg.setVisibility(View.VISIBLE);
        }
        if (builder.callBack != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.callBack.leftClick();
                }
            });
            // Both right views share this listener. rightClick receives the actual view, so a
            // caller showing both can tell them apart by id.
            View.OnClickListener rightClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.callBack.rightClick(v);
                }
            };
            rightText.setOnClickListener(rightClick);
            rightImg.setOnClickListener(rightClick);
        }
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    public static class Builder {
        private final Context context;
        /**
         * Resource ids default to 0, which the constructor treats as absent.
         */
        private int leftImgRes;
        private String centerString;
        private String rightString;
        private int rightImgRes;
        private Style_1_Callback callBack;

        public Builder(Context context) {
            this.context = context;
        }

        /** 左侧图片，-1 表示不显示 */
        public Builder setLeftImgRes(int leftImgRes) {
            this.leftImgRes = leftImgRes;
            return this;
        }

        public Builder setCenterString(String centerString) {
            this.centerString = centerString;
            return this;
        }

        public Builder setRightString(String rightString) {
            this.rightString = rightString;
            return this;
        }

        public Builder setRightImg(int rightImgRes) {
            this.rightImgRes = rightImgRes;
            return this;
        }

        public Builder setCallBack(Style_1_Callback callBack) {
            this.callBack = callBack;
            return this;
        }

        public CustomerTitleView_1 build() {
            return new CustomerTitleView_1(this);
        }
    }
}
