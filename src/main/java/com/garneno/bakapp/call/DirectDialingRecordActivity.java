package com.garneno.bakapp.call;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.HashMap;

import jzt.max.MaxApplication;

public class DirectDialingRecordActivity extends Activity{

	private ListView contactsListView;
	private CallRecordAdapter recordAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_dialing_record_main_layout);
		((TextView) findViewById(R.id.tv_title)).setText("请选择直拨号码");
		
		contactsListView = (ListView) findViewById(R.id.contactsListView);
		// Records come from the application-wide callRecords and callRecordMap that the call tab
		// fills, so the list shows whatever the application holds when the screen opens.
		recordAdapter = new CallRecordAdapter(this, this, MaxApplication.getInstance().callRecords, contactsListView, (HashMap) MaxApplication.getInstance().callRecordMap);
		contactsListView.setAdapter(recordAdapter);

		// 标题处理		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishActivityClickListener(this));
	}

}
