/*
 * Contact list for choosing a number to dial directly. It shows all of ContactManager's contacts
 * through ContactListAdapter, and letter-index changes go to DialContactSearchListener. A floating
 * hint TextView is added to the window manager in onCreate and removed in onDestroy.
 * showNumberDialog turns a contact's numbers into a dialog whose choice goes to
 * ContactChoiceListener, which receives the same array.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DirectDialingContactActivity extends Activity {
	private MyLetterListView letterListView;
	ListView contactsListView;
	List contacts;  //联系人信息列表
	ContactListAdapter contactAdapter;
	Handler handler = new ContactPickHandler(this);
	
	private WindowManager windowManager; //浮到遮盖首字符
	TextView hintView;
	HideDialingContactRunnable letterHintHelper;
	
	/**
	 * The hint starts invisible. The not-touchable and not-focusable flags mean it never takes
	 * touches or focus away from the screen beneath it.
	 */
	private TextView createHintView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		TextView hintView = (TextView) inflater.inflate(R.layout.list_popup_char_hint, null);
		try {
			hintView.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.TYPE_APPLICATION, 
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(hintView, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hintView;
	}

	// 联系人有多个号码时弹框选择
	static void showNumberDialog(DirectDialingContactActivity activity, ContactInfo contact) {
		// The array is sized to the number list and filled in iteration order, so a dialog row's
		// index matches the array index. Example: for numbers ["a","b"], tapping the second row
		// gives index 1, which is "b".
		String[] numbers = new String[contact.phoneNumbers.size()];
		Iterator iterator = contact.phoneNumbers.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			numbers[i] = ((String) iterator.next()).toString();
			i++;
		}
		new AlertDialog.Builder(activity).setIcon(android.R.drawable.btn_star)
				.setTitle("请选择号码").setItems(numbers, new ContactChoiceListener(activity, numbers)).create().show();
	}

	void showNumberChooser(ContactInfo contact) {
		showNumberDialog(this, contact);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct_dialing_contact_main_layout);		
		((TextView) findViewById(R.id.tv_title)).setText("请选择直拨号码");
		
		letterListView = (MyLetterListView) findViewById(R.id.letter_view);
		letterListView.letterChangedListener = new DialContactSearchListener(this);
		hintView = createHintView();
		letterHintHelper = new HideDialingContactRunnable(this);
		contactsListView = (ListView) findViewById(R.id.contactsListView);
		// 生成相关列表
		contacts = new ArrayList();
		contacts.addAll(ContactManager.getInstance(this).getContactList());
		contactAdapter = new ContactListAdapter(this, contacts);
		contactsListView.setAdapter(contactAdapter);
		
		// 标题处理		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the hint view that createHintView added to the window manager.
		windowManager.removeView(hintView);
	}
}
