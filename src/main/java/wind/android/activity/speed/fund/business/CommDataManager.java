/*
 * Holds the user's saved fund filter schemes and watched products in memory. Each list, and the
 * key string sent with it, is replaced whenever onSelfSchemeBack or onAttentionReceived delivers
 * data. The ID and name helpers check candidates against the current lists, so their results
 * depend on those callbacks having run first.
 */
package wind.android.activity.speed.fund.business;

import datamodel.sky.responseMod.sector.SectorInformation;

import java.util.List;

import wind.android.activity.speed.fund.lister.IFundCallBackListener;
import wind.android.activity.speed.fund.lister.IFundSchemeBackListener;
import wind.android.activity.speed.fund.model.AttentionProduct;
import wind.android.activity.speed.fund.model.Fund;
import wind.android.activity.speed.fund.model.FundError;
import wind.android.activity.speed.fund.model.FundFilterScheme;

/**
 * 该类管理了 基金界面的自选关注和基金条件历史选择
 * 里面对于基金的查询没有任何的网络请求 而是将数据回来之后 进行一定规则的处理
 *
 */
public class CommDataManager implements IFundSchemeBackListener,IFundCallBackListener
{
	/**
	 * Null until onSelfSchemeBack runs; existSchemeId reads it without a null check, so that
	 * callback must come first.
	 */
	private List<FundFilterScheme> userSchemes ;
	private List<AttentionProduct> attentions;
	private String schemeJson = "";
	private String attentionJson = "";
	public CommDataManager() {
	}
	
	/**
	 * 返回自选信息
	 */
	public List<FundFilterScheme> getUserScheme(){ return  userSchemes;}
	/**
	 * A missing or empty list gives 100. Otherwise the scan starts at 101 and returns the first
	 * unused id: ids {100, 101, 103} give 102, and ids {100, 105} give 101.
	 */
	public int creatUserSchemeID()
	{
		if (userSchemes == null || userSchemes.size() < 1)
			return 100;
		
		int id = 100 + 1;
		for (int i = 0; isExistId(id); id++,i++)
			;
		return id;
	}
	public boolean isExistId(int id)
	{
		for (int i = 0; i < userSchemes.size();i++)
		{
			if (id == userSchemes.get(i).id)
				return true;
		}
		return false;
	}
	
	/**
	 * Adds the smallest numeric suffix, counting from 1, that makes the name unique by exact
	 * match. With "Growth" and "Growth1" taken, "Growth" becomes "Growth2"; a name not yet used
	 * comes back unchanged.
	 */
	public String creatUserSchemeName(String name)
	{
		if (existSchemeName(name))
		{
			int id = 1;
			for(id = 1 ; existSchemeName(name + id) ; id++);
			name = name + id;
		}
		return name;
	}
	public boolean existSchemeName(String name)
	{
		if (userSchemes == null)
			return false;
		
		for (int i = 0; i < userSchemes.size(); i++)
		{
			if (name.equals(userSchemes.get(i).schemename))
				return true ;
		}
		return false;
	}
	/**
	 * Trims only the query, not the stored names, and returns the id of the first match or -1.
	 */
	public int existSchemeId(String name)
	{
		for (int i = 0; i < userSchemes.size(); i++)
		{
			if (name.trim().equals(userSchemes.get(i).schemename))
				return userSchemes.get(i).id ;
		}
		return -1;
	}
	/**
	 * Gaps are reused: ids {1, 2, 4} give 3. A missing or empty list gives 1.
	 */
	public int creatUserAttentionID()
	{
		if (attentions == null || attentions.size() < 1)
			return 1;
		int id = 1 ;
		for (; isAttentionExistId(id); id++);
		return id;
	}
	
	private boolean isAttentionExistId(int id)
	{
		for (int i = 0; i < attentions.size();i++)
		{
			if (id == attentions.get(i).id)
				return true;
		}
		return false;
	}
	
	public void RequestWindScheme()
	{
	}
	
	public List<AttentionProduct> getUserAttentions(){return attentions;}
	
	public String getSchemeJSON()
	{
		return schemeJson;
	}
	public String getAttentionJSON()
	{
		return attentionJson;
	}

	@Override
	public void onAttentionReceived(List<AttentionProduct> data, String key) {
		attentions = data;
		attentionJson = key;
	}

	@Override
	public void onSelfSchemeBack(List<FundFilterScheme> data, String key ) {
		userSchemes = data;
		schemeJson = key;
	}


	public void onWindFundPoolRecived(List<SectorInformation> data, String key) {
		
	}

	@Override
	public void onFilterResultRecived(List<Fund> data, int totalcount,
			String tag) {
		
	}

	@Override
	public void onError(FundError error, String tag) {
		
	}
	
}
