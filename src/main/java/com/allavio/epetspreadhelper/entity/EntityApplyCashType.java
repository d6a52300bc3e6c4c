package com.allavio.epetspreadhelper.entity;

import java.util.List;

/**
 * 提现类型实体
 */
public class EntityApplyCashType extends BasicEntity {
	private int drawtype;
	private String typeName;
	private List<String> banks;

	public int getDrawtype() {
		return drawtype;
	}

	public void setDrawtype(int drawtype) {
		this.drawtype = drawtype;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setBanks(List<String> banks) {
		this.banks = banks;
	}
}
