/*
 * Keeps the list of chips bet on one board cell, in the order they were added.
 */
package com.fenrilio.tomcaganai;

import java.util.ArrayList;

public class PaidCoin 
{
	private String mName;
	public void setName(String name)
	{
		mName = name;
	}
	
	public String getName()
	{
		return mName;
	}
	
	private ArrayList<ObjMoney> mArrMoney;
	
	public ArrayList<ObjMoney> getArrayMoney()
	{
		return mArrMoney;
	}
	
	public PaidCoin()
	{
		mArrMoney =  new ArrayList<ObjMoney>();
	}
	
	public void addMoney(ObjMoney money)
	{
		mArrMoney.add(money);
	}
	
	public ObjMoney getMoneyAtIndex(int i)
	{
		// Out-of-range indexes return null instead of throwing, and removeMoneyAtIndex likewise
		// ignores them.
		if(i < 0 || i >= mArrMoney.size())
			return null;
		return mArrMoney.get(i);
	}
	
	public void removeMoneyAtIndex(int i)
	{
		if(i >= 0 && i < mArrMoney.size())
			mArrMoney.remove(i);
	}
	
	public int getSizeMoney()
	{
		return mArrMoney.size();
	}
}
