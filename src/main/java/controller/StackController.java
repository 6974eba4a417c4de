/*
 * Keeps one shared stack of ViewStackModel entries, each holding one of two activity kinds plus a
 * container view. Callers push entries, find an activity by id, read the top, second-from-top or
 * bottom entry, and pop one entry, all entries, or all but the bottom. Popping releases what each
 * entry holds: plain activities and their DisposeListener child views are disposed, and the
 * extended kind is disposed and finished.
 */
package controller;

import android.view.View;
import android.view.ViewGroup;

import datamodel.ViewStackModel;

import java.util.Stack;

import listener.BaseActivityListener;
import listener.DisposeListener;

public class StackController 
{
	/**
	 * Created by the first getInstance call; the constructor is public, so further separate stacks
	 * can still be built.
	 */
	private static StackController stackController;
	// 管理栈的类
	private Stack<ViewStackModel> _viewsController;
	public StackController ()
	{
		init();
	}
	
	public static StackController getInstance()
	{
		if (stackController == null)
		{
			stackController = new StackController();
		}
		return stackController;
	}
	//第一时间要调用init()
	private void init()
	{
		_viewsController = new Stack<ViewStackModel>();
	}
	/**
	 * Scans from the bottom (index 0) up and matches either activity kind, skipping null entries;
	 * an empty stack gives false.
	 */
	public boolean isExistAcivityById(int id)
	{
		boolean isExist = false;
		int len = getStackSize();
		for (int i = 0; i < len; i++)
		{
			ViewStackModel temp = _viewsController.get(i);
			if (temp == null) continue;
			if ((temp.getBaseActivity() != null
				&& temp.getBaseActivity().getId() == id)
				|| (temp.getBaseActivityEx() != null
				&& temp.getBaseActivityEx().getId() == id))
			{
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**
	 * Returns the first match from the bottom; within one entry the plain activity is checked
	 * before the extended one, and null means no entry has the id.
	 */
	public BaseActivityListener getBaseAcivityById(int id)
	{
		int len = getStackSize();
		for (int i = 0; i < len; i++)
		{
			ViewStackModel temp = _viewsController.get(i);
			if (temp == null) continue;
			if (temp.getBaseActivity() != null 
				&& temp.getBaseActivity().getId() == id)
			{
				return temp.getBaseActivity();
			} 
			else if (temp.getBaseActivityEx() != null 
				&& temp.getBaseActivityEx().getId() == id)
			{
				return temp.getBaseActivityEx();
			}
			
		}
		return null;
	}
	
	public void pushView(ViewStackModel viewStackModel)
	{
		_viewsController.push(viewStackModel);
	}
	
	/**
	 * Stack.pop throws EmptyStackException when nothing has been pushed, so callers must check
	 * getStackSize first.
	 */
	public ViewStackModel popView()
	{
		ViewStackModel viewStackModel = _viewsController.pop();
		if (viewStackModel != null)
		{
			// An entry without an activity object is still removed from the stack but reported to
			// the caller as null.
			if (viewStackModel.getBaseActivityObj() != null)
					viewStackModel.dispose();
			else 
				viewStackModel = null;
		}
		return viewStackModel;
	}
	
    // 递归释放子视图中实现了DisposeListener的视图
    private void removeChildView(View view)
    {
        // The cast throws ClassCastException for a non-container view; the recursive call catches
        // that so leaf children just end the descent, and a DisposeListener child is disposed
        // without visiting its own children.
        ViewGroup rootView = (ViewGroup) view;   
        if (rootView.getChildCount() > 0)
        {
            for (int i=0;i<rootView.getChildCount();i++)
            {
                View tempView = rootView.getChildAt(i);
                if (tempView instanceof DisposeListener) 
                {
                    ((DisposeListener) tempView).dispose();
                } 
                else
                {
                    try 
                    {
                        removeChildView(tempView);
                    } 
                    catch (ClassCastException e) 
                    {
                    }
                }
            }
        }
    }
	/**
	 * Empties the stack from top to bottom; entries holding neither activity kind are dropped
	 * without any release call.
	 */
	public void popAllView()
	{
		int len = getStackSize();
		ViewStackModel viewStackModel[] = new ViewStackModel[len];
		for (int i = 0; i < len; i++){
			viewStackModel[i] = _viewsController.pop();
		    if (viewStackModel[i].getBaseActivity() != null)
		    {
		        viewStackModel[i].getBaseActivity().baseDispose();
		        removeChildView(viewStackModel[i].getContainerView());
		        viewStackModel[i].dispose();
		    }
		    else if (viewStackModel[i].getBaseActivityEx()!= null)
		    {
		        viewStackModel[i].getBaseActivityEx().baseDispose();
		        viewStackModel[i].getBaseActivityEx().finish();
		    }
		}
	}
	/**
	 * Pops size minus one entries so only the bottom one stays; with three entries, two are
	 * popped. Extended activities get baseDispose here because popView only calls dispose on the
	 * entry.
	 */
	public void popToRootView()
	{
		int len = getStackSize() - 1;
		ViewStackModel viewStackModel[] = new ViewStackModel[len];
		for (int i = 0; i < len; i++){
			ViewStackModel viewStackModelTemp = _viewsController.peek();
			if (viewStackModelTemp != null && viewStackModelTemp.getBaseActivityEx() != null)
			{
				viewStackModelTemp.getBaseActivityEx().baseDispose();
			}
			popView();
		}
	}

	
	public int getStackSize()
	{
		// Falls back to 0 if the stack has not been created.
		return _viewsController != null ? _viewsController.size() : 0;
	}
	
	public ViewStackModel getTopView()
	{
		// Stack extends Vector, so the last index is the top; an empty stack gives null.
		return _viewsController.size() == 0 ? null : _viewsController.elementAt(_viewsController.size() - 1);
	}

    /**
     * Returns null when fewer than two entries exist, because there is then no entry under the
     * top.
     */
    public ViewStackModel getPreTopView()
    {
        return _viewsController.size() < 2 ? null : _viewsController.elementAt(_viewsController.size() - 2);
    }
	
	/**
	 * Index 0 is the first entry pushed, which popToRootView leaves in place.
	 */
	public ViewStackModel getBottomView()
	{
		return _viewsController == null || _viewsController.size() == 0 ?
				null : _viewsController.elementAt(0);
	}
}
