/*
 * Abstract supplier of a title bar View; getTitleView is its only member.
 */
package com.belmera.kumababy.interfaces;

import android.view.View;

/**
 * 标题栏View接口；需将标题view设置成匹配父容器的宽度和高度
 */

public abstract class T_Factoryable {
   public abstract View getTitleView();
}
