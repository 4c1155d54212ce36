/*
 * Handles taps on pay option rows. It finds the row's tag in valueKeys, takes the value at the
 * same index as selectedValue, and marks only that row's icon selected. A tag that is not found
 * changes nothing.
 */
package com.garneno.bakapp.myapp;

import android.view.View;

import com.garneno.bakapp.R;

final class PayModeClickListener  implements View.OnClickListener {
	  private OperationReserveActivity activity;

	  PayModeClickListener(OperationReserveActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public final void onClick(View paramView)
	  {
	    String tag = (String)paramView.getTag();
	    int length = this.activity.valueKeys.size();
	    // The loop ends only through a return, either when no key matches or after a match is
	    // handled.
	    for (int i = 0; ; i++)
	    {
	      if (i >= length)
	        return;
	      if (tag.equals(this.activity.valueKeys.get(i)))
	      {
	    	this.activity.selectedValue = ((String)this.activity.values.get(i));
	        // radioImages must hold at least valueKeys.size() icons, which holds when the rows
	        // were built from valueKeys.
	        for (int j = 0; j < length; j++)
	        {
	          if (j != i)
	          {
	        	this.activity.radioImages[j].setBackgroundResource(R.drawable.radionbutton);
	            continue;
	          }
	        	this.activity.radioImages[j].setBackgroundResource(R.drawable.radiobutton_sel);
	        }
	        return;
	      }
	    }
	  }
	}
