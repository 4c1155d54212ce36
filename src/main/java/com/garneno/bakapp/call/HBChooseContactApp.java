/*
 * Runs a dial-and-choose screen with several parts: a keypad with a number field, three switchable
 * lists (call records, contacts, favorites), a slide-down account panel, and separate multi-call
 * and multi-SMS selection modes chosen from intent extras. onCreate finds every view, wires shared
 * listeners through bindListeners, loads call-record profiles and groups them with groupProfiles,
 * then starts a background contact load. The package-level static helpers take the activity as an
 * argument and act on its fields directly to switch lists, search contacts, dial and update the
 * balance panel. The profile lists, matchedContacts and the view fields are shared state that
 * these helpers change in place. onResume refreshes login, balance and contact state, and
 * onDestroy releases the overlay window, broadcast receiver and contact handler set up in
 * onCreate.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.game.app.model.ContactInfo;
import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.CallPanelAdapter;
import com.garneno.bakapp.adapter.ContactAdapter;
import com.garneno.bakapp.adapter.SearchableList;
import com.garneno.bakapp.main.MoreFragment;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.PhoneUtils;
import com.garneno.bakapp.util.ServiceCodeUtils;
import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.config.UserProfile;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.request.MoneyInfoRequest;

public class HBChooseContactApp extends Activity{
	private ImageView addContactBtn;
	CallRecordAdapter2 callRecordAdapter;
	private ImageView callBtn;
	/**
	 * Digit keys stored so that entries 0 to 8 hold keys 1 to 9 and entry 9 holds key 0, as filled
	 * in onCreate. bindListeners needs all ten set before it runs, because it attaches
	 * keyClickListener to each one.
	 */
	private ImageView[] numberButtons = new ImageView[10];
	/**
	 * Full contact list that searchContacts filters. An empty query copies it whole into
	 * matchedContacts.
	 */
	List contactSource;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	ListView favoriteListView;
	ListView contactsListView;
	private MyLetterListView letterView;
	LinearLayout listViewLayout;

	CallPanelAdapter callPanelAdapter;
	LinearLayout noContactLayout;
	private ImageView delBtn;
	private ImageView delAllBtn;
	LinearLayout noDataLayout;
	private ImageView starBtn;
	private ImageView hashBtn;
	private ViewFlipper viewFlipper;
	Context context;
	EditText searchEdit;
	DelayedHideRunnable delayedHide;
	LinearLayout multCallLayout;
	/**
	 * When true, searchContacts may scan only the previous matches for a longer query instead of
	 * the whole contactSource.
	 */
	boolean canNarrow;
	/**
	 * Query of the last non-empty search. The empty query leaves it unchanged.
	 */
	String lastSearchText;
	TextView phoneText;
	private ListView dialListView;

	private WindowManager windowManager;
	LinearLayout chargeBtnLayout;
	public int pendingIndex = -1;
	/**
	 * 收藏tab按钮
	 */
	private TextView favoriteTv;
	/**
	 * 联系人tab按钮
	 */
	private TextView contactTv;
	/**
	 * 通话记录tab按钮
	 */
	private TextView recordTv;
	/**
	 * Static, so it is reassigned by onCreate for every new instance and holds the most recently
	 * created screen's keypad.
	 */
	public static LinearLayout tableLayout;
	
	
	TextView chargeBtnText;
	TextView accountText;
	TextView principalText;
	TextView presenterMoneyText;
	TextView levelExplainText;
	/**
	 * HTML that showLowBalanceHint passes through Html.fromHtml, which renders the colored font
	 * spans and the link text.
	 */
	private final String balanceWarningHtml =  "<font color='black'>您余额不足</font>" +
														 "<font color='#fe7e00'>1.5</font>" +
														 "<font color='black'>元,为了保障您的正常使用,请即时</font>" +
														 "<a href=''>充值</a>";
	
	/**
	 * Slides selectionLayout down from above its top edge when it is gone, or back up when it is
	 * shown, over 600 ms. The travel distance is selectionHeight, measured in bindListeners, so
	 * bindListeners must run first or the distance is zero. Expanding makes the layout visible
	 * before the animation starts so the slide is drawn. Collapsing does not change visibility
	 * here and only attaches HideAnimationListener. panelState changes at once, before either
	 * animation ends.
	 */
	final void togglePanel() {
		if (this.selectionLayout.getVisibility() == View.GONE) {
			panelState = PANEL_STATE_EXPANDED;
			this.selectionLayout.setVisibility(View.VISIBLE);
			TranslateAnimation anim = new TranslateAnimation(0, 0, -selectionHeight, 0);
			anim.setDuration(600L);
			anim.setAnimationListener(new ClearAnimationListener(this));
			this.selectionLayout.startAnimation(anim);
		} else {
			panelState = PANEL_STATE_COLLAPSED;
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -selectionHeight);
			anim.setDuration(600L);
			anim.setAnimationListener(new HideAnimationListener(this));
			this.selectionLayout.startAnimation(anim);
		}
	}
	/**
	 * Indexed by level plus one after showMoneyInfo clamps the level, so the eight entries cover
	 * levels -1 to 6.
	 */
	String[] levelNames = new String[] { "体验用户", "普通用户", "普通用户", "黄金用户", "白金用户", "钻石用户", "皇冠用户", "至尊用户" };
	TextView popupText;
	
	/**
	 * Raw call-record profiles from CallPanelFragment.loadSortedContacts. groupProfiles derives
	 * the lists and maps below from it.
	 */
	private List profiles = new ArrayList();
	List level3Profiles = new ArrayList();
	private List level2Profiles = new ArrayList();
	private List blankAccountProfiles = new ArrayList();
	private List level1Profiles = new ArrayList();
	List allProfiles = new ArrayList();
	/**
	 * Maps each token to a list of every profile with that token, duplicates included.
	 * groupProfiles rebuilds it.
	 */
	HashMap profilesByToken = new HashMap();
	private HashMap blankAccountByToken = new HashMap();
	public ContactViewHolder4 contactHolder;
	private LinearLayout pullBtn;
	private LinearLayout newPeopleLayout;
	private LinearLayout addToExitLayout;
	LinearLayout selectionLayout;
	FrameLayout recordListLayout;
	RelativeLayout contactListLayout;
	TextView multCallText;
	private int selectionHeight;
	/**
	 * Starts collapsed. togglePanel flips it, and onPause reads it.
	 */
	int panelState = PANEL_STATE_COLLAPSED;
	private static final int PANEL_STATE_COLLAPSED = 1;
	private static final int PANEL_STATE_EXPANDED = 0;
	int panelMode;
	List searchResults = new ArrayList();
	List matchedContacts = new ArrayList();
	LoadingDialog loadingDialog;
	LinearLayout chooseDelLayout;
	TextView confirmText;
	boolean animating;
	TextView charHintView;
	SearchableList searchableList;
	private TextView chooseAllText;
	private TextView outTopText;
	RelativeLayout topDelLayout;
	boolean showPhoto;
	private LinearLayout topSmsLayout;
	String pendingNames;
	
	private static void hideViews(View... args) {
        for (int i = 0; i < args.length; i++) {
            args[i].setVisibility(View.GONE);
        }
    }

	/**
	 * Linear scan that matches on token equality, so two distinct profile objects with the same
	 * token count as one entry. Because groupProfiles calls this for each profile against growing
	 * lists, grouping takes time quadratic in the number of profiles.
	 */
	private static boolean containsProfile(UserProfile profile, List lis) {
		for (int i = 0; i < lis.size(); i++) {
			if (((UserProfile)lis.get(i)).getToken().equals(profile.getToken()))
				return true;
		}
		return false;
	}
	private static void showViews(View... args) {
        for (int i = 0; i < args.length; i++) {
            args[i].setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Rebuilds the derived collections from profiles. The level 3, 1 and 2 lists and allProfiles
	 * each keep one profile per token, the first seen in profiles order. blankAccountProfiles
	 * keeps profiles whose account is null or empty, and profilesByToken keeps every profile per
	 * token. The lists are cleared in place, so the same objects stay in use, including
	 * allProfiles handed to CallRecordAdapter2. Example: A (token t, level 3) then B (token t,
	 * level 1) puts A in level3Profiles, B in level1Profiles, only A in allProfiles, and both A
	 * and B under t.
	 */
	final void groupProfiles() {
		level3Profiles.clear();
		level2Profiles.clear();
		level1Profiles.clear();
		blankAccountProfiles.clear();
		allProfiles.clear();
		profilesByToken.clear();
		for (int i = 0; i < profiles.size(); i++) {
			UserProfile profile = (UserProfile)profiles.get(i);
			if (profile.getLevel() == 3) {
				if (!containsProfile(profile, level3Profiles))
					level3Profiles.add(profile);
			} else if (profile.getLevel() == 1) {
				if (!containsProfile(profile, level1Profiles))
					level1Profiles.add(profile);
			} else if (profile.getLevel() == 2) {
				if (!containsProfile(profile, level2Profiles))
					level2Profiles.add(profile);
			}
			if (!containsProfile(profile, allProfiles))
				allProfiles.add(profile);
			// Deduplicated by token here too, so only the first blank-account profile per token is
			// kept.
			if ( ( profile.getAccount() == null || profile.getAccount().equals("") ) && !containsProfile(profile, blankAccountProfiles)) {
				blankAccountProfiles.add(profile);
			}
			if (profilesByToken.get(profile.getToken()) != null) {
				((List)profilesByToken.get(profile.getToken())).add(profile);
			} else {
				currentGroup = new ArrayList();
				currentGroup.add(profile);
				profilesByToken.put(profile.getToken(), currentGroup);
			}
			// Only an account equal to the empty string goes on. Null and non-empty accounts skip
			// the blankAccountByToken update.
			if (profile.getAccount() == null || !profile.getAccount().equals(""))
				continue;
			if (currentGroup == null) {
				List lis = new ArrayList();
				lis.add(profile);
				blankAccountByToken.put(profile.getToken(), lis);
			} else {
				// Stores the same list object that profilesByToken holds, so later profiles added
				// there under this token also show up here.
				blankAccountByToken.put(profile.getToken(), profilesByToken.get(profile.getToken()));
			}
		}

		// Sends message 45 to chooseHandler only after every derived list has been rebuilt.
		chooseHandler.sendEmptyMessage(45);
	
	}

	
	LinearLayout midLayout;
	private ArrayList currentGroup ;

	public static boolean panelShown = false;
	private LinearLayout searchLayout;
	
	ListView callRecordListView;
	
	boolean showBalanceWarning = true;
	boolean lengthWarned;

	
	/**
	 * Must run after onCreate has found every view, since each field used here is dereferenced.
	 * Many views share the same listener objects: keyClickListener, actionClickListener and
	 * allClickListener, plus one scroll listener for several lists.
	 */
	private void bindListeners() {
		phoneText.addTextChangedListener(dialWatcher);
		delAllBtn.setOnClickListener(new ClearInputClickListener(this));
		for(int i=0; i<numberButtons.length; i++){
			numberButtons[i].setOnClickListener(keyClickListener);
		}
		delBtn.setOnLongClickListener(new ClearInputLongClickListener(this));

		starBtn.setOnClickListener(keyClickListener);
		hashBtn.setOnClickListener(keyClickListener);
		callBtn.setOnClickListener(actionClickListener);
		switchBtn.setOnClickListener(actionClickListener);
		delBtn.setOnClickListener(actionClickListener);
		dialListView.setAdapter(callPanelAdapter);
		addToExitLayout.setOnClickListener(actionClickListener);
	
		newPeopleLayout.setOnClickListener(actionClickListener);
		findViewById(R.id.tipTv).setOnClickListener(actionClickListener);
	
		// Measures selectionLayout with unconstrained specs to get its natural height even while
		// it is hidden. togglePanel uses this height as its slide distance, and popupText gets the
		// same height so the warning fills the panel row.
		int controlHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int controlWeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		selectionLayout.measure(controlHeight, controlWeight);
		selectionHeight = selectionLayout.getMeasuredHeight();
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, selectionHeight, 1f); 
		popupText.setLayoutParams(lParams);
		popupText.setGravity(Gravity.CENTER_VERTICAL);
		selectionLayout.setOnClickListener(selectionClickListener);
		pullBtn.setOnClickListener(selectionClickListener);
		chargeBtnLayout.setOnClickListener(keyClickListener);
		viewFlipper.setLongClickable(true);
		popupText.setOnClickListener(new BalanceClickListener(this));
		recordTv.setOnClickListener(allClickListener);
		contactTv.setOnClickListener(allClickListener);
		favoriteTv.setOnClickListener(allClickListener);
		dialListView.setOnScrollListener(listener);
		favoriteListView.setOnScrollListener(listener);
		contactsListView.setOnScrollListener(listener);
		chooseAllText.setOnClickListener(actionClickListener);
		confirmText.setOnClickListener(actionClickListener);
		multCallText.setOnClickListener(actionClickListener);
		topDelLayout.setOnClickListener(actionClickListener);
	
	}
	Handler  contactListHandler = new ContactListHandler2(
			this);
	
	public boolean isMultSms = false;
	ArrayList contacts;
	public boolean isMultCall = false;
	ContactAdapter contactAdapter;
	
	/**
	 * Adds the hint view as its own application window. The window starts invisible and can take
	 * neither focus nor touches, so it floats over the lists without blocking input. If adding
	 * fails, the exception is only printed and the unattached view is still returned. onDestroy
	 * removes the window again.
	 */
	private TextView createCharHintView() {
		TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.list_popup_char_hint, null);
		try {
			textView.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.TYPE_APPLICATION, 
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(textView, layoutParams);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return textView;
	}

	private TextWatcher searchWatcher = new ContactSearchWatcher(
			this);
	
	/**
	 * Restyles the current contactHolder, which must be non-null. The avatar background is
	 * replaced only when photos are off, so a shown photo is left alone. The phone text color is
	 * always set.
	 */
	public final void setHolderStyle(int textColor, int id) {
		if (!showPhoto) {
			contactHolder.avatarImage.setBackgroundResource(id);
		}
		contactHolder.phoneText.setTextColor(textColor);
	}

	
	Handler contactSearchHandler = new ContactSearchHandler(this);
	
	private LinearLayout titleToolBar;

	private BroadcastReceiver hostAppReceiver = new HostAppReceiver(this);
	private boolean backToStart = false;
	Handler handler;
	Handler chooseHandler = new HBChooseHandler(this);
	View.OnClickListener noRecordClickListener = new NoOpClickListener(this);
	
	/**
	 * Swaps the keypad list and multi-call bar for the top delete bar and the choose/delete
	 * buttons. exitDeleteMode hides the latter two again.
	 */
	protected final void showDeleteMode() {
		hideViews(new View[]{this.listViewLayout, this.multCallLayout});
		showViews(new View[]{this.topDelLayout, this.chooseDelLayout});
		this.outTopText.setText("删除通话记录");
		JztLog.info("----------7");
	}

	/**
	 * Rereads the show_photo_switch setting, defaulting to true, and redraws the record list so
	 * its avatars follow the setting.
	 */
	public final void refreshPhotoSetting() {
		showPhoto = (Boolean) MoreFragment.loadSetting(this,
				"show_photo_switch", true);
		if (allProfiles != null) {
			callRecordAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * For each chosen profile, deletes the entries for its token from the system call log and from
	 * the app's record store where phone equals the token. It then drops matching profiles from
	 * profiles and regroups, so allProfiles and the record adapter reflect the deletion.
	 */
	public final void deleteRecords(List args) {
        for (int i = 0; i < args.size(); i++)
        {
            UserProfile userProfile = (UserProfile)args.get(i);
            CallRecordUtil.deleteCallLogs(this, userProfile.getToken());
            CallRecordUtil.deleteRecords(new String[] {
                "phone"
            }, new String[]
            {
		                    userProfile.getToken()
		                });
			String phone = userProfile.getToken();
			// Every profile with this token is removed.
			for (int j = 0; j < profiles.size(); j++) {
				UserProfile userProfile1 = (UserProfile)profiles.get(j);
				if (userProfile1.getToken().equals(phone)) {
					profiles.remove(userProfile1);
					// Steps back after a removal so the element that shifted into slot j is still
					// checked. Without this, the second of two adjacent matches would be skipped.
					j--;
				}
			}

			String token = userProfile.getToken();
			for (int j2 = 0; j2 < profiles.size(); j2++) {
				UserProfile userProfile2 = (UserProfile)profiles.get(j2);
				if (userProfile2.getToken().equals(token)) {
					profiles.remove(userProfile2);
					break;
				}
			}
			
        }
        // Regrouping once after all deletions rebuilds the derived lists a single time rather than
        // once per profile.
        groupProfiles();
		callRecordAdapter.notifyDataSetChanged();
	}
	
	private AbsListView.OnScrollListener listener = new ContactsScrollListener(this);
	private View.OnClickListener allClickListener = new TabClickListener(this);
	private View.OnClickListener selectionClickListener = new ResetClickListener(this);
	
	private TextWatcher dialWatcher = new DialInputWatcher(this);
	private View.OnClickListener actionClickListener = new ActionClickListener(this);
	private View.OnClickListener keyClickListener = new DialpadClickListener(this);
	
	private ImageView switchBtn;

	static void hideSoftInput(HBChooseContactApp app) {
		((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(app.searchEdit.getWindowToken(), 0);
	}

	/**
	 * Each tab helper hides the other two lists, the top delete bar, the keypad list and the
	 * multi-call bar before showing its own list.
	 */
	static void showRecordList(HBChooseContactApp app) {
		hideViews(app.topDelLayout, app.listViewLayout, app.contactListLayout, app.favoriteListView, app.multCallLayout);
		showViews(app.recordListLayout);
		app.recordListLayout.getId();
		hideSoftInput(app);
	}

	/**
	 * Unlike the other two tab helpers, this one does not hide the keyboard. It sets panelMode to
	 * 4097, the same value onCreate sets for the multi-call and multi-SMS modes.
	 */
	static void showContactList(HBChooseContactApp app) {
		hideViews(app.topDelLayout, app.listViewLayout, app.favoriteListView, app.recordListLayout, app.multCallLayout);
		showViews(app.contactListLayout);
		app.contactListLayout.getId();
		app.panelMode = 4097;
	}

	static void showFavoriteList(HBChooseContactApp app) {
		hideViews(app.topDelLayout, app.listViewLayout, app.contactListLayout, app.recordListLayout, app.multCallLayout);
		showViews(app.favoriteListView);
		app.favoriteListView.getId();
		hideSoftInput(app);
	}

	static void showListViewLayout(HBChooseContactApp app) {
		showViews(app.listViewLayout);
		hideSoftInput(app);
	}

	static void hideListViewLayout(HBChooseContactApp app) {
		hideViews(app.listViewLayout);
	}

	/**
	 * Acts on the text in phoneText only after checkLogin passes. An empty field shows a prompt,
	 * and a service code goes to ServiceCodeUtils. A single number must pass the mobile-number
	 * check after its country code is stripped, and a comma list becomes one group callback.
	 */
	static void callInput(HBChooseContactApp app) {
		if (MaxApplication.getInstance().checkLogin(app.context)) {
			String number = app.phoneText.getText().toString();
			if (number != null && !"".equals(number)) {
				if (ServiceCodeUtils.isServiceCode(number)) {
					ServiceCodeUtils.handleServiceCode(number, app.context);
				} else if (number.indexOf(",") == -1) {
					if (!PhoneUtils.isMobileNumber(com.garneno.bakapp.tools.PhoneUtils.stripCountryCode(number))) {
						new ToastHelper(app.context, "您输入的手机号不规范!");
					} else {
						CallDialer.dial(app.context, number);
					}
				} else {
					// comma-separated numbers, paired by position with the names in pendingNames
					List targets = new ArrayList();
					String[] numbers = number.split(",");
					// pendingNames, set in onResume, must be non-null and hold at least as many
					// 、-separated names as there are numbers. For example, "A,B" with pendingNames
					// "x、y" gives entries x with A and y with B. If there are fewer names than
					// numbers, indexing names throws ArrayIndexOutOfBoundsException.
					String[] names = app.pendingNames.split("、");
					for (int i = 0; i < numbers.length; i++) {
						com.garneno.bakapp.tools.ContactInfo entry = new com.garneno.bakapp.tools.ContactInfo();
						entry.displayName = names[i];
						entry.phoneNumbers.add(numbers[i]);
						targets.add(entry);
					}
					CallDialer.groupCallBack(app.context, targets);
				}
			} else {
				new ToastHelper(app.context, "请输入手机号!");
			}
		}
	}

	/**
	 * Hides both delete bars, calls exitInviteMode on the record adapter and empties its selected
	 * set before redrawing, so rows are drawn unselected.
	 */
	static void exitDeleteMode(HBChooseContactApp app) {
		hideViews(app.topDelLayout, app.chooseDelLayout);
		app.callRecordAdapter.exitInviteMode();
		JztLog.info("----------3");
		app.callRecordAdapter.getSelected().clear();
		app.callRecordAdapter.notifyDataSetChanged();
	}

	static void clearSearchFocus(HBChooseContactApp app) {
		if (app.searchEdit.hasFocus()) {
			app.searchEdit.clearFocus();
		}
	}

	/**
	 * Moves the letter bar to the sort key of the first visible contact.
	 */
	static void updateLetterHint(HBChooseContactApp app) {
		// An empty contact list gives a first position of 0, which fails the size check, so
		// nothing changes. A sort key that matches no letter also leaves the selection as it was.
		int first = app.contactsListView.getFirstVisiblePosition();
		if (app.contacts == null || first < 0 || first >= app.contacts.size())
			return;
		String key = ((com.garneno.bakapp.tools.ContactInfo) app.contacts.get(first)).sortKey;
		for (int i = 0; key != null && i < app.letterView.letters.length; i++) {
			if (app.letterView.letters[i].equalsIgnoreCase(key)) {
				app.letterView.selectedIndex = i;
				app.letterView.invalidate();
				break;
			}
		}
	}

	/**
	 * Returns matchedContacts itself, the same list on every call, refilled in place, so a caller
	 * holding it sees it change on the next search. searchResults is scratch space cleared at the
	 * start of each call.
	 */
	static List searchContacts(HBChooseContactApp app, String text) {
		app.searchResults.clear();
		List result;
		// The empty query resets the matches to all of contactSource but leaves lastSearchText
		// untouched.
		if ("".equals(text)) {
			app.matchedContacts.clear();
			if (app.contactSource != null) {
				app.matchedContacts.addAll(app.contactSource);
			}
			result = app.matchedContacts;
		} else {
			// a longer query only needs to search the previous matches
			List source = app.lastSearchText != null && text.length() > app.lastSearchText.length() && app.canNarrow
					? app.matchedContacts : app.contactSource;
			// Matching is a case-sensitive substring test on name, pinyin or number, skipping
			// fields that are null. Example: after "zh" matched two contacts, typing "zha" with
			// canNarrow set scans only those two instead of the whole source.
			for (Iterator iterator = source.iterator(); iterator.hasNext();) {
				ContactInfo contact = (ContactInfo) iterator.next();
				if (contact.name != null && contact.name.contains(text) || contact.pinyin != null && contact.pinyin.contains(text)
						|| contact.number != null && contact.number.contains(text)) {
					app.searchResults.add(contact);
				}
			}
			app.matchedContacts.clear();
			app.lastSearchText = text;
			app.matchedContacts.addAll(app.searchResults);
			JztLog.infoWithTag("matchedContacts_size", "" + app.matchedContacts.size());
			result = app.matchedContacts;
		}
		return result;
	}

	/**
	 * Shows account, principal and bonus amounts in place of the low-balance warning. The level is
	 * clamped before it indexes levelNames: below -1 or exactly 0 becomes -1, and above 6 becomes
	 * 6. The index is then level plus one. Example: level 3 gives index 4, level 0 and level -5
	 * both give index 0, and level 9 gives index 7.
	 */
	static void showMoneyInfo(HBChooseContactApp app, String principal, String presenterMoney, int level) {
		app.popupText.setVisibility(View.GONE);
		app.midLayout.setVisibility(View.VISIBLE);
		app.chargeBtnLayout.setVisibility(View.VISIBLE);
		app.chargeBtnText.setText("充值");
		app.accountText.setText(AppConfig.getAccountName());
		app.principalText.setText(principal + "元");
		app.presenterMoneyText.setText(presenterMoney + "元");
		if (level < -1 || level == 0) {
			level = -1;
		}
		if (level > 6) {
			level = 6;
		}
		app.levelExplainText.setText(app.levelNames[level + 1]);
	}

	/**
	 * Only clears showBalanceWarning, and always returns false.
	 */
	static boolean disableBalanceWarning(HBChooseContactApp app) {
		app.showBalanceWarning = false;
		return false;
	}

	/**
	 * Replaces the account row and charge button with the rendered warning. showMoneyInfo reverses
	 * this.
	 */
	static void showLowBalanceHint(HBChooseContactApp app) {
		app.popupText.setText(Html.fromHtml(app.balanceWarningHtml));
		app.popupText.setVisibility(View.VISIBLE);
		app.midLayout.setVisibility(View.GONE);
		app.chargeBtnLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the no-record placeholder, with noRecordClickListener attached, when there is no
	 * record adapter or it has no rows. Otherwise the placeholder is hidden.
	 */
	static void updateNoRecordHint(HBChooseContactApp app) {
		if (app.callRecordAdapter != null && app.callRecordAdapter.getCount() != 0) {
			app.findViewById(R.id.no_record_id).setVisibility(View.GONE);
		} else {
			app.findViewById(R.id.no_record_id).setVisibility(View.VISIBLE);
			app.findViewById(R.id.no_record_id).setOnClickListener(app.noRecordClickListener);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Order matters here. Every view is found before bindListeners dereferences them, and profiles
	 * are grouped before CallRecordAdapter2 receives allProfiles. contacts is created before the
	 * loader thread starts and is the same list ContactAdapter wraps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callpanel_layout2);	
		
		Bundle extras = getIntent().getExtras();
		// BACKTOSTART, ISMULTCALL and ISMULTSMS each stay false when the key is absent or there
		// are no extras at all.
		backToStart = extras != null && extras.getBoolean("BACKTOSTART");
		if (extras != null) {
        	isMultCall = extras.getBoolean("ISMULTCALL", false);
        	JztLog.infoWithTag("-----ISMULTCALL", isMultCall+"");
        	isMultSms = extras.getBoolean("ISMULTSMS", false);
        	JztLog.infoWithTag("-----ISMULTSMS", isMultSms+"");
        }
		context=this;
		
		contactSource = new ArrayList();

		
		noContactLayout = (LinearLayout) findViewById(R.id.no_contact_img);
		delAllBtn = (ImageView) findViewById(R.id.delAll);
		phoneText = (TextView) findViewById(R.id.phoneTv);

		numberButtons[0] = (ImageView) findViewById(R.id.num_1);
		numberButtons[1] = (ImageView) findViewById(R.id.num_2);
		numberButtons[2] = (ImageView) findViewById(R.id.num_3);
		numberButtons[3] = (ImageView) findViewById(R.id.num_4);
		numberButtons[4] = (ImageView) findViewById(R.id.num_5);
		numberButtons[5] = (ImageView) findViewById(R.id.num_6);
		numberButtons[6] = (ImageView) findViewById(R.id.num_7);
		numberButtons[7] = (ImageView) findViewById(R.id.num_8);
		numberButtons[8] = (ImageView) findViewById(R.id.num_9);
		numberButtons[9] = (ImageView) findViewById(R.id.num_0);
		starBtn = (ImageView) findViewById(R.id.num_xing);
		hashBtn = (ImageView) findViewById(R.id.num_jing);
		callBtn = (ImageView) findViewById(R.id.callBtn);
		switchBtn = (ImageView) findViewById(R.id.switchBtn);
		delBtn = (ImageView) findViewById(R.id.delBtn);
		dialListView = (ListView) findViewById(R.id.listviewId);
		listViewLayout = (LinearLayout) findViewById(R.id.listViewLLayout);
		multCallLayout = (LinearLayout) findViewById(R.id.mult_call_layout);
		callPanelAdapter = new CallPanelAdapter(context, dialListView);
		tableLayout = (LinearLayout) findViewById(R.id.tableLayout);
		JztLog.debug("keyboard.getId()"+tableLayout.getId());
		noDataLayout = (LinearLayout) findViewById(R.id.noData);
	
		newPeopleLayout = (LinearLayout) findViewById(R.id.new_people);
		addToExitLayout = (LinearLayout) findViewById(R.id.add_to_exit_people);
		selectionLayout = (LinearLayout) findViewById(R.id.selection);
		pullBtn = (LinearLayout)findViewById(R.id.pull_btn);
		chargeBtnLayout = (LinearLayout) findViewById(R.id.charge_btn);
		levelExplainText = (TextView) findViewById(R.id.level_explain);
		popupText = (TextView) findViewById(R.id.popup_text);
		accountText = (TextView) findViewById(R.id.account);
		principalText = (TextView) findViewById(R.id.principal_tv);
		presenterMoneyText = (TextView) findViewById(R.id.presenter_money_tv);
		chargeBtnText = (TextView) findViewById(R.id.btn_second_txt);
		midLayout = (LinearLayout) findViewById(R.id.midLayout);
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		titleToolBar = (LinearLayout) findViewById(R.id.title_tool_bar);

		recordTv = (TextView) findViewById(R.id.recordTv);
		contactTv = (TextView) findViewById(R.id.contactTv);
		favoriteTv = (TextView) findViewById(R.id.favoriteTv);
		recordListLayout = (FrameLayout)findViewById(R.id.recordlistviewId);
		contactListLayout = (RelativeLayout) findViewById(R.id.contactlistviewId);
		contactsListView = (ListView) findViewById(R.id.contactsListView);
		
		favoriteListView = (ListView) findViewById(R.id.favoritelistviewId);
		
		searchEdit = (EditText) findViewById(R.id.edit_Search);
	
		letterView = (MyLetterListView) findViewById(R.id.letter_view);
		addContactBtn = (ImageView) findViewById(R.id.add_contactIv);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		topDelLayout = (RelativeLayout) findViewById(R.id.top_del);
		chooseDelLayout = (LinearLayout) findViewById(R.id.chooseDel);
		confirmText = (TextView) findViewById(R.id.confirm);
		multCallText = (TextView) findViewById(R.id.mult_call_Tv);
		chooseAllText = (TextView) findViewById(R.id.chooseAll);
		outTopText = (TextView) findViewById(R.id.out_top_tv);
		topSmsLayout = (LinearLayout) findViewById(R.id.top_sms_layout);
		
		
		bindListeners();
		
		
		// Listens for the contact-loaded broadcast for the activity's lifetime. onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter(
				"jzt_contact_loaded_action");
		registerReceiver(hostAppReceiver, intentFilter);
		
		
		callRecordListView=(ListView) findViewById(R.id.callrecord_listview);
		
		// Loads the profiles on the calling thread, so grouping and the record adapter below see
		// the full list.
		profiles = CallPanelFragment.loadSortedContacts(this);
		groupProfiles();
		callRecordAdapter=new CallRecordAdapter2(this,allProfiles);
		callRecordListView.setOnScrollListener(listener);
		callRecordListView.setAdapter(callRecordAdapter);
	
		handler = new Handler();
		charHintView = createCharHintView();
		delayedHide = new DelayedHideRunnable(this);
		searchEdit.addTextChangedListener(searchWatcher);
		letterView.letterChangedListener = new LetterIndexListener(this);
		contacts = new ArrayList();

		// Loads contacts off the UI thread. onResume starts another load if contacts is still
		// empty.
		new Thread(new ContactLoadRunnable2(this)).start();
		
	
		addContactBtn.setOnClickListener(new AddContactClickListener(this));

		contactAdapter = new ContactAdapter(context, contacts, contactsListView, isMultCall, chooseHandler);
		contactsListView.setAdapter(contactAdapter);
		// Paired with removeHandler in onDestroy.
		ContactManager.getInstance(context).addHandler(contactListHandler);
		
		
	
		// While the keypad is invisible, the add-contact button is removed too.
		if (tableLayout.getVisibility() == View.INVISIBLE) {
			findViewById(R.id.add_contactIv).setVisibility(View.GONE);
		
		}
		// Multi-call mode keeps only the contact list with its selection bars. It hides the tabs,
		// search and letter index and removes the keypad.
		if (isMultCall) {
			hideViews(new View[] { this.listViewLayout, this.favoriteListView, this.recordListLayout, this.titleToolBar, this.letterView, this.searchLayout });
			showViews(new View[] { this.topDelLayout, this.multCallLayout, this.contactListLayout });
			this.multCallText.setText("多方通话");
			contactAdapter.notifyDataSetChanged();
			// The adapter may still be empty here, since the loader thread has only just started,
			// in which case the no-contact placeholder shows.
			if (contactAdapter.getCount() == 0)
				this.noContactLayout.setVisibility(View.VISIBLE);
			else
				this.noContactLayout.setVisibility(View.GONE);
			this.outTopText.setText("选择联系人");
			JztLog.info("----------1");
			this.panelMode = 4097;
			tableLayout.setVisibility(View.GONE);
		} else {
			// Multi-SMS mode makes contacts checkable and pre-checks them from the application's
			// itemList. The confirm label carries the count, so three items give 确定(3).
			if (isMultSms) {
				hideViews(new View[] { this.listViewLayout, this.favoriteListView, this.recordListLayout, this.chooseDelLayout });
				showViews(new View[] { this.topDelLayout, this.contactListLayout, this.topSmsLayout, this.multCallLayout });
				contactAdapter.setCheckable(isMultSms);
				this.multCallText.setText("确定(" + MaxApplication.getInstance().itemList.size() + ")");
				contactAdapter.setCheckedContacts(MaxApplication.getInstance().itemList);
				this.outTopText.setText("通讯录");
				contactAdapter.notifyDataSetChanged();
				JztLog.info("----------4");
				this.panelMode = 4097;
				tableLayout.setVisibility(View.GONE);
			}
			
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		// The overlay window, the receiver registered in onCreate and the contact handler must be
		// released here, or all three outlive the activity.
		windowManager.removeView(charHintView);
		unregisterReceiver(hostAppReceiver);
		ContactManager.getInstance(context).removeHandler(contactListHandler);
		
		
	}


	/**
	 * Back always finishes the activity, resets backToStart and consumes the key. Other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode,  KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK ) {

				finish();
				if (backToStart)
					backToStart = false;
				result = true;
			
			
		} else {
			result = super.onKeyDown(keyCode,  event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		// Collapses an expanded panel so it is not left open when the activity returns.
		if (this.panelState == PANEL_STATE_EXPANDED) {
			 togglePanel();
		}
		super.onPause();
	}


	@Override
	protected void onResume() {
super.onResume();
		// Clears the number field on every resume, before the handoff below may refill it.
		phoneText.setText("");

			callPanelAdapter.enableFilter();
		// One-shot handoff through the application object: the number text and the names used by
		// callInput are taken, then both fields are set to null so a later resume does not reuse
		// them.
		if (MaxApplication.getInstance().accountName != null) {
			phoneText.setText(MaxApplication.getInstance().accountName);
			this.pendingNames = MaxApplication.getInstance().accountSecret;
			MaxApplication.getInstance().accountName = null;
			MaxApplication.getInstance().accountSecret = null;
		}
	
		// Both an account name and a session key must be non-empty to count as logged in.
		// Otherwise the panel shows the login button.
		if(AppConfig.getAccountName()==null||"".equals(AppConfig.getAccountName())||AppConfig.getSessionKey()==null||"".equals(AppConfig.getSessionKey())){
			popupText.setVisibility(View.GONE);
			midLayout.setVisibility(View.VISIBLE);
			chargeBtnLayout.setVisibility(View.VISIBLE);
			chargeBtnText.setText("登录");
			accountText.setText(Html.fromHtml("<a href=''>" + "尚未登录" + "</a>"));
			chargeBtnLayout.setBackgroundResource(R.xml.login_btn_selector);
		}  
		 else {
				chargeBtnLayout.setBackgroundResource(R.xml.charge_btn_selector);
				chargeBtnLayout.setBackgroundResource(R.xml.charge_btn_selector);
				// Fetches balance on a worker thread and hands the request chooseHandler.
				new Thread(new MoneyInfoRequest(chooseHandler)).start();
			
		}
		// Retries the contact load whenever the list is still empty, such as after a first load
		// that found nothing.
		if (contacts == null || contacts.size() == 0)
			new Thread(new ContactLoadRunnable2(this)).start();
		if (contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
			if (contactAdapter.getCount() == 0)
				noContactLayout.setVisibility(View.VISIBLE);
			else
				noContactLayout.setVisibility(View.GONE);
		}
		// Rereads the photo setting so a change made while away takes effect. Unlike
		// refreshPhotoSetting, it does not redraw the record list.
		showPhoto = (Boolean) MoreFragment.loadSetting(this,
				"show_photo_switch", true);
	}
}
