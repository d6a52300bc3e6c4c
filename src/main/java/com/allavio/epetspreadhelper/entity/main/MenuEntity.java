package com.allavio.epetspreadhelper.entity.main;

import com.allavio.epetspreadhelper.entity.BasicEntity;

/**
 * One entry of the main menu grid.
 */
public class MenuEntity extends BasicEntity {
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
