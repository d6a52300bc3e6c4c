/*
 * Base for AppCompat activities that removes the title bar before super.onCreate and leaves
 * initView and initData to subclasses.
 */
package com.allavio.epetspreadhelper.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        super.onCreate(savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initData();
}
