/*
 * Contact picker that lists the address book through one ContactAdapter, shared by the search box
 * and the list view. The screen also has a letter index and a row of five suggestion views.
 * onCreate wires the views and listeners and loads contacts from ContactManager. It shows the
 * bottom group-call bar only when the intent's ISMULT extra is true. The static helpers let the
 * separate listener classes fill or clear the suggestion views and refresh the selected-count
 * label, acting on the instance passed in.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;

public class AddressBookApp extends Activity{
	/**
	 * This field is static, so it is shared by every AddressBookApp instance, and each onCreate
	 * overwrites it.
	 */
	public static MyLetterListView letterListView;
	Handler handler;
	AutoCompleteTextView searchEdit;
	LinearLayout matchedWordList;
	TextView matchedWordCharacter;
	HideViewRunnable contactSorter;
	ListView contactListView;
	LinearLayout bottomLayout;

	private TextView matchedFirstCharacter;
	private TextView matchedSecondCharacter ;
	private TextView matchedThirdCharacter;
	private TextView matchedFourthCharacter;
	private TextView matchedFifthCharacter;
	/**
	 * onCreate adds the five suggestion TextViews here in display order; showMatchedCharacters
	 * addresses them by result position.
	 */
	ArrayList matchedViews = new ArrayList(); //搜索匹配字母列表

	boolean multiSelect;
	List<com.garneno.bakapp.tools.ContactInfo> contacts;  //联系人信息列表
	List selectedContacts = new ArrayList(); // 选择联系人列表
	ContactAdapter searchAdapter;
	String keyword;
	private View.OnClickListener bottomClickListener = new BottomBarClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
	private View.OnClickListener charClickListener = new SuggestionClickListener(this);

	// 将匹配结果依次填入匹配字母控件，位置存入tag
	static void showMatchedCharacters(AddressBookApp app, ArrayList list) {
		// Result i goes into view i, so a list longer than five entries throws
		// IndexOutOfBoundsException. Views beyond the end of the list keep their previous text and
		// tag. Each tag holds the item's type and each text holds its number.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				CallInfo item = (CallInfo) list.get(i);
				TextView view = (TextView) app.matchedViews.get(i);
				view.setTag(Integer.valueOf(item.type));
				view.setText(item.number);
			}
		}
	}

	static void clearMatchedCharacters(AddressBookApp app) {
		for (int i = 0; i < app.matchedViews.size(); i++) {
			((TextView) app.matchedViews.get(i)).setText("");
		}
	}

	// 刷新底部群呼按钮上的已选人数
	static void updateGroupCallText(AddressBookApp app) {
		// Example: three selected contacts put "( 3人 )" in the label, and none leaves the bare
		// label. The label must be the bottom layout's second child.
		if (app.selectedContacts.size() != 0) {
			((TextView) app.bottomLayout.getChildAt(1)).setText("发起群呼 ( " + app.selectedContacts.size() + "人 )");
		} else {
			((TextView) app.bottomLayout.getChildAt(1)).setText("发起群呼 ");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook_main);		
		((TextView) findViewById(R.id.tv_title)).setText("选择联系人");
		// 标题处理		
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));

		contactListView = (ListView) findViewById(R.id.listView);
		contactSorter = new HideViewRunnable(this);
		handler = new Handler();
		searchEdit = (AutoCompleteTextView) findViewById(R.id.edit_Search);

		letterListView = (MyLetterListView) findViewById(R.id.letter_view);
		letterListView.letterChangedListener = new SearchResultListener(this);
		matchedWordList = (LinearLayout) findViewById(R.id.matched_word_list);
		matchedWordCharacter = (TextView) findViewById(R.id.matched_word_charater);

		matchedFirstCharacter = (TextView) findViewById(R.id.matched_first_charater);
		matchedViews.add(matchedFirstCharacter);
		matchedSecondCharacter = (TextView) findViewById(R.id.matched_second_charater);
		matchedViews.add(matchedSecondCharacter);
		matchedThirdCharacter = (TextView) findViewById(R.id.matched_third_charater);
		matchedViews.add(matchedThirdCharacter);
		matchedFourthCharacter = (TextView) findViewById(R.id.matched_forth_charater);
		matchedViews.add(matchedFourthCharacter);
		matchedFifthCharacter = (TextView) findViewById(R.id.matched_fifth_charater);
		matchedViews.add(matchedFifthCharacter);

		for (int i = 0; i < matchedViews.size(); i++) {
			((TextView)matchedViews.get(i)).setOnClickListener(charClickListener);
		}

		ContactManager manager = ContactManager.getInstance(this);
		contacts = manager.getContactList();
		searchAdapter = new ContactAdapter(this);

		searchEdit.setHint("搜索联系人 - 共有"+contacts.size()+"个联系人");
		searchEdit.setAdapter(searchAdapter);
		// A drop-down height of 0 effectively hides the auto-complete popup. Filtering therefore
		// shows through the list view, which shares the same adapter.
		searchEdit.setDropDownHeight(0);

		contactListView.setAdapter(searchAdapter);
		contactListView.setOnScrollListener(scrollListener);
		
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		Bundle bundle = getIntent().getExtras();
		// Without extras, multiSelect stays false and the bottom bar keeps the visibility set in
		// its layout.
		if (null != bundle) {
			multiSelect = bundle.getBoolean("ISMULT");
			if(multiSelect){
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.setOnClickListener(bottomClickListener);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();


	}
}
