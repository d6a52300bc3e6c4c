/*
 * Shows one message, fetched by the id in the starting intent, downloads its image on a background
 * thread, and lets the user open the message link or share it. initData runs on every onResume, so
 * the details reload whenever the screen comes back to the front. The response fills title,
 * content, thumb and shareUrl, which the click handler and showShare later read. The image is
 * decoded off the main thread into the bitmap field, and handler message 38183 then sets it on the
 * ImageView on the main thread.
 */
package com.allavio.epetspreadhelper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.allavio.epetspreadhelper.R;
import com.allavio.epetspreadhelper.base.BaseActivity;
import com.allavio.epetspreadhelper.util.http.HttpCallBack;
import com.allavio.epetspreadhelper.util.http.XHttpUtils;
import com.allavio.epetspreadhelper.util.http.util.OnPostResultListener;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * 消息详情
 * 
 */
public class MessageDetailActivity extends BaseActivity {
	
	private final int GET_MESS_DETAIL_CODE = 1;
	private TextView tv_time;
	private TextView tv_title;
	private TextView tv_content;
	private ImageView ivPicture;
	private String id;
	private String title;
	private String content;
	private String thumb;	//图片
	private String shareUrl;
	private Button imageShare;
	
	private Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		setActivitytitle("消息详情");
		
		// The id is sent to the server as "apid" in initData.
		id = getIntent().getStringExtra("id");
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here instead of in onCreate refreshes the details each time the screen resumes.
		initData();
	}

	@Override
	protected void initView() {
		tv_time = (TextView) findViewById(R.id.mess_detail_time);
		tv_title = (TextView) findViewById(R.id.mess_detail_title);
		tv_content = (TextView) findViewById(R.id.mess_detail_content);
		ivPicture = (ImageView) findViewById(R.id.mess_detail_picture);
		ivPicture.setOnClickListener(this);
		imageShare = (Button) findViewById(R.id.main_head_share);
		imageShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mess_detail_picture: // 图片
			// Nothing opens before the details have come or when the message has no link.
			if (TextUtils.isEmpty(shareUrl))
				break;
			Intent intent = new Intent(); 
		 	intent.setAction("android.intent.action.VIEW");    
		 	// "fw=2" is added as one more query parameter: ".../a?id=5" becomes ".../a?id=5&fw=2"
		 	// and ".../a" becomes ".../a?fw=2".
		 	Uri content_url = Uri.parse(shareUrl).buildUpon().appendQueryParameter("fw", "2").build();   
		 	intent.setData(content_url);  
		 	startActivity(intent);
			break;
		case R.id.main_head_share: // 分享
			showShare();
			break;
			
		default:
			break;
		}
	}
	
	private void showShare() {
		// The SDK is set up before OnekeyShare is built; the shared values come from the last
		// detail response and are still null before it arrives.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(thumb);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(shareUrl);

		// 启动分享GUI
		oks.show(this);
	}
	
	
	@Override
	protected void initData() {
		/**
		 * 获取消息详情数据
		 */
		XHttpUtils httpUtil = new XHttpUtils(GET_MESS_DETAIL_CODE, context, true, resultListener);
		HttpCallBack back = new HttpCallBack(false,this);
		back.setNotLoginListener(this);
		httpUtil.setHttpCallBack(back);
		httpUtil.addPara("apid", id);
		httpUtil.send("tuiguang/partner.html?do=pmsView");
	}
	/**
	 * Created during field setup, so this Handler is bound to the main thread and handleMessage
	 * may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 38183 is the code startThreadPicture sends after decoding; any other message is
			// ignored.
			if(msg.what == 38183){
				ivPicture.setImageBitmap(bitmap);
			}
		};
	};
	OnPostResultListener resultListener = new OnPostResultListener() {
		
		@Override
		public void HttpPostResult(int request,boolean result, String msg, JSONObject json, Object... obj) {
			switch (request) {
			case GET_MESS_DETAIL_CODE: // 获取消息详情数据
				// 消息id
				String mid = json.optJSONObject("info").optString("apid");
				// 发送者id
				String uid = json.optJSONObject("info").optString("fromuid");
				// 接收者id
				String adressee = json.optJSONObject("info").optString("touid");
				// 标题
				title = json.optJSONObject("info").optString("title");
				// 内容
				content = json.optJSONObject("info").optString("content");
				// 是否阅读0为未读，1为已读
				String isnew = json.optJSONObject("info").optString("isnew");
				String time = json.optJSONObject("info").optString("addtime");
				// 图片
				thumb = json.optJSONObject("info").optString("thumb");
				// 点击图片后加载的地址
				shareUrl = json.optJSONObject("info").optString("target");
				// 图片存在，则使用地址去加载图片，如果不存在则不显示图片
				Log.w("print","thumb = "+thumb+"  url = "+shareUrl);
				// Without a thumbnail the picture is hidden; the share button is made visible only
				// when a thumbnail exists.
				if(thumb.equals("")){
					ivPicture.setVisibility(View.GONE);
				}else{
					imageShare.setVisibility(View.VISIBLE);
					startThreadPicture(thumb);
				}
				tv_time.setText(time);
				tv_title.setText(title);
				tv_content.setText(content);
				
				break;
			}
			
		}
	};
	/*
	 * thread方式去获取图片
	 */
	private void startThreadPicture(final String strUrl){
		new Thread(){
			@Override
			public void run() {
				try {
					// Runs on a new thread per call; the bitmap field is written here and read
					// later by the handler.
					URL url = new URL(strUrl);
					InputStream in = url.openStream();
					bitmap = BitmapFactory.decodeStream(in);
					// Sent only after decoding finishes, so the handler reads the new bitmap; an
					// exception skips the message and the picture stays as it was.
					handler.sendEmptyMessage(38183);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
