/*
 * Shows a user's name from a JSON object in a single text view inflated from its layout. setData
 * fills the view, and the view is ready for it once any constructor has run initViews.
 */
package com.allavio.epetspreadhelper.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.view.BaseLinearLayout;
import com.allavio.epetspreadhelper.view.TextView;

import org.json.JSONObject;

public class MainUserView extends BaseLinearLayout implements View.OnClickListener {

    private TextView nameTV;

    private String userName = "";
    private String phoneNumber = "";

    public MainUserView(Context context) {
        super(context);
        initViews(context);
    }

    public MainUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        // Attaching the inflated layout to this view lets findViewById below locate nameTV.
        inflater.inflate(R.layout.view_main_user_layout, this, true);


        nameTV = (TextView) findViewById(R.id.nameTV);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void setData(JSONObject data) {
        // A null object leaves the current text alone; a missing "username" key shows an empty
        // string, because optString returns "" for absent keys.
        if (data != null) {
            nameTV.setText(data.optString("username"));
        }
    }

}
