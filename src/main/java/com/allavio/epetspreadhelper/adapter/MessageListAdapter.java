/*
 * Binds a list of EntityMessageList items to rows of item_message_list_layout. Each row shows the
 * item's send time, title and content as HTML. A tap on the row's detail area goes to the
 * BasicAdapter click callback with type 0 and the row position. Row views are inflated once and
 * their child views cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * findViewById.
 */
package com.allavio.epetspreadhelper.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BasicAdapter;
import com.allavio.epetspreadhelper.entity.EntityMessageList;

import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class MessageListAdapter extends BasicAdapter {

    /**
     * Order matters: getView reads index 0 as the send time, 1 as the title, 2 as the content and
     * 3 as the detail area, so reordering this array binds the wrong views.
     */
    public static final int[] message_list_viewid = {R.id.mess_send_time, R.id.mess_list_title, R.id.mess_list_content, R.id.see_mess_detail_linearlayout};

    private List<EntityMessageList> list = null;

    public MessageListAdapter(LayoutInflater inflater, List<EntityMessageList> list) {
        super(inflater, R.layout.item_message_list_layout, message_list_viewid);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = getInflater().inflate(getView(), null);

            holder = new ViewHolder();

            int[] viewid = getViewId();
            holder.mess_send_time = (TextView) convertView.findViewById(viewid[0]);
            holder.mess_list_title = (TextView) convertView.findViewById(viewid[1]);
            holder.mess_list_content = (TextView) convertView.findViewById(viewid[2]);
            holder.see_mess_detail = convertView.findViewById(viewid[3]);

            convertView.setTag(holder);

        } else {
            holder = (MessageListAdapter.ViewHolder) convertView.getTag();
        }

        EntityMessageList info = list.get(position);

        // Prefixing with "" turns any value into a string before HTML parsing, so a null getter
        // result shows as the text "null".
        holder.mess_send_time.setText(Html.fromHtml("" + info.getAddtime()));
        holder.mess_list_title.setText(Html.fromHtml("" + info.getTitle()));
        holder.mess_list_content.setText(Html.fromHtml("" + info.getContent()));
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        holder.see_mess_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Click(0, position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView mess_send_time;
        public TextView mess_list_title;
        public TextView mess_list_content;
        public View see_mess_detail;
    }

}
