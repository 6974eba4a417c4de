/*
 * One sort instruction, a column name paired with an OrderByEnum direction; SkyPagingItemEx holds
 * one and fills it with WindCode ascending by default.
 */
package datamodel.sky.baseMod;

import data.skydata.OrderByEnum;

import datamodel.Reflect.BString;
import datamodel.Reflect.SizeModel;

public class SkyOrderByItem extends SizeModel{

	public BString a_ColumnName;
	
	public OrderByEnum b_OrderBy;

	public BString getA_ColumnName() {
		return a_ColumnName;
	}

	public void setA_ColumnName(BString columnName) {
		this.a_ColumnName = columnName;
	}

	public OrderByEnum getB_OrderBy() {
		return b_OrderBy;
	}

	public void setB_OrderBy(OrderByEnum orderBy) {
		this.b_OrderBy = orderBy;
	}
	
	
}
