/*
 * An immutable menu entry: icon is an int passed in with the two names, and nothing can change
 * after construction.
 */
package com.belmera.kumababy.bean;

/**
 * 首页菜单项: 名称、英文名、图标
 */
public class MainNaviBean {
    private String name;
    private String englishName;
    private int icon;

    public MainNaviBean(String name, String englishName, int icon) {
        this.name = name;
        this.englishName = englishName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getIcon() {
        return icon;
    }
}
