/*
 * Runs the call panel screen: a dial pad with a matching list, plus three switchable tabs for call
 * records, contacts and frequent numbers, with a delete mode for records. onCreate registers
 * broadcast, content and handler listeners and starts background loads, and onDestroy removes
 * them. onCreateView binds every view and listener and opens the record tab; onResume then fills
 * the dial field and refreshes the lists. Tab and overlay methods switch by toggling the
 * visibility of shared containers, and currentTab records the visible tab so restoreCurrentTab can
 * return to it. Records are grouped in groupCallRecords and shared with MaxApplication for other
 * screens.
 */
package com.garneno.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.app.model.ContactItem;
import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.util.ServiceCodeUtils;
import com.garneno.bakapp.util.TimeDescComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jzt.max.MaxApplication;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.config.UserProfile;

public final class CallPanelFragment extends Fragment {
	/**
	 * Static, so it is shared by every instance of this fragment and other classes can reach it;
	 * it is reassigned each time onCreateView runs.
	 */
	public static LinearLayout tableContainer;
	private static RelativeLayout topDelBar;
	LinearLayout noDataLayout;
	private LinearLayout newPeopleLayout;
	private LinearLayout addToExitLayout;
	/**
	 * Names joined by the ideographic comma, paired by position with the comma-separated numbers
	 * in phoneText; onResume copies it from the application's pending names.
	 */
	String nameList;
	ListView callRecordList;
	CallRecordAdapter3 callRecordAdapter;
	ArrayList contactList;
	com.garneno.bakapp.adapter.ContactAdapter contactAdapter;
	ArrayList favoriteList;
	com.garneno.bakapp.adapter.DialingContactAdapter favoriteAdapter;
	com.garneno.bakapp.adapter.SearchableList searchAdapter;
	TextView letterText;
	Handler handler;
	HideViewTask helper;
	int inputType;
	private View.OnClickListener tabClickListener = new TabClickListener2(this);
	View rootView;
	private CallLogObserver callLogObserver;
	private TextView recordTab;
	private TextView contactTab;
	private TextView favoriteTab;
	FrameLayout recordListContainer;
	RelativeLayout contactListContainer;
	ListView favoriteListView;
	ListView contactsListView;
	EditText searchEdit;
	private MyLetterListView letterListView;
	private ImageView deleteAllButton;
	private ImageView addContactButton;
	private LinearLayout chooseDeleteBar;
	TextView confirmText;
	private TextView chooseAllText;
	private TextView titleText;
	TextView multiCallText;
	LinearLayout listContainer;
	private LinearLayout noContactLayout;
	LinearLayout noFavoriteLayout;
	ImageView noRecordImage;
	LinearLayout titleToolBar;
	ArrayList tempList;
	public CallPanelListener helper2;
	
	private TextWatcher phoneTextWatcher = new SearchTextWatcher2(this);
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	private View.OnClickListener mainClickListener = new ContactActionsClickListener(this);
	private View.OnClickListener dialKeyListener = new DialPadClickListener(this);
	Context context;
	private ImageView starButton;
	private ImageView hashButton;
	private ListView dialListView;
	com.garneno.bakapp.adapter.CallPanelAdapter dialAdapter;
	private ImageView callButton;
	private ImageView deleteButton;
	private ImageView switchButton;
	TextView phoneText;
	/**
	 * Index 0 holds key 1 and index 8 holds key 9, while index 9 holds key 0, following the order
	 * in which onCreateView binds them.
	 */
	private ImageView[] digitButtons = new ImageView[10];
	
