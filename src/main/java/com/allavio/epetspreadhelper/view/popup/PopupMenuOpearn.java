/*
 * Builds a drop-down popup holding a grey ListView whose rows come from a list of strings through
 * ApplyCashTypeAdapter. The list and popup are created once in the constructor, item click and
 * long-click listeners are attached to the list, and show places the popup under an anchor view,
 * centred horizontally, until dismiss closes it.
 */
package com.allavio.epetspreadhelper.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.allavio.epetspreadhelper.adapter.ApplyCashTypeAdapter;

import java.util.List;

public class PopupMenuOpearn {

    private LayoutInflater inflater;

    private PopupWindow mPopupWindow;
    private ListView mListView;

    /**
     * width is the popup width in pixels. Each string in nums becomes one row through
     * ApplyCashTypeAdapter.
     */
    public PopupMenuOpearn(Context context,List<String> nums,int width) {
        inflater = LayoutInflater.from(context);
        inflate(context,nums,width);
    }

    private void inflate(Context context,List<String> nums,int width) {
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.parseColor("#E0E0E0"));
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setAdapter(new ApplyCashTypeAdapter(inflater,nums));
        // The height wraps the list, and the final true makes the popup focusable, so it receives
        // key events while shown.
        mPopupWindow = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup a non-null background drawable in place of a visible one.
        mPopupWindow.setBackgroundDrawable(new PictureDrawable(null));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (mListView != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public void setOnLongItemclickListener(AdapterView.OnItemLongClickListener clickListener){
        if (mListView != null) {
            mListView.setOnItemLongClickListener(clickListener);
        }
    }

    public void show(View anchorView) {
        // center the popup horizontally under the anchor
        int xoff =  mPopupWindow.getWidth()/2 - anchorView.getWidth()/2;
        // Refreshes the popup's layout state before it is shown.
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(anchorView, -xoff, 0);
    }

    public void dismiss() {
        // Safe to call when the popup is not showing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

}
