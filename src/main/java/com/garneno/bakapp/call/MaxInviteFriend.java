/*
 * Lists the phone's contacts for inviting friends: tapping a row selects one of the contact's
 * numbers, stores a number-and-name pair under the row position in selectedFriends and marks
 * adapter.checkedStates at that position. Contacts are loaded through ContactManager when its list
 * is empty, and selectContact indexes that same list by position. getSelectedNumbers joins the
 * chosen numbers for sending, back clears the selection, and sendText comes from the launching
 * intent.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.KeyValuePair;
import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.toast.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jzt.max.MaxApplication;

public class MaxInviteFriend extends Activity {

	private ListView friendList;
	private Button okButton;
	private Button cancelButton;
	private Button selectAllButton;
	private List friends;
	/**
	 * Row position to KeyValuePair, whose key holds the number and value the display name.
	 */
	public HashMap selectedFriends = new HashMap();
	/**
	 * Comma-joined numbers, set as a side effect of getSelectedNumbers.
	 */
	String selectedNumbers = new String();
	
	private View.OnClickListener okClickListener = new SendSmsClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);
	private View.OnClickListener selectAllClickListener = new SelectAllClickListener(this);

	Handler handler = new InviteHandler(this);

	// 多个号码时让用户选择其一，否则直接勾选该联系人
	static void selectContact(MaxInviteFriend friend, int position) {
		// Duplicate numbers are dropped first, so a contact listing the same number twice, e.g.
		// [A, A], is selected directly with A instead of opening the choice dialog.
		ArrayList numbers = new ArrayList();
		ContactInfo contact = (ContactInfo) ContactManager.getInstance(friend).getContactList().get(position);
		int size = contact.phoneNumbers.size();
		if (size > 1) {
			for (String number : (List<String>) contact.phoneNumbers) {
				if (!numbers.contains(number)) {
					numbers.add(number);
				}
			}
			if (numbers.size() > 1) {
				String[] items = (String[]) numbers.toArray(new String[numbers.size()]);
				new AlertDialog.Builder(friend).setIcon(android.R.drawable.btn_star)
						.setTitle(contact.displayName + "有" + numbers.size()
						+ "号码，请选择其中一个")
						.setItems(items, new NumberChoiceClickListener(friend, contact, numbers, position)).create().show();
			} else {
				KeyValuePair pair = new KeyValuePair();
				pair.value = contact.displayName;
				pair.key = (String) numbers.get(0);
				// Keyed by position, so picking the same contact again replaces its pair;
				// adapter.checkedStates must cover every position.
				friend.selectedFriends.put(position, pair);
				friend.adapter.checkedStates[position] = true;
				friend.adapter.notifyDataSetChanged();
			}
		} else if (size == 1) {
			KeyValuePair pair = new KeyValuePair();
			pair.value = ((ContactInfo) ContactManager.getInstance(friend).getContactList().get(position)).displayName;
			pair.key = ((String) ((ContactInfo) ContactManager.getInstance(friend).getContactList().get(position)).phoneNumbers.get(0))
					.toString();
			friend.selectedFriends.put(position, pair);
			friend.adapter.checkedStates[position] = true;
			friend.adapter.notifyDataSetChanged();
		} else if (size == 0) {
			// No number: only a toast, shown with the application context, and nothing is
			// selected.
			new ToastHelper(MaxApplication.getInstance(), "抱歉,当前用户号码为空!");
		}
	}
	
	/**
	 * Returns the distinct selected numbers joined by semicolons and stores the comma-joined form
	 * in selectedNumbers; pairs with numbers A, B, A give "A;B" and "A,B". Order follows HashMap
	 * iteration, not list order, and at least one selection is needed because the trailing
	 * separator is cut at length minus one.
	 */
	public final String getSelectedNumbers() {
		Iterator iter = selectedFriends.entrySet().iterator();
		StringBuffer ret = new StringBuffer();
		StringBuffer numbers = new StringBuffer();
		ArrayList checkedNumbers = new ArrayList();
		while (iter.hasNext()) {
			Map.Entry element = (Map.Entry) iter.next();
			KeyValuePair pair = (KeyValuePair) element.getValue();
			if(!checkedNumbers.contains(pair.key)){
				checkedNumbers.add(pair.key);
				ret.append(pair.key + ";");
				numbers.append(pair.key + ",");
			}
		}
		selectedNumbers = numbers.substring(0, numbers.length() - 1);
		return ret.toString().substring(0, ret.length() - 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.invite_friend_layout);
		this.selectAllButton = (Button) findViewById(R.id.SelectAllCheckBox);
		this.selectAllButton.setOnClickListener(selectAllClickListener);
		this.sendText=getIntent().getStringExtra("sendText");
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("好友邀请");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CancelInviteClickListener(this));
		this.friendList = (ListView) findViewById(R.id.InviteFriendListView);
		this.friends =ContactManager.getInstance(this).getContactList();
		// A null or empty contact list triggers a load, so the adapter is built on the same list
		// that selectContact indexes by position.
		if(this.friends==null || this.friends.size()==0){
			ContactManager.getInstance(this).loadContacts();
			this.friends =ContactManager.getInstance(this).getContactList();
		}
		this.adapter = new InviteFriendAdapter(this,friends);
		this.friendList.setAdapter(adapter);
		this.friendList.setOnItemClickListener(itemClickListener);
		this.okButton = (Button) findViewById(R.id.InviteFriendOk);
		this.okButton.setOnClickListener(okClickListener);
		this.cancelButton = (Button) findViewById(R.id.InviteFriendNo);
		this.cancelButton.setOnClickListener(new DismissInviteClickListener(this));
		
	}
	
	InviteFriendAdapter adapter;

	String sendText;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back without repeat clears the selection and finishes; other keys return false as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.selectedFriends.clear();
			this.finish();
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onResume() {
		// Redraws the rows so their checkmarks match adapter.checkedStates.
		this.adapter.notifyDataSetChanged();
		super.onResume();
	}
}
