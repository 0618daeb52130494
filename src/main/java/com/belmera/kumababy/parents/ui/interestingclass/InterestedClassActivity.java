/*
 * Shows the activity_interested_class layout and nothing more; the activity loads no data and
 * keeps no state of its own.
 */
package com.belmera.kumababy.parents.ui.interestingclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belmera.kumababy.R;

public class InterestedClassActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested_class);
    }
}
