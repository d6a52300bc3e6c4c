/*
 * Common base for fragment activities: it removes the title bar, keeps the activity as context,
 * declares initView and initData for subclasses and supplies empty click and item-click handlers
 * to override. Shared helpers include a date picker that writes year-month-day into a TextView,
 * reading a picked contact's phone number, and a popup menu that opens either the call log screen
 * or the system contact picker. bcakPhoneNum creates a ReadCalllogreciver that fills an EditText
 * with a reported number. onResume registers it for the InputMsgManager action that toCallLogs
 * also passes on, and onDestroy unregisters it.
 */
package com.allavio.epetspreadhelper.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.activity.util.ActivityCallLogs;
import com.allavio.epetspreadhelper.listenner.NotLoginListener;
import com.allavio.epetspreadhelper.listenner.OnReadCallLogListener;
import com.allavio.epetspreadhelper.listenner.OnSelectDateListener;
import com.allavio.epetspreadhelper.manager.InputMsgManager;
import com.allavio.epetspreadhelper.util.StringUtil;
import com.allavio.epetspreadhelper.util.SystemUtil;
import com.allavio.epetspreadhelper.util.phone.ReadCalllogreciver;
import com.allavio.epetspreadhelper.view.UtilSelectDate;
import com.allavio.epetspreadhelper.view.popup.PopupMenuOpearn;

/**
 * activity基类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener,NotLoginListener {

    protected Context context;
    private InputMsgManager msgManager;
    private PopupMenuOpearn menuOpearn;
    private ReadCalllogreciver calllogreciver;

    /**
     * Position 1 opens the call log screen, and every other position, including 0, opens the
     * contact picker; the popup is then dismissed if one was shown.
     */
    private AdapterView.OnItemClickListener popumenuItemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> ada, View v, int posi, long id) {
            switch (posi) {
                case 1:
                    toCallLogs();//通话记录
                    break;
                default:
                    toNotebook();//通讯录
                    break;
            }
            if (menuOpearn != null) {
                menuOpearn.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, so it runs ahead
        // of super.onCreate and the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.context = this;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * An empty or null title leaves the header untouched; otherwise the text is parsed as HTML
     * into main_head_title, which the current layout must contain.
     */
    protected void setActivitytitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.main_head_title)).setText(Html.fromHtml(title));
        }
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    protected void onStart() {
        super.onStart();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 左上角返回按钮
     *
     */
    public void onBack(View v) {
        // Its public (View) signature lets a layout bind it directly as the back button's click
        // handler.
        onBackPressed();
    }

    /**
     * Itemclich事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int posi, long id) {

    }

    /**
     * 重新登录的回调处理
     */
    @Override
    public void reLogin() {
        finish();
    }

    /**
     * 选择日期
     */
    protected void updateData(final TextView v) {

        // An empty field starts the picker on today's date; otherwise the text is split on '-' and
        // its first three parts become year, month and day, so the text must hold at least three
        // parts.
        String oldLife = v.getText().toString();
        if (oldLife.equals("")) {
            oldLife = SystemUtil.getCurrentDate();
        }
        String[] oldLifes = StringUtil.getcountString(oldLife, '-');
        UtilSelectDate onDateCheckListener = new UtilSelectDate(this, oldLifes[0], oldLifes[1], oldLifes[2]);

        onDateCheckListener.setOnSelectedListener(new OnSelectDateListener() {
            @Override
            public void SelectedData(int year, int month, int day, Object... objs) {
                // Month and day are zero-padded to two digits, so month 3 and day 7 become "03"
                // and "07" and the field reads year-03-07.
                String monthStr;
                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = "" + month;
                }
                String dayStr;
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                String dateTxt = year + "-" + monthStr + "-" + dayStr;
                v.setText(dateTxt);
            }

        });
        onDateCheckListener.Show();

    }

    protected String getContactPhone(Cursor cursor) {
        // Expects a cursor already positioned on a contacts row with HAS_PHONE_NUMBER and _ID
        // columns, and returns an empty string when the contact has no number.
        int phoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null,
                    null);
            // Each row overwrites result, so a contact with several numbers yields the last one in
            // cursor order.
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
            }
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }

    public int getScreenWidth() {
        return SystemUtil.getWindowWidth(this);
    }

    public int getScreenHeight() {
        return SystemUtil.getWindowHeight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers whatever receiver bcakPhoneNum last created, so that call has to happen before
        // the activity resumes for the number to be delivered.
        registerReceiver(calllogreciver, new IntentFilter(getManager().ACTION_READ_CONSTAIC));
    }

    private InputMsgManager getManager() {
        if (msgManager == null) {
            msgManager = new InputMsgManager();
        }
        return msgManager;
    }

    /**
     * 通过手机号搜索用户信息
     */
    public void SearchByphone(final View v) {
        if (getManager().isHasMenus()) {
            // Shown only when the manager has menu entries; the popup is one third of the screen
            // wide and anchored to v.
            menuOpearn = new PopupMenuOpearn(this, getManager().getMenus(), getScreenWidth() / 3);
            menuOpearn.setOnItemClickListener(popumenuItemclick);
            menuOpearn.show(v);
        }
    }

    /**
     * 跳转到通话记录
     */
    public void toCallLogs() {
        Intent intent = new Intent(this, ActivityCallLogs.class);
        // Passes the same action string the receiver is registered for in onResume.
        intent.putExtra("action", getManager().ACTION_READ_CONSTAIC);
        startActivity(intent);
    }

    /**
     * 跳转到通讯录
     */
    public void toNotebook() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1 identifies this pick when its result comes back in onActivityResult.
        startActivityForResult(intent, 1);// 此方法用于返回选中联系人的值
    }

    /**
     * 从广播拿电话号码
     */
    public void bcakPhoneNum(final EditText v) {
        // A new receiver replaces any earlier one, and only a receiver created before onResume
        // gets registered; its listener writes the reported number into v.
        calllogreciver = new ReadCalllogreciver();
        calllogreciver.setOnReadCallLogListener(new OnReadCallLogListener() {

            @Override
            public void Readed(String num, String name) {
                v.setText("" + num);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when bcakPhoneNum was never called, since there is then no receiver to
        // unregister.
        if (calllogreciver != null) {
            context.unregisterReceiver(calllogreciver);
        }
    }

}