	/**
	 * Set only through markContactsLoaded; until it is true, filterContacts always searches
	 * allContacts and never narrows the previous result.
	 */
	boolean contactsLoaded;
	List allContacts;
	ArrayList cachedItems = new ArrayList();
	/**
	 * The keyword of the last non-empty search, used by filterContacts to decide whether a longer
	 * keyword can narrow filteredContacts.
	 */
	String lastSearch;
	/**
	 * filterContacts returns this same list, so a caller's reference changes contents on the next
	 * filter call.
	 */
	List filteredContacts = new ArrayList();
	List searchResults = new ArrayList();
	List contactRecords = new ArrayList();
	List groupedRecords = new ArrayList();
	/**
	 * Raw record token to every record with that token, built by groupCallRecords and copied into
	 * MaxApplication.callRecordMap.
	 */
	HashMap recordsByNumber = new HashMap();
	/**
	 * Like recordsByNumber, but holds only tokens whose normalized number is among the
	 * application's favorite numbers.
	 */
	HashMap favoriteRecordsByNumber = new HashMap();
	private boolean multiSelect = false;
	public boolean refreshing = false;
	/**
	 * Must hold one of the three names that restoreCurrentTab compares against, which the
	 * show...Tab methods assign.
	 */
	String currentTab = "contactRL";
	private Handler dataHandler = new ContactLoadHandler(this);
	com.garneno.bakapp.util.LoadingDialog sharedUtil;
	boolean pendingFlag;
	Handler contactHandler = new FilterResultHandler(this);
	Handler messageHandler = new ContactListHandler(this);
	private AbsListView.OnScrollListener scrollListener = new ContactListScrollListener(this);
	private BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);

    /**
     * True from onCreateView until the next onResume, so the one-time visibility setup in onResume
     * happens once per created view.
     */
    private boolean firstResume = false;

	/**
	 * Brings up the dial matching list over the tab content: the list container becomes visible,
	 * the three tab containers and the title toolbar are hidden, and the soft keyboard is closed.
	 */
	static void showDialList(CallPanelFragment fragment)
	{
		View aview[] = new View[1];
		aview[0] = fragment.listContainer;
		for (View view : aview)
			view.setVisibility(View.VISIBLE);
		View aview1[] = new View[4];
		aview1[0] = fragment.contactListContainer;
		aview1[1] = fragment.recordListContainer;
		aview1[2] = fragment.favoriteListView;
		aview1[3] = fragment.titleToolBar;
		for (View view : aview1)
			view.setVisibility(View.GONE);
		((InputMethodManager)fragment.context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
	}

	/**
	 * Hides the dial list and reopens the tab named by currentTab; an unknown value leaves every
	 * tab container as it was.
	 */
	static void restoreCurrentTab(CallPanelFragment fragment)
	{
		View aview[] = new View[1];
		aview[0] = fragment.listContainer;
		for (View view : aview)
			view.setVisibility(View.GONE);
		if (fragment.currentTab.equals("favoriteListView"))
			fragment.showFavoriteTab();
		else if (fragment.currentTab.equals("contactRL"))
			fragment.showContactTab();
		else if (fragment.currentTab.equals("recordFL"))
			fragment.showRecordTab();
	}

	/**
	 * Does nothing unless the application allows a call. An empty field shows a toast; a service
	 * code goes to ServiceCodeUtils; a single number is dialed only when its form after
	 * stripCountryCode passes isMobileNumber, otherwise a toast is shown; a comma-separated value
	 * starts a group call.
	 */
	static void dialInput(CallPanelFragment fragment)
	{
		if (MaxApplication.getInstance().canCall(fragment.context))
		{
			String number = fragment.phoneText.getText().toString();
			if (number != null && !"".equals(number))
			{
				if (ServiceCodeUtils.isServiceCode(number))
				{
					ServiceCodeUtils.handleServiceCode(number, fragment.context);
				}
				else if (number.indexOf(",") == -1)
				{
					if (!com.garneno.bakapp.util.PhoneUtils.isMobileNumber(PhoneUtils.stripCountryCode(number)))
						new ToastHelper(fragment.context, "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u89c4\u8303!");
					else
						CallDialer.dial(fragment.context, number);
				}
				else
				{
					// Several numbers joined by commas, names joined by the ideographic comma
					List list = new ArrayList();
					// Example: "111,222" with nameList "A、B" gives two ContactInfo entries, A with
					// 111 and B with 222; nameList must be set and hold at least as many names as
					// there are numbers.
					String[] numbers = number.split(",");
					String[] names = fragment.nameList.split("\u3001");
					for (int i = 0; i < numbers.length; i++)
					{
						ContactInfo info = new ContactInfo();
						info.displayName = names[i];
						info.phoneNumbers.add(numbers[i]);
						list.add(info);
					}
					CallDialer.groupCallBack(fragment.context, list);
				}
			}
			else
			{
				new ToastHelper(fragment.context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7!");
			}
		}
	}

	/**
	 * Removing focus from the search box, when it has any, takes the caret away.
	 */
	static void clearSearchFocus(CallPanelFragment fragment)
	{
		if (fragment.searchEdit.hasFocus())
			fragment.searchEdit.clearFocus();
	}

	/**
	 * Moves the letter bar to the sort key of the first visible contact.
	 */
	static void onContactListScrolled(CallPanelFragment fragment)
	{
		// The first visible row is used as an index into contactList, so the guard skips the
		// update when the list is missing or the row is outside it.
		int first = fragment.contactsListView.getFirstVisiblePosition();
		if (fragment.contactList == null || first < 0 || first >= fragment.contactList.size())
			return;
		String key = ((ContactInfo)fragment.contactList.get(first)).sortKey;
		MyLetterListView bar = fragment.letterListView;
		// Letters are compared ignoring case; when none matches the sort key, the bar keeps its
		// earlier selection.
		for (int i = 0; key != null && i < bar.letters.length; i++)
			if (bar.letters[i].equalsIgnoreCase(key))
			{
				bar.selectedIndex = i;
				bar.invalidate();
				break;
			}
	}

	/**
	 * Turns a map from number to its list of records into contacts. Each number that
	 * ContactManager finds gets recordCount set to its list size as text, for example three
	 * records give "3"; numbers with no contact are skipped, and a failing entry is printed and
	 * skipped without stopping the loop. A null map returns an empty list without notifying
	 * ContactManager.
	 */
	ArrayList buildCountedContacts(HashMap map)
	{
		ArrayList list = new ArrayList();
		if (map != null)
		{
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext())
			{
				try
				{
					Map.Entry entry = (Map.Entry)iterator.next();
					String key = (String)entry.getKey();
					new ContactInfo();
					ContactInfo info = com.garneno.bakapp.tools.ContactManager.getInstance(context).findContactByNumber(key);
					if (info != null)
					{
						info.recordCount = "" + ((List)entry.getValue()).size();
						list.add(info);
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
			// ContactManager is given the finished list even when it is empty, as long as the map
			// was not null.
			com.garneno.bakapp.tools.ContactManager.onRecordsLoaded(com.garneno.bakapp.tools.ContactManager.getInstance(context), list);
		}
		return list;
	}

	/**
	 * Returns contacts whose name, pinyin or number contains the keyword, compared with case. An
	 * empty keyword restores the full list.
	 */
	static List filterContacts(CallPanelFragment fragment, String keyword)
	{
		fragment.searchResults.clear();
		List result;
		if ("".equals(keyword))
		{
			fragment.filteredContacts.clear();
			if (fragment.allContacts != null)
				fragment.filteredContacts.addAll(fragment.allContacts);
			result = fragment.filteredContacts;
		}
		else
		{
			// A longer keyword only narrows the previous result
			List source = (fragment.lastSearch != null
					&& keyword.length() > fragment.lastSearch.length()
					&& keyword.startsWith(fragment.lastSearch)
					&& fragment.contactsLoaded) ? fragment.filteredContacts : fragment.allContacts;
			for (Iterator iterator = source.iterator(); iterator.hasNext();)
			{
				ContactItem item = (ContactItem)iterator.next();
				if (item.name != null && item.name.contains(keyword)
						|| item.pinyin != null && item.pinyin.contains(keyword)
						|| item.number != null && item.number.contains(keyword))
					fragment.searchResults.add(item);
			}
			// Matches are first collected into searchResults, because source may be
			// filteredContacts itself and clearing it before the loop would lose the data being
			// searched.
			fragment.filteredContacts.clear();
			fragment.lastSearch = keyword;
			fragment.filteredContacts.addAll(fragment.searchResults);
			result = fragment.filteredContacts;
		}
		return result;
	}
	
	/**
	 * Merges records from CallRecordUtil's store with the system call log and sorts them with
	 * TimeDescComparator. An exception from either source or the sort is printed, and whatever was
	 * added up to that point is returned, possibly unsorted.
	 */
	static ArrayList loadSortedContacts(Context context)
	{
		ArrayList arraylist = new ArrayList();
		try
		{
			List list = CallRecordUtil.getAllRecords();
			if(list != null)
				arraylist.addAll(list);
			List list1 = CallRecordUtil.getCallLogs(context);
			arraylist.addAll((ArrayList)list1);
			Collections.sort(arraylist, new TimeDescComparator());
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return arraylist;
	}

	/**
	 * Picks the tab to highlight from the id of the container passed in: the matching tab gets the
	 * selected background and white text, the other two get no background and the normal word
	 * color. Any other id changes nothing.
	 */
	private void highlightTab(View view) {
		switch(view.getId())
		{
		case R.id.recordlistviewId:
			recordTab.setBackgroundResource(R.drawable.title_tools_sel);
			recordTab.setTextColor(context.getResources().getColor(R.color.white));
			contactTab.setBackgroundColor(0);
			contactTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			favoriteTab.setBackgroundColor(0);
			favoriteTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			break;

		case R.id.contactlistviewId:
			recordTab.setBackgroundColor(0);
			recordTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			contactTab.setBackgroundResource(R.drawable.title_tools_sel);
			contactTab.setTextColor(context.getResources().getColor(R.color.white));
			favoriteTab.setBackgroundColor(0);
			favoriteTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			break;

		case R.id.favoritelistviewId:
			recordTab.setBackgroundColor(0);
			recordTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			contactTab.setBackgroundColor(0);
			contactTab.setTextColor(context.getResources().
					getColor(R.color.title_tools_word_color));
			favoriteTab.setBackgroundResource(R.drawable.title_tools_sel);
			favoriteTab.setTextColor(context.getResources().getColor(R.color.white));
			break;
		}
	}

	/**
	 * Shows the record list with the toolbar, hides the other tab contents, the dial list, the
	 * delete bar and the multi-call text, and closes the keyboard.
	 */
	final void showRecordTab()
	{
		View aview[] = new View[6];
		aview[0] = topDelBar;
		aview[1] = listContainer;
		aview[2] = contactListContainer;
		aview[3] = favoriteListView;
		aview[4] = multiCallText;
		aview[5] = noFavoriteLayout;
		for (View view : aview)
			view.setVisibility(View.GONE);
		View aview1[] = new View[2];
		aview1[0] = titleToolBar;
		aview1[1] = recordListContainer;
		for (View view : aview1)
			view.setVisibility(View.VISIBLE);
		highlightTab(recordListContainer);
		((InputMethodManager)context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		currentTab = "recordFL";
	}

	/**
	 * Starts a contact load when the contact list is still empty, then shows the contact
	 * container. Unlike the other two tabs it leaves the soft keyboard as it is.
	 */
	final void showContactTab()
	{
		if(contactList == null || contactList.size() == 0)
			com.garneno.bakapp.tools.ContactManager.getInstance(context).loadContacts();
		View aview[] = new View[6];
		aview[0] = topDelBar;
		aview[1] = listContainer;
		aview[2] = favoriteListView;
		aview[3] = recordListContainer;
		aview[4] = multiCallText;
		aview[5] = noFavoriteLayout;
		for (View view : aview)
			view.setVisibility(View.GONE);
		View aview1[] = new View[2];
		aview1[0] = contactListContainer;
		aview1[1] = titleToolBar;
		for (View view : aview1)
			view.setVisibility(View.VISIBLE);
		highlightTab(contactListContainer);
		// inputType is assigned only here in this class.
		inputType = 4097;
		currentTab = "contactRL";
	}

	/**
	 * The empty placeholder depends on the favorite adapter's count at the moment the tab opens; a
	 * null adapter counts as empty.
	 */
	final void showFavoriteTab()
	{
		if(favoriteAdapter == null || favoriteAdapter.getCount() == 0)
			noFavoriteLayout.setVisibility(View.VISIBLE);
		else
			noFavoriteLayout.setVisibility(View.GONE);
		View aview[] = new View[5];
		aview[0] = topDelBar;
		aview[1] = listContainer;
		aview[2] = contactListContainer;
		aview[3] = recordListContainer;
		aview[4] = multiCallText;
		for (View view : aview)
			view.setVisibility(View.GONE);
		View aview1[] = new View[2];
		aview1[0] = favoriteListView;
		aview1[1] = titleToolBar;
		for (View view : aview1)
			view.setVisibility(View.VISIBLE);
		highlightTab(favoriteListView);
		((InputMethodManager)context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		currentTab = "favoriteListView";
	}

	final void updateNoContactView()
	{
		if (contactAdapter == null || contactAdapter.getCount() == 0)
			noContactLayout.setVisibility(View.VISIBLE);
		else
			noContactLayout.setVisibility(View.GONE);
	}

	/**
	 * Always returns true; once set, filterContacts may narrow earlier results.
	 */
	static boolean markContactsLoaded(CallPanelFragment fragment)
	{
		fragment.contactsLoaded = true;
		return true;
	}

	/**
	 * Rebuilds every record grouping from contactRecords. Counts use the number after
	 * stripCountryCode while grouping uses the raw token, so two tokens that differ only in that
	 * prefix add to one count but stay in separate groups.
	 */
	static void groupCallRecords(CallPanelFragment fragment)
	{
		fragment.groupedRecords.clear();
		fragment.recordsByNumber.clear();
		fragment.favoriteRecordsByNumber.clear();
		// The favorites are the ten numbers with the most records.
		final HashMap counts = new HashMap();
		for (Object record : fragment.contactRecords)
		{
			String number = PhoneUtils.stripCountryCode(((UserProfile)record).getToken());
			counts.put(number, counts.containsKey(number) ? (Integer)counts.get(number) + 1 : 1);
		}
		List numbers = new ArrayList(counts.keySet());
		// Sorts numbers by descending record count; numbers with equal counts keep no defined
		// order, so which ones fill the last favorite places can vary.
		Collections.sort(numbers, (a, b) -> (Integer)counts.get(b) - (Integer)counts.get(a));
		MaxApplication.getInstance().favoriteNumbers.clear();
		// Example: records with tokens A, B, A give counts A=2 and B=1, so favoriteNumbers becomes
		// {A=2, B=1}; with more than ten distinct numbers only the ten highest counts are kept.
		for (int i = 0; i < numbers.size() && i < 10; i++)
			MaxApplication.getInstance().favoriteNumbers.put(numbers.get(i), counts.get(numbers.get(i)));
		// groupedRecords keeps the first record seen for each token in contactRecords order, so
		// with A, B, A it holds the first A and B, while recordsByNumber maps A to both A records.
		for (int i = 0; i < fragment.contactRecords.size(); i++)
		{
			UserProfile record = (UserProfile)fragment.contactRecords.get(i);
			List grouped = fragment.groupedRecords;
			boolean found = false;
			for (int idx = 0; idx < grouped.size(); idx++)
			{
				if (((UserProfile)grouped.get(idx)).getToken().equals(record.getToken()))
				{
					found = true;
					break;
				}
			}
			if (!found)
				fragment.groupedRecords.add(record);
			if (fragment.recordsByNumber.get(record.getToken()) != null)
			{
				((List)fragment.recordsByNumber.get(record.getToken())).add(record);
			}
			else
			{
				fragment.tempList = new ArrayList();
				fragment.tempList.add(record);
				fragment.recordsByNumber.put(record.getToken(), fragment.tempList);
			}
			if (MaxApplication.getInstance().favoriteNumbers.containsKey(PhoneUtils.stripCountryCode(record.getToken())))
			{
				if (fragment.favoriteRecordsByNumber.get(record.getToken()) != null)
				{
					((List)fragment.favoriteRecordsByNumber.get(record.getToken())).add(record);
				}
				else
				{
					fragment.tempList = new ArrayList();
					fragment.tempList.add(record);
					fragment.favoriteRecordsByNumber.put(record.getToken(), fragment.tempList);
				}
			}
		}
		// The handler is notified before the application-wide copies below are rebuilt, so
		// anything it posts runs after this method returns.
		fragment.messageHandler.sendEmptyMessage(45);
		MaxApplication.getInstance().callRecords.clear();
		MaxApplication.getInstance().callRecordMap.clear();
		MaxApplication.getInstance().callRecords.addAll(fragment.groupedRecords);
		MaxApplication.getInstance().callRecordMap.putAll(fragment.recordsByNumber);
	}

	/**
	 * Shows the empty placeholder when the record adapter is missing or has no rows.
	 */
	static void updateNoRecordView(CallPanelFragment fragment)
	{
		if (fragment.callRecordAdapter != null && fragment.callRecordAdapter.getCount() != 0)
			fragment.rootView.findViewById(R.id.no_record_id).setVisibility(View.GONE);
		else
			fragment.rootView.findViewById(R.id.no_record_id).setVisibility(View.VISIBLE);
	}

	static void hideKeyboard(CallPanelFragment fragment)
	{
		((InputMethodManager)fragment.context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).
		hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
	}

	/**
	 * Gives the adapter the current groupedRecords and redraws it; nothing happens before
	 * onCreateView has built the adapter.
	 */
	@SuppressWarnings("static-access")
	public final void refreshCallRecords()
	{
		if((groupedRecords != null) && (callRecordAdapter != null))
		{
			callRecordAdapter.setRecords(groupedRecords);
			callRecordAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * For each record, deletes the call log entries and the stored records whose "phone" column
	 * equals its token, then removes the first entry in groupedRecords with that token. The
	 * adapter is not notified here.
	 */
	@SuppressWarnings("static-access")
	public final void deleteRecords(List list)
	{
		UserProfile record;
		String recordKey;
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			record = (UserProfile)iterator.next();
			CallRecordUtil.deleteCallLogs(context, record.getToken());
			CallRecordUtil.deleteRecords(new String[] {
					"phone"
			}, new String[] {
					record.getToken()
			});
			recordKey = record.getToken();
			int idx = 0;
			int len = groupedRecords.size();
			for(; idx < len; idx++)
			{
				if(!((UserProfile) groupedRecords.get(idx)).
						getToken().equals(recordKey))
					continue;
				groupedRecords.remove(idx);
				break;
			}

		}
	}

	/**
	 * Shows the loading image, when the view exists, and counts records on a new background
	 * thread.
	 */
	public final void startLoading()
	{
		if (noRecordImage != null)
				noRecordImage.setImageResource(R.drawable.loding_record_img);
		(new Thread(new LoadCountTask(this))).start();
	}

	/**
	 * Switches to record delete mode: hides the dial list, multi-call text and toolbar, shows the
	 * delete bars and a new title, folds the dial table through the bottom bar when it is open,
	 * and then hides the bottom bar.
	 */
	protected final void showDeleteMode()
	{
		View aview[] = new View[3];
		aview[0] = listContainer;
		aview[1] = multiCallText;
		aview[2] = titleToolBar;
		for (View view : aview)
			view.setVisibility(View.GONE);
		View aview1[] = new View[2];
		aview1[0] = topDelBar;
		aview1[1] = chooseDeleteBar;
		for (View view : aview1)
			view.setVisibility(View.VISIBLE);
		titleText.setText("\u5220\u9664\u901A\u8BDD\u8BB0\u5F55");
		if (tableContainer.getVisibility() == View.VISIBLE){
					jzt.max.MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
		}
		jzt.max.MaxApplication.getInstance().getMainScreen().bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Leaves delete mode by showing the toolbar and record list again, bringing back the bottom
	 * bar, and clearing the adapter's invite mode and selection before redrawing.
	 */
	public final void exitDeleteMode()
	{
		View aview[] = new View[2];
		aview[0] = topDelBar;
		aview[1] = chooseDeleteBar;
		for (View view : aview)
			view.setVisibility(View.GONE);
		chooseDeleteBar.setVisibility(View.GONE);
		View aview1[] = new View[2];
		aview1[0] = titleToolBar;
		aview1[1] = recordListContainer;
		for (View view : aview1)
			view.setVisibility(View.VISIBLE);
		callRecordAdapter.clearInviteMode();
		jzt.max.MaxApplication.getInstance().getMainScreen().bottomBar.setVisibility(View.VISIBLE);
		callRecordAdapter.getSelected().clear();
		callRecordAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is kept as context for the whole life of the fragment; every later system
		// call here goes through it.
		context = getActivity();
		allContacts = new ArrayList();
		// One receiver is registered for four actions; the single unregisterReceiver call in
		// onDestroy removes all of its registrations.
		context.registerReceiver(
				updateReceiver, new IntentFilter("jzt_contact_loaded_action"));
		context.registerReceiver(
				updateReceiver, new IntentFilter("jzt_add_record_action"));
		context.registerReceiver(
				updateReceiver, new IntentFilter("jzt_update_record_action"));
		context.registerReceiver(
				updateReceiver, new IntentFilter("jzt_match_contact_loaded_action"));
		
		if (allContacts.size() == 0) {
			
			// The background contact load starts only when the application reports the network as
			// ready.
			if(jzt.max.MaxApplication.getInstance().networkReady)
				(new Thread(new LoadContactsTask(this))).start();
			
		}
		
		// Watches only the call log URI itself, not its descendants, and delivers changes on a
		// handler bound to the creating thread.
		callLogObserver = new CallLogObserver(this, new Handler());
		context.getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, false, callLogObserver);
		handler = new Handler();
		helper = new HideViewTask(this);
		startLoading();
		contactList = new ArrayList();
		// dataHandler stays registered with ContactManager until onDestroy removes it.
		com.garneno.bakapp.tools.ContactManager.getInstance(context).addHandler(dataHandler);
		messageHandler.obtainMessage();
		Message message = messageHandler.obtainMessage();
		message.what = 4100;
		messageHandler.sendMessage(message);
		
		
		// favoriteList must exist before onCreateView, which hands it to the favorite adapter.
		favoriteList = new ArrayList();
		
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, 
			ViewGroup viewgroup, android.os.Bundle bundle) {
		// Every view field is bound from this layout, so any method that touches a view must run
		// after this point.
		rootView = layoutinflater.inflate(R.layout.callpanel_layout, viewgroup, 
				false);
		firstResume = true;

		deleteAllButton = 
				(ImageView)rootView.findViewById(R.id.delAll);

		phoneText = 
				(TextView)rootView.findViewById(R.id.phoneTv);
		digitButtons[0] = 
				(ImageView)rootView.findViewById(R.id.num_1);
		digitButtons[1] = 
				(ImageView)rootView.findViewById(R.id.num_2);
		digitButtons[2] = 
				(ImageView)rootView.findViewById(R.id.num_3);
		digitButtons[3] = 
				(ImageView)rootView.findViewById(R.id.num_4);
		digitButtons[4] = 
				(ImageView)rootView.findViewById(R.id.num_5);
		digitButtons[5] = 
				(ImageView)rootView.findViewById(R.id.num_6);
		digitButtons[6] = 
				(ImageView)rootView.findViewById(R.id.num_7);
		digitButtons[7] = 
				(ImageView)rootView.findViewById(R.id.num_8);
		digitButtons[8] = 
				(ImageView)rootView.findViewById(R.id.num_9);
		digitButtons[9] = 
				(ImageView)rootView.findViewById(R.id.num_0);
		starButton = 
				(ImageView)rootView.findViewById(R.id.num_xing);
		hashButton = 
				(ImageView)rootView.findViewById(R.id.num_jing);

		callButton = 
				(ImageView)rootView.findViewById(R.id.callBtn);
		switchButton = 
				(ImageView)rootView.findViewById(R.id.switchBtn);
		deleteButton = 
				(ImageView)rootView.findViewById(R.id.delBtn);
		dialListView = 
				(ListView)rootView.findViewById(R.id.listviewId);
		listContainer = 
				(LinearLayout)rootView.findViewById(R.id.listViewLLayout);
		// The dial adapter draws its rows into dialListView, set a few lines below.
		dialAdapter = new com.garneno.bakapp.adapter.CallPanelAdapter(context, dialListView);
		letterText = 
				(TextView)rootView.findViewById(R.id.letter_text);
		tableContainer = 
				(LinearLayout)rootView.findViewById(R.id.tableLayout);
		noDataLayout = 
				(LinearLayout)rootView.findViewById(R.id.noData);
		newPeopleLayout = 
				(LinearLayout)rootView.findViewById(R.id.new_people);
		addToExitLayout = 
				(LinearLayout)rootView.findViewById(R.id.add_to_exit_people);
		titleToolBar = 
				(LinearLayout)rootView.findViewById(R.id.title_tool_bar);
		recordTab = 
				(TextView)rootView.findViewById(R.id.recordTv);

		contactTab = (TextView)rootView.findViewById(R.id.contactTv);

		favoriteTab = (TextView)rootView.findViewById(R.id.favoriteTv);
		recordListContainer = 
				(FrameLayout)rootView.findViewById(R.id.recordlistviewId);
		contactListContainer = 
				(RelativeLayout)rootView.findViewById(R.id.contactlistviewId);
		contactsListView = 
				(ListView)rootView.findViewById(R.id.contactsListView);
		favoriteListView = 
				(ListView)rootView.findViewById(R.id.favoritelistviewId);
		searchEdit = 
				(EditText)rootView.findViewById(R.id.edit_Search);
		letterListView = 
				(MyLetterListView)rootView.findViewById(R.id.letter_view);
		addContactButton = (ImageView)rootView.findViewById(R.id.add_contactIv);
		noContactLayout = (LinearLayout)rootView.findViewById(R.id.no_contact_img);
		noFavoriteLayout = (LinearLayout)rootView.findViewById(R.id.no_favorite_img);
		topDelBar = (RelativeLayout)rootView.findViewById(R.id.top_del);
		chooseDeleteBar = (LinearLayout)rootView.findViewById(R.id.chooseDel);
		confirmText = (TextView)rootView.findViewById(R.id.confirm);
		multiCallText = (TextView)rootView.findViewById(R.id.mult_call_Tv);
		chooseAllText = (TextView)rootView.findViewById(R.id.chooseAll);
		titleText = (TextView)rootView.findViewById(R.id.out_top_tv);
		noRecordImage = (ImageView)rootView.findViewById(R.id.no_record_img);
		phoneText.setOnClickListener(mainClickListener);
		phoneText.addTextChangedListener(phoneTextWatcher);
		// Tapping the clear-all button goes to its own listener, while a long press on the delete
		// key clears the input through another.
		deleteAllButton.setOnClickListener(new ClearSearchClickListener(this));
		
		for (int i = 0; i < digitButtons.length; i++) {
			digitButtons[i].setOnClickListener(dialKeyListener);
		}

		deleteButton.setOnLongClickListener(new ClearInputLongClickListener2(this));
		starButton.setOnClickListener(dialKeyListener);
		hashButton.setOnClickListener(dialKeyListener);
		callButton.setOnClickListener(mainClickListener);
		switchButton.setOnClickListener(mainClickListener);
		deleteButton.setOnClickListener(mainClickListener);
		dialListView.setAdapter(dialAdapter);
		newPeopleLayout.setOnClickListener(mainClickListener);
		addToExitLayout.setOnClickListener(mainClickListener);
		rootView.findViewById(R.id.tipTv).setOnClickListener(mainClickListener);
		recordTab.setOnClickListener(tabClickListener);
		contactTab.setOnClickListener(tabClickListener);
		favoriteTab.setOnClickListener(tabClickListener);
		dialListView.setOnScrollListener(scrollListener);
		favoriteListView.setOnScrollListener(scrollListener);
		contactsListView.setOnScrollListener(scrollListener);
		chooseAllText.setOnClickListener(mainClickListener);
		confirmText.setOnClickListener(mainClickListener);
		multiCallText.setOnClickListener(mainClickListener);
		topDelBar.setOnClickListener(mainClickListener);
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchEdit.setOnClickListener(new AdClickListener(this));
		letterListView.letterChangedListener = new CallSearchListener(this);
		addContactButton.setOnClickListener(new AddContactClickListener(this));
		

		// contactList, created in onCreate, is handed to the adapter, so later loads fill that
		// same list in place.
		contactAdapter = 
				new com.garneno.bakapp.adapter.ContactAdapter(context, 
						contactList, contactsListView, Boolean.valueOf(multiSelect), 
						messageHandler);
		contactsListView.setAdapter(contactAdapter);
		
		favoriteAdapter = 
				new com.garneno.bakapp.adapter.DialingContactAdapter(context, 
						favoriteList, favoriteListView, Boolean.valueOf(false), messageHandler);

		favoriteListView.setAdapter(favoriteAdapter);
		
		callRecordList = 
				(ListView)rootView.findViewById(R.id.callrecord_listview);
		
		callRecordAdapter = 
				new CallRecordAdapter3(this, groupedRecords);
		callRecordList.setOnScrollListener(scrollListener);
		callRecordList.setAdapter(callRecordAdapter);
		
		// When the dial table starts out invisible, the bottom bar toggles the call panel to bring
		// it back.
		if(tableContainer.getVisibility() == View.INVISIBLE)
			jzt.max.MaxApplication.getInstance().getMainScreen().bottomBar.toggleCallPanel();
		
		// Opening the record tab sets currentTab to "recordFL", replacing the initial "contactRL".
		showRecordTab();
		return rootView;
	}

	/**
	 * Removes the observer, receiver and handler registered in onCreate, using the same context.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		context.getContentResolver().
		unregisterContentObserver(callLogObserver);
		context.unregisterReceiver(updateReceiver);
		com.garneno.bakapp.tools.ContactManager.getInstance(context).removeHandler(dataHandler);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The dial field is cleared on every resume, so a number only carries over when it is set
		// again below.
		phoneText.setText("");
		dialAdapter.enableFilter();
		// A pending number from the application is used once: it fills the dial field, its names
		// go to nameList for group calls, and both are cleared.
		if (jzt.max.MaxApplication.getInstance().pendingNumber != null) {
			phoneText.setText(jzt.max.MaxApplication.getInstance().pendingNumber);
			nameList = jzt.max.MaxApplication.getInstance().pendingNames;
			jzt.max.MaxApplication.getInstance().pendingNumber = null;
			jzt.max.MaxApplication.getInstance().pendingNames = null;
		}
		// Only the first resume after onCreateView shows the dial table and hides the main
		// screen's bottom background.
		if (firstResume) {
			tableContainer.setVisibility(View.VISIBLE);
			HBMainScreen.bottomBackground.setVisibility(View.GONE);
			firstResume = false;
		}
		
		// A dialer number from the main screen is set after the pending number, so it wins when
		// both exist, and it is cleared once used.
		String s1 = jzt.max.MaxApplication.getInstance().getMainScreen().getDialerNumber();
		if (s1 != null) {
			phoneText.setText(s1);
			jzt.max.MaxApplication.getInstance().getMainScreen().clearDialerNumber();
		}
		
		// Contacts are reloaded on every resume while the list is still empty.
		if(contactList == null || contactList.size() == 0)
			com.garneno.bakapp.tools.ContactManager.getInstance(context).loadContacts();
		
		if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
			updateNoContactView();
		}
		if (favoriteAdapter != null) 
		{
			favoriteAdapter.notifyDataSetChanged();
		}
		
	}


}
