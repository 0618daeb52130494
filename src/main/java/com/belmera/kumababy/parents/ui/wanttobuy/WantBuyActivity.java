/*
 * Shows a screen whose entire content is the activity_want_buy layout, with no behaviour beyond
 * inflating it on creation.
 */
package com.belmera.kumababy.parents.ui.wanttobuy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belmera.kumababy.R;

public class WantBuyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_buy);
    }
}
