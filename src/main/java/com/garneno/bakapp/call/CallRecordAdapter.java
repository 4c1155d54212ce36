/*
 * Binds call-history records (UserProfile objects) to rows of a ListView. Each row shows a name or
 * number, a call-type style, the call count or number of parties, the time and the caller's area.
 * The row views are cached in a view holder, and per-row listeners route clicks and asynchronous
 * area lookups back through this adapter.
 */
package com.garneno.bakapp.call;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.util.AreaLookup;

import java.util.HashMap;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.config.UserProfile;

 final class CallRecordAdapter extends BaseAdapter
{
    private List records;
    private LayoutInflater inflater;
    private ContactViewHolder2 currentHolder;
    private HashMap groupedNumbers;
    private Context context;
    ListView listView;
    final DirectDialingRecordActivity activity;
    
    public CallRecordAdapter( DirectDialingRecordActivity activity, Context context,  List list,  ListView listview1, HashMap hashmap) {
    	this.activity = activity;
        records = list;
        listView = listview1;
        groupedNumbers = hashmap;
        this.context = context;
    }

	/**
	 * Call types 1 and 2 use grey text and type 3 uses red, each with its own pair of icons. Any
	 * other type leaves the recycled holder's previous style in place.
	 */
	private void setType(int callType, int dialMode)
	{
    	int normalColor = Color.parseColor("#D8D8D8");
    	int missColor = Color.parseColor("#B51D1C");
    	
		switch(callType)
		{
			case 1:
				setTypeStyle(normalColor, dialMode,  R.drawable.detail_recive, R.drawable.local_income);
				break;
			case 2:
				setTypeStyle(normalColor, dialMode,  R.drawable.detail_dial, R.drawable.local_outcome);
				break;
			case 3:
				setTypeStyle(missColor, dialMode,  R.drawable.detail_miss, R.drawable.local_miss);
				break;
		}
	}
	
	/**
	 * Styles the holder that the current getView call stored in the field, so it is only
	 * meaningful while a row is being bound. Dial mode 2 picks the first icon and any other mode
	 * picks the second.
	 */
	private void setTypeStyle(int color, int dialMode, int resId, int resId2)
	{
        this.currentHolder.typeText.setTextColor(color);
		if (dialMode == 2)
		{
            this.currentHolder.typeIcon.setImageResource(resId);
		}
		else
		{
			this.currentHolder.typeIcon.setImageResource(resId2);
		}
	}
    
    public final UserProfile getRecord(int pos) {
    	
        return (UserProfile)records.get(pos);
    }

    public final int getCount()
    {
        return records.size();
    }

    public final Object getItem(int position)
    {
        return (UserProfile)records.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent)
    {
    	final UserProfile record;
    	boolean isMulti;
    	String phone;
        record =(UserProfile) records.get(position);
        View m;
        // A new row is inflated and its holder built only when no recycled view is offered.
        // Otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {
            inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            //创建，并重置控件
            currentHolder = new ContactViewHolder2(this);
            
            m = inflater.inflate(R.layout.direct_dialing_record_item_layout, null);
            currentHolder.nicknameText = (TextView)m.findViewById(R.id.callrecord_nickname);
            currentHolder.typeText = (TextView)m.findViewById(R.id.text_callrecord_type);
            currentHolder.countText = (TextView)m.findViewById(R.id.callrecord_num);
            currentHolder.areaText = (TextView)m.findViewById(R.id.area);
            currentHolder.typeIcon = (ImageView)m.findViewById(R.id.small_callrecord_type);
            m.setTag(currentHolder);
        } else {
            currentHolder = (ContactViewHolder2)convertView.getTag();
            m = convertView;
        }
        isMulti=  false;
        phone=  record.getToken();
        // A comma in the token marks a multi-party record.
        if(phone.indexOf(",")!=-1)
        	isMulti=  true;
        // Names are looked up only for tokens longer than 8 characters. Shorter tokens keep
        // whatever account the record already holds.
        if (record.getToken().length() > 8)
    	{
        	if(!isMulti)
        	{
        		if(MaxApplication.getInstance().contactNames.containsKey(PhoneUtils.stripCountryCode(record.getToken())))
            	{
        			record.setAccount((String)MaxApplication.getInstance().contactNames.get(PhoneUtils.stripCountryCode(record.getToken())));
            	}
        		else
        		{
        			record.setAccount("");
        		}
        	}
        	else
        	{
        		
        		// Each party is looked up by its number with the country code stripped, and the
        		// known names are joined with "、". For example, "138…,139…" where only the first
        		// number is known yields that single name. Unknown numbers are skipped.
        		String[] phones=  record.getToken().split(",");
        		String temp=  "";
        		for(int phoneI = 0; phoneI < phones.length; phoneI++)
        		{
        			if(MaxApplication.getInstance().contactNames.containsKey(PhoneUtils.stripCountryCode(phones[phoneI])))
        			{
        				if(!temp.equals(""))
        				temp+=  "、";
        				temp+=  ((String)MaxApplication.getInstance().contactNames.get(PhoneUtils.stripCountryCode(phones[phoneI])));
        			}
        		}
        		record.setAccount(temp);
        		
        	}
        }
        // With no resolved name, the raw token fills both the name line and the type line.
        if(record.getAccount()==null||record.getAccount().equals(""))
        {
        	//未命名
        	currentHolder.nicknameText.setText(record.getToken());
    		currentHolder.typeText.setText(record.getToken());
        		
        	
        }
        else
        {
        	if(!isMulti)
        	{
        	currentHolder.nicknameText.setText(record.getAccount());
        	currentHolder.typeText.setText(phone);	
        	}
        	else
        	{
        		currentHolder.nicknameText.setText("多方呼叫"); 
        		currentHolder.typeText.setText(record.getAccount());
        	}
        }
        // Single records show how many calls the group for that number holds, e.g. "(3)" for
        // three. Multi-party records show the count of comma-separated numbers instead, e.g.
        // "(2人)".
        final List group = (List)groupedNumbers.get(phone);
        if(!isMulti)
        {
		        if (group != null)
		        {
		        	currentHolder.countText.setText(new StringBuilder("(").append(group.size()).append(")").toString());
		        }
		        else
		        {
		        	currentHolder.countText.setText("");
		        }
        }
        else
        {
        	String[] phones=  phone.split(",");
        	currentHolder.countText.setText("("+phones.length+"人)");
        }
        // The click listener is replaced on every bind, so a recycled row always acts on the
        // record it currently shows.
        m.findViewById(R.id.item_layout).setOnClickListener(new PhonePickClickListener(this, record));
        
        final String dateStr = record.getAvatarUrl();
        ((TextView)m.findViewById(R.id.callrecord_time)).setText(dateStr);
        setType(record.getLevel(), record.getDialMode());
        // The area is cleared first so that a recycled row never shows the previous number's area
        // while a lookup runs.
        currentHolder.areaText.setText("");
        if(!isMulti)
        {
        	// The cached area comes from preferences keyed by the number without its country code.
        	// On a miss, the row is tagged with the number plus "area" and an asynchronous lookup
        	// is started with this row's position.
        	String area = MaxApplication.getInstance().getPreference(PhoneUtils.stripCountryCode(phone));
        	if(area == null){
        		currentHolder.areaText.setTag(phone+"area");
        		AreaLookup.getInstance().lookup(context, phone, position, new ContactAreaListener(this));
        	}else{
        		currentHolder.areaText.setText(area);
        	}
        	
        }

        return m;
    }
}
