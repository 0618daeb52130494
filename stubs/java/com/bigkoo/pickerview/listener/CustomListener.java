// Stands in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener: receives the
// root of the caller's own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
