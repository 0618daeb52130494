/*
 * Callbacks for four popup menu actions, each receiving the clicked item's position.
 */
package com.belmera.kumababy.interfaces;

/**
 * 弹出菜单条目点击监听
 */

public interface OnItemClickPopupMenuListener {
    void onItemClickTranslation(int position);

    void onItemClickHideTranslation(int position);

    void onItemClickCollection(int position);

    void onItemClickCopy(int position);
}
