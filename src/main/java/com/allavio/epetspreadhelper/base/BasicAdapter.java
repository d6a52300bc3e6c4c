/*
 * Base adapter that stores the inflater, the row layout id, the array of child view ids and an
 * item click callback. Subclasses read these through getInflater, getView and getViewId when
 * building rows. Clicks inside rows go through Click, which forwards to the callback or logs a
 * warning when none is set.
 */
package com.allavio.epetspreadhelper.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.allavio.epetspreadhelper.listenner.OnItemClickTypeListener;
import com.allavio.epetspreadhelper.util.EpetLog;

/**
 * adapter基类
 *
 */
public abstract class BasicAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private int[] mViewId;
    private int mView;
    private OnItemClickTypeListener typeListener;

    /*销毁临时数据*/
    public void onDestory() {
        // After this the adapter can no longer inflate rows or deliver clicks, though the layout
        // id is kept.
        mInflater = null;
        mViewId = null;
        typeListener = null;
    }

    /*设置adapter内控件点击回调*/
    public void setClickListener(OnItemClickTypeListener typeListener) {
        this.typeListener = typeListener;
    }

    /*adapter内控件点击回调*/
    public void Click(int type, int posi, Object... objs) {
        if (typeListener != null)
            typeListener.Click(type, posi, objs);
        else
            EpetLog.w("BasicAdapter.Click：请先实现回调接口");
    }

    /*构造方法*/
    public BasicAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    /*构造方法*/
    public BasicAdapter(LayoutInflater inflater, int layout, int[] viewId) {
        this(inflater);
        this.mView = layout;
        this.mViewId = viewId;
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    protected int getView() {
        return mView;
    }

    protected int[] getViewId() {
        return mViewId;
    }

    /**
     * 设置UI
     */
    public void setLayout(View view, int width, int height) {
        // The view must already have layout params, such as after inflation into a parent, because
        // getLayoutParams returns null otherwise.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

}
