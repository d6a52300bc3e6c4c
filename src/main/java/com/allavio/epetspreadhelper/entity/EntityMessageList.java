package com.allavio.epetspreadhelper.entity;

/**
 * 消息列表实体
 */
public class EntityMessageList extends BasicEntity {
	private String title;
	private String content;
	private String isnew;
	private String addtime;
	private String apid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getApid() {
		return apid;
	}

	public void setApid(String apid) {
		this.apid = apid;
	}
}
