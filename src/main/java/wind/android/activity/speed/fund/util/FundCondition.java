/*
 * Each factory builds a new HashMap of filter options whose keys run 0..n-1, so that key i lines
 * up with bit i of a selection mask read by Function's condition builders. Maps of single strings
 * feed the "in (...)" builders, and maps of string arrays feed `parseCompareCondition`. There, a
 * single value at the first key is an upper bound, a pair is a (lower, upper] range, and a single
 * value at the last key is a lower bound. A fresh map per call means callers can change what they
 * receive.
 */
package wind.android.activity.speed.fund.util;

import java.util.HashMap;
import java.util.Map;

public class FundCondition {
	
	/**
	 * 基金类型
	 * @return
	 */
	public static Map<Integer ,String> FundTypeCondition(){
		Map<Integer ,String> condition = new HashMap<Integer, String>();
		condition.put(0,"股票型");
		condition.put(1,"混合型");
		condition.put(2,"债券型");
		condition.put(3,"货币市场型");
		condition.put(4,"QDII");
		condition.put(5,"保本型");
		condition.put(6,"传统封闭式");
		condition.put(7,"创新封闭式");
		return condition;
	}
	
	/**
	 * 购买状态
	 * @return
	 */
	public static Map<Integer ,String> PurchaseStateCondition(){
		Map<Integer ,String> condition = new HashMap<Integer, String>();
		// Each value is already a list of quoted strings, which matches parseExistContainCondition
		// adding no quotes of its own.
		condition.put(0,"'开放','暂停大额申购'");
		condition.put(1,"'未成立','封闭期','暂停申购'");
		return condition;
	}
	
	/**
	 * 等级
	 * @return
	 */
	public static Map<Integer ,Integer> GradeCondition(){
		Map<Integer ,Integer> condition = new HashMap<Integer, Integer>();
		condition.put(0,1);
		condition.put(1,2);
		condition.put(2,3);
		condition.put(3,4);
		condition.put(4,5);
		return condition;
	}

	/**
	 * 成立年限
	 * @return
	 */
	public static Map<Integer ,String[]> FoundYearsCondition(){
		Map<Integer ,String[]> condition = new HashMap<Integer, String[]>();
		// Key 0 renders as X<=0.9999 and key 1 as (X>0.9999 and X<=1). The split sits at 0.9999
		// rather than at 1.
		condition.put(0,new String[]{"0.9999"});
		condition.put(1,new String[]{"0.9999" , "1"});
		condition.put(2,new String[]{"1" , "3"});
		condition.put(3,new String[]{"3" , "5"});
		condition.put(4,new String[]{"5"});
		return condition;
	}

	
	/**
	 * 基金规模
	 * @return
	 */
	public static Map<Integer ,String[]> FundScaleCondition(){
		Map<Integer ,String[]> condition = new HashMap<Integer, String[]>();
		// Key 0 renders as X<=1000000000 and key 4, a single value at the last key, as
		// X>10000000000. The keys in between are closed-above ranges that share their end values.
		condition.put(0,new String[]{"1000000000"});
		condition.put(1,new String[]{"1000000000" , "3000000000"});
		condition.put(2,new String[]{"3000000000" , "5000000000"});
		condition.put(3,new String[]{"5000000000" , "10000000000"});
		condition.put(4,new String[]{"10000000000"});
		return condition;
	}
	
	/**
	 * 公司实力
	 * @return
	 */
	public static Map<Integer ,String[]> CompanyStrengthCondition(){
		Map<Integer ,String[]> condition = new HashMap<Integer, String[]>();
		// There are only three entries: an upper bound, one middle range and an open lower bound.
		// The full-selection mask is therefore 7, as isAllSelected(3, …) builds it.
		condition.put(0,new String[]{"20000000000"});
		condition.put(1,new String[]{"20000000000","100000000000"});
		condition.put(2,new String[]{"100000000000"});
		return condition;
	}
	
	/**
	 * 个人风险偏好分数区间
	 * 0-10, 10-20, 20-30, 30-50
	 * @return
	 */
	public static Map<Integer ,String[]> SituationCondition(){
		Map<Integer ,String[]> condition = new HashMap<Integer, String[]>();
		condition.put(0,new String[]{"10"});
		condition.put(1,new String[]{"10","20"});
		condition.put(2,new String[]{"20","30"});
		// This last entry holds two values, so it renders as the closed range (X&gt;30 and
		// X&lt;=50) instead of an open lower bound.
		condition.put(3,new String[]{"30","50"});
		return condition;
	}
	
	/**
	 * 基金经理从业年限
	 * @return
	 */
	public static Map<Integer ,String[]> ManagerWorkYearsCondition(){
		Map<Integer ,String[]> condition = new HashMap<Integer, String[]>();
		// There are four keys, so selecting all of them is mask 15. Key 3 holds one value and so
		// renders as an open X>5.
		condition.put(0,new String[]{"1"});
		condition.put(1,new String[]{"1","3"});
		condition.put(2,new String[]{"3","5"});
		condition.put(3,new String[]{"5"});
		
		return condition;
	}

}
