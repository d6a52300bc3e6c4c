/*
 * Holds the server address prefix and the relative endpoint paths used by the request classes.
 * Most paths pick an action on the server with a do query parameter. They are turned into full
 * addresses either by CreateUrl or by XHttpUtils.setUrl, which may put a test prefix in place of
 * REQUEST_HEAD.
 */
package com.allavio.epetspreadhelper.util.http;

/**
 * 数据请求常量
 */
public class Constans {
	/**
	 * Ends with a slash, so every relative path below must not begin with one.
	 */
	public static final String REQUEST_HEAD = "http://api.vendor.example/";

	/**
	 * Plain concatenation: CreateUrl("tuiguang/menu.html") returns REQUEST_HEAD followed directly
	 * by "tuiguang/menu.html". UPLOAD_FILE_URL is already absolute and would end up with the
	 * prefix twice, so it goes to methods that take a full address, such as XHttpUtils.UploadFile.
	 */
	public static String CreateUrl(String url) {
		return REQUEST_HEAD + url;
	}

	/** 获得表单提交需要的key(get) */
	public final static String URL_WEB_GET_SHARE_KEY = "appmall/login.html?do=getShareKey";
	/** 文件上传地址 */
	public final static String UPLOAD_FILE_URL = "http://api.vendor.example/appmall/upload.html";
	/** 登录地址 */
	public final static String URL_LOGIN = "appmall/login.html?do=postSubmit";
	/** 手机快速登录地址 */
	public final static String URL_PHONE_LOGIN = "appmall/login.html?do=dynamicPostSubmit";
	/** 绑定第三方 */
	public final static String URL_BIND_THIRD = "appmall/login.html?do=newbind";
	/** 主菜单 */
	public final static String URL_MAIN_MENU = "tuiguang/menu.html";
	/** 主菜单 */
	public final static String URL_MAIN_MENU_NEW = "tuiguang/menu.html?do=menu";
	/** 保存资料 */
	public final static String URL_SAVE_DATA = "tuiguang/partner.html?do=add";
	/** 修改av号 */
	public final static String URL_MODIFY_AV_NUM = "tuiguang/partner.html?do=updateAvnum";
	/** 消费记录 */
	public final static String URL_CONSUP_RECORD = "tuiguang/partner.html?do=sale";
	/** 套餐推荐 */
	public final static String URL_PACKAGE_RECOMMEND = "tuiguang/partner.html?do=getRecommendType";
	/** 申请徽章 */
	public final static String URL_OPEN_GUTOU = "tuiguang/invite.html?do=custom";
	/** 合作商家扩展用户 */
	public final static String URL_COOP_BUS_EXTEND = "tuiguang/invite.html?do=hzcustom";
	/** 员工扩展记录 */
	public final static String URL_EMPLOYEE_EXTEND = "tuiguang/invite.html";
	/** 验证二维码 */
	public final static String URL_CHECK_ERWEIMA = "tuiguang/invite.html?do=qrcode";
	/** 获取消息列表 */
	public final static String URL_GET_MESS_LIST = "tuiguang/partner.html?do=pmsList";
	/** 获取消息详情 */
	public final static String URL_MESS_DETAIL = "tuiguang/partner.html?do=pmsView";
	/** 提现列表 */
	public final static String URL_CASH_RECORD = "tuiguang/drawmoney.html?do=getList";
	/** 申请提现获取基础数据 */
	public final static String URL_APPLY_CASH = "tuiguang/drawmoney.html?do=getBaseData";
	/** 提交申请提现信息 */
	public final static String URL_SAVE_APPLY_CASH = "tuiguang/drawmoney.html?do=submit";
	/** 删除提现记录 */
	public final static String URL_DELETE_RECORD  = "tuiguang/drawmoney.html?do=delete";
	/** 查询所有资料 */
	public final static String URL_ALL_INFORMATION  = "tuiguang/partner.html?do=custom";
}
