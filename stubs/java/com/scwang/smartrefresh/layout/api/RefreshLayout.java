// Stands in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (the layout
// handed to the refresh listeners; the app calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
