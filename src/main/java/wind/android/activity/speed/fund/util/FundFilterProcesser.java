/*
 * Builds the text of fund-screening query plans. getAttentionXML fills the placeholder words of a
 * template plan with a comma-joined code list, an optional sort, the page number and size, and the
 * current year and month. filterExpression builds a boolean expression over condition IDs (#22,
 * #24, #25, #27 to #35, and #51 upward for sellers), joining each active criterion with " and ".
 * appendBanksCondition writes one condition element per bank, numbered from #51 in array order, so
 * its IDs match the seller IDs that filterExpression emits when both are given the same array in
 * the same order.
 */
package wind.android.activity.speed.fund.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import wind.android.activity.speed.fund.model.FundFilterScheme;

public class FundFilterProcesser {
	public static String getAttentionXML(String xml, String[] windcodes,
			int orderno, int pageSize, int pageNo, String order) {
		// replaceFirst treats its first argument as a regular expression and replaces only the
		// first match, so each placeholder word must appear once in the template. Blanking the
		// filter-expression placeholder leaves the code list as the only restriction.
		xml = xml.replaceFirst("filterexpression", "");//过滤表达式
		// In the replacement text of replaceFirst, '$' and '\' have special meaning, so values are
		// inserted unchanged only when they contain neither character.
		xml = xml.replaceFirst("sections", windPool(windcodes));
		// A sort is written only when orderno is at least 1 and order is non-empty. For example,
		// orderno 3 with order "1" gives "3=1". In every other case the placeholder is removed.
		if (orderno >= 1) {
			if ("".equals(order)) {
				xml = xml.replaceFirst("filtersort", "");
			} else {
				xml = xml.replaceFirst("filtersort", orderno + "=" + order);
			}
		} else {
			xml = xml.replaceFirst("filtersort", "");
		}
		xml = xml.replaceFirst("filterpageno", "" + pageNo);
		xml = xml.replaceFirst("filterpagesize", "" + pageSize);
		xml = FillGradeDate(xml);
		return xml;
	}

	// 获取银行范围
	public static String appendBanksCondition(String[] bankId) {
		StringBuffer xmlSb = new StringBuffer();
		// condId is incremented before it is used, so the first bank gets #51. Three banks give
		// #51, #52 and #53.
		int condId = 50;
		for (int i = 0; i < bankId.length; i++) {
			condId++;
			String regionCondition = "<condition>" + "<function "
					+ "dataType=\"Boolen\">f_inner_issalebank</function>"
					+ "<functionParams>" 
					+ "<param ParamName=\"bankid\">"
					+ bankId[i] + "</param>" 
					+ "</functionParams>"
					+ "<CondID>#" + condId + "</CondID>"
					+ "<visible>false</visible>" 
					+ "</condition>";
			xmlSb.append(regionCondition);
		}
		// The closing tags end both the conditions list and the plan, so this output has to be the
		// last piece appended to a plan. An empty array yields only these tags.
		xmlSb.append(" </conditions></plan>");
		return xmlSb.toString();
	}

