/*
 * Base for list adapters that hold a context and a busy flag, leaving subclasses to react to
 * changes in scroll state and to the list going idle.
 */
package com.ixnovan.moviecorn;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbstactListAdapter extends BaseAdapter  {
	protected Context context;
    protected boolean busy = false;
    public AbstactListAdapter(Context c){
    	context = c;
    }
    public abstract void setScrollStatus(boolean busy);
    public abstract void scrollIdle(AbsListView listView);
}
