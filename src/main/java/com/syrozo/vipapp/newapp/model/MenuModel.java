/*
 * Holds one menu entry: an integer type, an integer icon, a name, a hint, a click listener and a
 * checked flag, all set by the constructor and left public and mutable.
 */
package com.syrozo.vipapp.newapp.model;

import android.view.View;

public class MenuModel {
    public boolean checked;
    public View.OnClickListener click;
    public String hint;
    public int icon;
    public String name;
    public int type;

    public MenuModel(int type, int icon, String name, String hint, View.OnClickListener click, boolean checked) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.hint = hint;
        this.click = click;
        this.checked = checked;
    }
}
