/*
 * List view that measures to the full height of all its rows, so it does not scroll on its own and
 * can sit inside a scrolling parent.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FixedHeightListView extends ListView {
	   public FixedHeightListView(Context context) {
	        super(context);
	    }

	    public FixedHeightListView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public FixedHeightListView(Context context, AttributeSet attrs,
	                               int defStyle) {
	        super(context, attrs, defStyle);
	    }
	    
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	        /**
	         * 设置不滚动 
	         */
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	                MeasureSpec.AT_MOST);    
	        super.onMeasure(widthMeasureSpec, expandSpec);  

	    }
}