	/**
	 * Formats the current local time as yyyyMMddHHmmss. The first four characters fill GradeYear
	 * and the next two, zero-padded, fill GradeMonth.
	 */
	public static String FillGradeDate(String xml) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String time = sDateFormat.format((new Date()));
		if (time != null && time.length() == 14) {
			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			String gradeMonth = month;
			xml = xml.replaceFirst("GradeYear", year);
			xml = xml.replaceFirst("GradeMonth", gradeMonth);
		}
		return xml;
	}

	/**
	 * Joins the codes with commas and no spaces, so {"A","B"} gives "A,B". A null array gives an
	 * empty string.
	 */
	public static String windPool(String[] windpools) {
		StringBuffer cd = new StringBuffer();
		if (windpools == null)
			return cd.toString();
		boolean first = true;
		for (int i = 0; i < windpools.length; i++) {
			if (!first)
				cd.append(",");
			cd.append(windpools[i]);
			first = false;
		}
		return cd.toString();
	}

	/**
	 * A criterion adds a clause only when its array is non-empty or its int field is positive.
	 * Clauses always appear in this fixed order: product types, sellers, purchase state, grade,
	 * founding years, scale, company strength, this year, one year, three years and manager
	 * tenure. A null filter throws NullPointerException.
	 */
	public static String filterExpression(FundFilterScheme filter,
			String[] sellers) {

		StringBuffer sb = new StringBuffer();
		// b records whether a clause has already been written, so that " and " goes only between
		// clauses.
		boolean b = false;

		// 基金类型
		if (filter.producttypes != null && filter.producttypes.length > 0) {
			// Types are split into level-2 (#24) and level-3 (#25) names. When both levels are
			// present they are joined as "(L2 or L3)". Otherwise only the non-empty one is
			// written.
			String leve2[] = productTypeByLeve(filter.producttypes, 2);
			String leve3[] = productTypeByLeve(filter.producttypes, 3);
			String leve2Type = "";
			String leve3Type = "";
			if (leve2 != null && leve2.length > 0) {
				leve2Type = getListCondition("#24", leve2);
			}
			if (leve3 != null && leve3.length > 0) {
				leve3Type = getListCondition("#25", leve3);
			}

			if (b)
				sb.append(" and ");
			if (!"".equals(leve2Type) && !"".equals(leve3Type)) {
				sb.append("(");
				sb.append(leve2Type);
				sb.append(" or ");
				sb.append(leve3Type);
				sb.append(")");
			} else if (!"".equals(leve2Type)) {
				sb.append(leve2Type);
			} else if (!"".equals(leve3Type)) {
				sb.append(leve3Type);
			}
			b = true;
		}

		// 基金公司
		if (sellers != null && sellers.length > 0
				&& filter.schemetype != 2) {
			if (b)
				sb.append(" and ");
			// Each seller becomes its own condition ID starting at #51. Two sellers give " ( #51
			// or  #52 )", and a single seller gives " #51" with no parentheses.
			int condId = 50;
			if (sellers.length > 1) {
				sb.append(" (");
			}
			for (int i = 0; i < sellers.length; i++) {
				condId++;
				sb.append(" #" + condId);
				if (i != sellers.length - 1) {
					sb.append(" or ");
				}
			}
			if (sellers.length > 1) {
				sb.append(" )");
			}

			b = true;
		} else if(sellers != null 
				&& sellers.length > 0 
				&& filter.schemetype == 2) {
			if (b)
				sb.append(" and ");
			// When schemetype is 2, the seller values go into one list condition on #22 instead of
			// per-seller IDs.
			sb.append(getListCondition("#22", sellers));
			b = true;
		}

		// 申购状态
		if (filter.purchasestate > 0) {
			if (b)
				sb.append(" and ");
			sb
					.append(getPurchaseStateCondition("#27", filter.purchasestate));
			b = true;
		}

		// 基金评级
		if (filter.grade > 0) {
			if (b)
				sb.append(" and ");
			sb.append(getGradeCondition("#28", filter.grade));
			b = true;
		}

		// 成立年限
		if (filter.foundyears > 0) {
			if (b)
				sb.append(" and ");
			sb.append(getFoundYearsCondition("#29", filter.foundyears));
			b = true;
		}

		// 基金规模
		if (filter.fundscale > 0) {
			if (b)
				sb.append(" and ");
			sb.append(getFundScaleCondition("#30", filter.fundscale));
			b = true;
		}

		// 公司实力
		if (filter.companystrength > 0) {
			if (b)
				sb.append(" and ");
			sb
					.append(getCompanyStrengthCondition("#31", filter.companystrength));
			b = true;
		}

		// 今年来
		if (filter.thisyearsituation > 0) {
			if (b)
				sb.append(" and ");
			sb
					.append(getSituationCondition("#32", filter.thisyearsituation));
			b = true;
		}

		// 最近一年
		if (filter.recent1yearsituation > 0) {
			if (b)
				sb.append(" and ");
			// The three performance windows all use the same situation map. They differ only in
			// ID: #32 for this year, #33 for one year and #34 for three years.
			sb.append(getSituationCondition("#33", filter.recent1yearsituation));
			b = true;
		}

		// 最近三年
		if (filter.recent3yearsituation > 0) {
			if (b)
				sb.append(" and ");
			sb.append(getSituationCondition("#34", filter.recent3yearsituation));
			b = true;
		}

		// 任职年限
		if (filter.managerworkyears > 0) {
			if (b)
				sb.append(" and ");
			// This is the final clause, so b is not set afterwards.
			sb.append(getManagerWorkYearsCondition("#35",
					filter.managerworkyears));
		}

		return sb.toString();
	}

	/**
	 * Each input maps to the first canonical name whose keyword it contains. Level 2 recognises
	 * five categories and level 3 recognises three. Inputs with no match are dropped and
	 * duplicates are kept. For example, {"股票型","QDII"} gives {"股票型基金"} at level 2 and {"QDII基金"}
	 * at level 3. Any other level gives an empty array, and null or empty input gives null.
	 */
	public static String[] productTypeByLeve(String[] types, int leve) {

		if (types != null && types.length >= 1) {
			List<String> leveType = new ArrayList<String>();
			for (int i = 0; i < types.length; i++) {
				if (leve == 2) {
					if (types[i].indexOf("股票型") != -1)
						leveType.add("股票型基金");
					else if (types[i].indexOf("混合型") != -1)
						leveType.add("混合型基金");
					else if (types[i].indexOf("债券型") != -1)
						leveType.add("债券型基金");
					else if (types[i].indexOf("货币市场型") != -1)
						leveType.add("货币市场型基金");
					else if (types[i].indexOf("其他型") != -1) {
						leveType.add("其他型基金");
					}
				} else if (leve == 3) {
					if (types[i].indexOf("QDII") != -1)
						leveType.add("QDII基金");
					else if (types[i].indexOf("保本型") != -1) {
						leveType.add("保本型基金");
					} else if (types[i].indexOf("封闭式") != -1) {
						leveType.add("封闭式基金");
					}
				}
			}

			String[] data = new String[leveType.size()];
			for (int i = 0; i < leveType.size(); i++) {
				data[i] = leveType.get(i);
			}
			return data;

		}

		return null;
	}

	public static String getFundTypeCondition(String condID, int selected) {

		// A negative selection yields an empty string. The other methods that take a selected
		// value follow the same rule.
		if (selected < 0)
			return "";
		Map<Integer, String> condition = FundCondition.FundTypeCondition();
		return Function.parseContainCondition(condition, condID, selected);
	}

	// 申购状态(条件为存在关系)

	public static String getPurchaseStateCondition(String condID, int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String> condition = FundCondition
				.PurchaseStateCondition();
		return Function.parseExistContainCondition(condition, condID, selected);
	}

	// 基金评级

	public static String getGradeCondition(String condID, int selected) {
		if (selected < 0)
			return "";
		// The map is read with keys 0 to size-1 and the values are unboxed to int, so every key in
		// that range must be present or a NullPointerException follows.
		Map<Integer, Integer> condition = FundCondition.GradeCondition();
		StringBuffer cd = new StringBuffer();
		cd.append("("); // (#28>=2 and #28<3)

		boolean b = false;

		for (int i = 0; i < condition.size(); i++) {

			// Function.isSelected decides, for each grade index, whether that grade is part of the
			// selected value. Selected grades are joined with " or ".
			if (Function.isSelected(i, selected)) {
				int grade = condition.get(i);

				if (b)
					cd.append(" or ");
				// Every grade but the last covers a one-wide band, e.g. grade 2 gives "(#28&gt;=2
				// and #28&lt;3)". The last grade is open-ended. The comparison signs are
				// XML-escaped because the text goes into the XML plan.
				if (i != condition.size() - 1) {
					cd.append("(");
					cd.append(condID);
					cd.append("&gt;=");

					cd.append(grade);

					cd.append(" and ");
					cd.append(condID);
					cd.append("&lt;");

					cd.append(grade + 1);

					cd.append(")");
					b = true; 
				} else {
					cd.append(condID);
					cd.append("&gt;=");
					cd.append(grade);

					b = true;
				}
			}
		}

		// The whole result is wrapped in parentheses, so when no grade is selected the method
		// returns "()".
		cd.append(")");

		return cd.toString();
	}

	// 成立年限

	public static String getFoundYearsCondition(String condID, int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String[]> condition = FundCondition.FoundYearsCondition();
		// The founding-year, scale, strength, situation and tenure conditions all use string-array
		// entries from FundCondition, rendered by Function.parseCompareCondition.
		return Function.parseCompareCondition(condition, condID, selected);
	}

	// 基金规模

	public static String getFundScaleCondition(String condID, int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String[]> condition = FundCondition.FundScaleCondition();
		return Function.parseCompareCondition(condition, condID, selected);
	}

	// 公司实力

	public static String getCompanyStrengthCondition(String condID,
			int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String[]> condition = FundCondition
				.CompanyStrengthCondition();
		return Function.parseCompareCondition(condition, condID, selected);
	}

	// 今年来

	public static String getSituationCondition(String condID, int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String[]> condition = FundCondition.SituationCondition();
		return Function.parseCompareCondition(condition, condID, selected);
	}

	// 列表包含条件
	public static String getListCondition(String condID, String[] seller) {
		return Function.parseListContainCondition(seller, condID);
	}

	// 基金经理任职年限

	public static String getManagerWorkYearsCondition(String condID,
			int selected) {
		if (selected < 0)
			return "";
		Map<Integer, String[]> condition = FundCondition
				.ManagerWorkYearsCondition();
		return Function.parseCompareCondition(condition, condID, selected);
	}
}
