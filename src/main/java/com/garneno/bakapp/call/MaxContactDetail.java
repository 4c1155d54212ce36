/*
 * Shows one contact or caller: a header with name, initial or number, one row per phone number,
 * and a merged, sorted list of call records. onCreate resolves the ContactInfo from intent extras
 * and binds the views. Each onResume clears and rebuilds the phone rows and records, then
 * updateContactView fills the header and starts per-number area lookups keyed through phoneViews.
 * Helper classes in the package reach private steps through the static bridges, and startLookup
 * runs a FormRequest on a thread that reports to lookupHandler. The ringtone and contact results
 * in onActivityResult change contact before the next onResume redraws it.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.CommonSetting;
import com.garneno.bakapp.main.MoreFragment;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.tools.RecordFinder;
import com.garneno.bakapp.util.AreaLookup;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.TimeDescComparator;
import com.garneno.bakapp.toast.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jzt.max.config.UserProfile;
import jzt.max.common.util.CallRecordUtil;
import jzt.max.request.FormRequest;

public class MaxContactDetail extends Activity {
	private LinearLayout inviteLayout;
	private LinearLayout addContactLayout;
	private LinearLayout addNewContactLayout;
	private LinearLayout addOldContactLayout;
	private LinearLayout topLeftBtnLayout;
	LinearLayout phoneListLayout;
	Button contactDetailButton;
	Button callContactButton;
	LinearLayout callContactDetailLayout;
	LinearLayout callRecordLayout;
	LoadingDialog progressDialog;
	/**
	 * Maps row keys (phone index plus 0x1002) to RecordViewHolder; created lazily by addPhoneViews
	 * or updateContactView and overwritten key by key on each resume.
	 */
	Map phoneViews;
	private boolean hasName = true;

	private Button callButton;
	LinearLayout detailInfoLayout;
	LinearLayout callLayout;
	LinearLayout deleteRecordLayout;

	private TextView ringtoneView;
	
	/**
	 * Looks up the title of the ringtone at the given URI; any exception on the way, for example a
	 * null ringtone or URI string, falls back to the default title.
	 */
	private static String getRingtoneTitle(Context c,String ringtoneUri) {
		String name = "默认铃声";
		try {
			Ringtone ringtone = RingtoneManager.getRingtone(c,Uri.parse(ringtoneUri));
			name = ringtone.getTitle(c);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a canceled result leaves contact and the views as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Codes 49, 50 and 51 start a reload runnable on a new thread: 49 uses
			// ContactLoadTask, the other two ContactLoadRunnable.
			case 49:
				new Thread(new ContactLoadTask(this)).start();
				break;
			case 50:
			case 51:
				new Thread(new ContactLoadRunnable(this)).start();
				break;
			// Ringtone picker result: a null picked URI clears the custom ringtone, and the
			// contacts row whose _ID equals contact.contactId is updated to the same value.
			case 5:
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				ContentValues value = new ContentValues();
				contact.ringtoneUri = uri == null ? null : uri.toString();
				ringtoneView.setText(getRingtoneTitle(context,contact.ringtoneUri));
				value.put(Contacts.CUSTOM_RINGTONE, contact.ringtoneUri);
				getContentResolver().update(Contacts.CONTENT_URI, value,Contacts._ID + " = " + contact.contactId, null);
				break;
			case 6:
				// Replaces contact with the one returned under "CONTACT"; onResume runs after this
				// callback and redraws the screen from it.
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						contact = (ContactInfo) bundle.get("CONTACT");
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window format and the no-title feature are set before setContentView, which the
		// feature request requires.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail_layout);
		context = this;

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			this.contact = (ContactInfo) bundle.getSerializable("CONTACT");
			String number=bundle.getString("NUMBER");
			if(this.contact!=null){
				// Without a "FROM" extra, the passed contact is swapped for the stored contact
				// matching its first number, when one is found.
				if(bundle.getString("FROM")==null){
					ContactInfo cc = null;
					String phone = "";
					if(contact.phoneNumbers!=null && contact.phoneNumbers.size()>0)
						phone = contact.phoneNumbers.get(0);
					if(!"".equals(phone)){
						cc = ContactManager.getInstance(context).findContactByPhone(PhoneUtils.stripCountryCode(phone));
						// Retries without a single leading zero: "0101234" is searched again as
						// "101234"; numbers starting with "00" are not retried.
						if(cc ==null && !phone.startsWith("00") && phone.startsWith("0")){
							cc = ContactManager.getInstance(context).findContactByPhone(PhoneUtils.stripCountryCode(phone.substring(1)));
						}
					}
					if (cc != null) {
						this.contact = cc;
					} 
				}
			}else{
				// No contact extra: the record for the "NUMBER" extra is looked up instead.
				if(number!=null){
					contact = RecordFinder.findRecord(number, context);
				}			
			}
		}
		
		// A contact counts as new when it has no contacts id (-1) and no photoPath;
		// updateContactView then shows the stranger label and the add-contact actions.
		if(this.contact.contactId==-1 && (this.contact.photoPath==null||"".equals(this.contact.photoPath))){
			this.isNewContact = true;
		}
		settingFlag =(Boolean) MoreFragment.loadSetting(context, CommonSetting.localSwitchKey,false);
		findViewById(R.id.other_layout).setVisibility(View.GONE);
		findViewById(R.id.ring_layout).setOnClickListener(clickListener);
		this.singleNameButton = (Button) findViewById(R.id.singleName);
		this.nameView = (TextView) findViewById(R.id.name_tv);
		this.accountView = (TextView) findViewById(R.id.account_tv);
		this.topLeftBtnLayout = (LinearLayout) findViewById(R.id.top_left_btn);
		this.ringtoneView = (TextView) findViewById(R.id.profile_ringtone);
		this.inviteLayout = (LinearLayout) findViewById(R.id.inviteBtn);
		this.phoneListLayout = (LinearLayout) findViewById(R.id.phonesLayout);
		this.recordLayout = (LinearLayout) findViewById(R.id.RecordLayout);
		this.contactDetailButton = (Button) findViewById(R.id.contact_detail_btn);
		this.callContactButton = (Button) findViewById(R.id.call_contact_btn);
		this.callButton = (Button) findViewById(R.id.contact_detail_call);
		this.deleteRecordLayout = (LinearLayout) findViewById(R.id.del_record);
		this.detailInfoLayout = (LinearLayout) findViewById(R.id.conntect_detail_info);
		this.callLayout = (LinearLayout) findViewById(R.id.conntect_call);
		this.addContactLayout = (LinearLayout) findViewById(R.id.add_contact);
		this.addNewContactLayout = (LinearLayout) findViewById(R.id.add_new_contac);
		this.addOldContactLayout = (LinearLayout) findViewById(R.id.add_old_contact);
		
		this.inviteLayout.setOnClickListener(clickListener);
		this.deleteRecordLayout.setOnClickListener(clickListener);
		this.contactDetailButton.setOnClickListener(clickListener);
		this.callContactButton.setOnClickListener(clickListener);
		this.callButton.setOnClickListener(clickListener);
		callButton.setText("电话");

		this.callContactDetailLayout = (LinearLayout) findViewById(R.id.call_contact_detail_layout);
		this.callRecordLayout = (LinearLayout) findViewById(R.id.call_record_layout);
		
		this.callContactDetailLayout.setOnClickListener(clickListener);
		this.callRecordLayout.setOnClickListener(clickListener);
		
		this.addNewContactLayout.setOnClickListener(clickListener);
		this.addOldContactLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onResume() {
		// Both lists are emptied first so repeated resumes do not stack duplicate rows;
		// addPhoneViews must run before updateContactView, which reads phoneViews.
		this.recordLayout.removeAllViews();
		this.phoneListLayout.removeAllViewsInLayout();
		this.addPhoneViews();
		this.refreshRecords();
		this.updateContactView(this.contact);
		super.onResume();
	}
 
	String lookupNumber;

	List records;
	ContactInfo contact;
	LinearLayout recordLayout;
	boolean isNewContact;
	Boolean settingFlag;
	Context context;

	private View.OnClickListener callClickListener = new DialClickListener(this);
	private View.OnClickListener clickListener = new ContactDetailClickListener2(this);

	/**
	 * Passed to each FormRequest that startLookup runs.
	 */
	Handler lookupHandler = new ContactDetailHandler(this);

	/**
	 * Collects records from the app's store by photoPath and by every phone number, plus the
	 * system call log for every number, sorts them with TimeDescComparator and appends one
	 * inflated row each to recordLayout. It does not clear recordLayout itself, so onResume does
	 * that first; phoneNumbers must be non-null.
	 */
	final void refreshRecords() {
		records = new ArrayList();
		if(contact.photoPath!=null){
			// photoPath is passed here as the phone key; its result becomes the list that the
			// per-number results are added to.
			List<UserProfile> rec = CallRecordUtil.getRecordsByPhone(contact.photoPath);
			records=rec;
		}
		int size=contact.phoneNumbers.size();
		if(size>0){
			for (int i = 0; i < size; i++) {
				List<UserProfile> record = CallRecordUtil.getRecordsByPhone(contact.phoneNumbers.get(i));
				records.addAll(record);
				List<UserProfile> phoneLog = CallRecordUtil.getCallLogsByNumber(this,contact.phoneNumbers.get(i));
				records.addAll(phoneLog);
			}
		}
		Collections.sort(records, new TimeDescComparator());
		if (records.size() > 0) {
			int recordCount = records.size();
			for (int i = 0; i < recordCount; i++) {
				UserProfile profile = (UserProfile) records.get(i);
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.contact_record_detail, null, false);
				ImageView typeImage = (ImageView) view.findViewById(R.id.img_callrecord_type);
				TextView typeText = (TextView) view.findViewById(R.id.text_callrecord_type);
				TextView timeText = (TextView) view.findViewById(R.id.talk_time);

				// UserProfile carries the record data: displayName is the shown text, level the
				// call type and email the timestamp string parsed with the pattern below.
				String text = profile.getDisplayName();
				int what = profile.getLevel();

				String dateTime = CallRecordUtil.formatRelativeTime(CallRecordUtil.parseDate(profile.getEmail(),
						"yyyy-MM-dd HH:mm:ss"));
				// Types: 1 incoming, 2 outgoing, 3 missed; any other level only sets the outgoing
				// icon and leaves the type and time texts as inflated.
				switch (what) {
				case 1:
					setRecordView(R.drawable.detail_recive, R.string.incoming, text, typeImage, typeText,timeText);
					break;
				case 2:
					setRecordView(R.drawable.detail_dial, R.string.out_going, text, typeImage, typeText,timeText);
					break;
				case 3:
					// Except for the not-connected label, missed-call text gets the "响铃" prefix,
					// so text T is shown as "响铃T".
					if (!text.equals(CallRecordUtil.notConnectedLabel)) {
						text = "响铃" + text;
					}
					setRecordView(R.drawable.detail_miss, R.string.missed, text,typeImage, typeText, timeText);
					break;
				default:
					typeImage.setImageResource(R.drawable.detail_dial);
				}
				TextView dateText = (TextView) view.findViewById(R.id.callrecord_time);
				dateText.setText(dateTime);
				recordLayout.addView(view);
			}
		}

	}

	/**
	 * Sets icon, type label and time text of one record row; the time text turns green for "省钱电话"
	 * and red for the not-connected label, otherwise keeping the layout color because every row is
	 * freshly inflated.
	 */
	private static void setRecordView(int imageSource, int typeTextSource, String text,
			ImageView imageView, TextView typeText, TextView timeText) {
		imageView.setImageResource(imageSource);
		typeText.setText(typeTextSource);
		if (text.equals("省钱电话")) {
			timeText.setTextColor(Color.rgb(47,171,0));
		}
		if(text.equals(CallRecordUtil.notConnectedLabel)){
			timeText.setTextColor(Color.rgb(254,0,0));
		}
		timeText.setText(text);
	}

	/**
	 * Static bridge that lets other classes in the package call the private updateContactView.
	 */
	static void refreshContactView(MaxContactDetail detail, ContactInfo contact) {
		detail.updateContactView(contact);
	}

	// 多个号码时让用户选择其一，只有一个号码时直接查询
	static void choosePhoneNumber(MaxContactDetail detail, List numbers, String name) {
		// With no numbers only a toast is shown; the dialog lists numbers in the list's iteration
		// order and PhoneChoiceListener handles the pick.
		int size = numbers.size();
		if (1 < size) {
			String[] items = new String[size];
			Iterator iterator = numbers.iterator();
			int i = 0;
			while (iterator.hasNext()) {
				items[i] = ((String) iterator.next()).toString();
				i++;
			}
			new AlertDialog.Builder(detail.context).setIcon(android.R.drawable.btn_star)
					.setTitle(name + "有" + size + "号码，请选择其中一个")
					.setItems(items, new PhoneChoiceListener(detail, numbers, name)).create().show();
		} else if (1 == size) {
			detail.startLookup((String) numbers.get(0));
		} else {
			new ToastHelper(detail.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
		}
	}
	
	private Button singleNameButton;
	private TextView accountView;
	private TextView nameView;
	private String initial;
	/**
	 * Fills the header, the add-contact or invite actions, the number rows' texts and area
	 * lookups, and the ringtone title from contact; a null contact changes nothing. Call after
	 * addPhoneViews, as only rows already in phoneViews are updated.
	 */
	private void updateContactView(ContactInfo contact) {
		if(contact!=null){
				LinearLayout portraitLayout = (LinearLayout) findViewById(R.id.portrait);
				//显示联系人头像
				if(contact.contactId!=-1){
					// Only contacts with a contacts id can have a stored photo; a null drawable
					// leaves the current background.
					Drawable drawables = ContactManager.loadContactPhoto(context.getContentResolver(), contact.contactId);
					if(drawables!=null)portraitLayout.setBackgroundDrawable(drawables);
				}
				//设置头像front名称
				if(contact.displayName!=null&&!"".equals(contact.displayName)){
					String names = contact.displayName;
					int size = names.toCharArray().length;
					String key = null;
					// 从名字末尾取最后一个汉字
					for (int i = size - 1; i >= 0; i--) {
						char value = names.charAt(i);
						// Example: for "Tom张三" the scan from the end stops at "三", which becomes
						// initial; a name with no character in this range leaves initial null.
						if ((value >= 19968)&& (value < 40623)
								&& !String.valueOf(names.charAt(i)).equals("。")
								&& !String.valueOf(names.charAt(i)).equals(".")) {
							key = String.valueOf(names.charAt(i));
							break;
						}
					}
					this.initial = key;
					//若联系人名字中有汉字，取最后一个汉字显示
					if (this.initial != null && !"".equals(initial)) {
						// accountView is hidden here but still receives the initial.
						this.nameView.setVisibility(android.view.View.VISIBLE);
						this.accountView.setVisibility(android.view.View.GONE);
						this.nameView.setText(contact.displayName);
						this.accountView.setText(this.initial);
						this.hasName = true;
					} else {
						this.nameView.setText(contact.displayName);
						// hasName is false for a name without an ideograph and true again once a
						// name with one is shown.
						this.hasName = false;
					}
				}else{
					//设置无name
					this.nameView.setVisibility(android.view.View.GONE);
					this.accountView.setVisibility(android.view.View.VISIBLE);
					// A nameless contact shows its first number, so phoneNumbers must hold at
					// least one entry on this path.
					this.accountView.setText(contact.phoneNumbers.get(0));
				}
				//若为新增联系人显示无头像标签
				if (isNewContact) {
					// New contacts get the "陌" label and the add-contact actions whatever hasName
					// is.
					this.singleNameButton.setText("陌");
					this.singleNameButton.setBackgroundResource(R.drawable.single_name_bg);
					this.addContactLayout.setVisibility(LinearLayout.VISIBLE);
					this.inviteLayout.setVisibility(View.GONE);
				}else{
					//若名字中没有汉字
				if (!this.hasName) {
					this.addContactLayout.setVisibility(LinearLayout.GONE);
					this.inviteLayout.setVisibility(View.VISIBLE);
					this.singleNameButton.setBackgroundResource(R.drawable.single_img);
				} else {
					this.addContactLayout.setVisibility(LinearLayout.GONE);
					this.inviteLayout.setVisibility(View.VISIBLE);
					if (contact != null && contact.displayName != null) {
						this.singleNameButton.setText(this.initial);
						this.singleNameButton.setBackgroundResource(R.drawable.single_name_bg);
					}
				}
				}
				//显示呼叫号码
				if (this.phoneViews == null) {
					this.phoneViews = new HashMap<Integer, RecordViewHolder>();
				}
				int phoneViewsSize = this.phoneViews.size();
				// A contact with a photoPath and checked set hides invite and skips the last phone
				// row in the loop below: with three rows only keys 0x1002 and 0x1003 are filled.
				if(contact.photoPath!=null && !"".equals(contact.photoPath) && contact.checked){
					this.inviteLayout.setVisibility(View.GONE);
					phoneViewsSize--;
				}
				
				for (int i = 0; i < phoneViewsSize; i++) {
					// Row key i + 0x1002 maps back to phoneNumbers index i; rows whose holder is
					// already checked are left alone, the lookup gets the same key with an
					// ItemTextUpdater, and an exception for one row is swallowed so later rows
					// still run.
					int keyId = i + 0x1002;
					try {
						RecordViewHolder viewHolder = (RecordViewHolder) this.phoneViews
								.get(keyId);
						if (viewHolder != null && !viewHolder.checked) {
							viewHolder.nicknameView.setText(contact.phoneNumbers.get(keyId - 0x1002));
							AreaLookup
									.getInstance()
									.lookup(context,
											contact.phoneNumbers.get(keyId - 0x1002),
											keyId, new ItemTextUpdater(this));
						}
					} catch (Exception ex) {
					}
				}
				// A null ringtoneUri leaves the ringtone text as it was.
				if(contact.ringtoneUri!=null){
					ringtoneView.setText(getRingtoneTitle(context,contact.ringtoneUri));
				}
				this.topLeftBtnLayout.setOnClickListener(clickListener);
		}

	}

	/**
	 * Shows a loading dialog, kept in progressDialog, and runs a FormRequest for the number on a
	 * new thread with lookupHandler.
	 */
	private void startLookup(String number) {
		progressDialog = DialogUtil.createLoadingDialog(context, false,
				"正在处理,请稍候...", true,true);
		FormRequest formRequest = new FormRequest(lookupHandler, number);
		Thread t = new Thread(formRequest);
		t.start();
	}

	/**
	 * Inflates one row per phone number with key index + 0x1002, so the second number gets 0x1003.
	 * The holder is tagged on the row and on its call area for the shared callClickListener, and
	 * put replaces any holder left under the same key by an earlier resume.
	 */
	final void addPhoneViews() {
		int size = contact.phoneNumbers.size();
		if (size>0) {
			for (int i = 0; i < size; i++) {
				int id = i + 0x1002;
				this.phoneListLayout.getChildCount();
				View view =LayoutInflater.from(this).inflate(R.layout.contact_detail_item_layout, null);
				RecordViewHolder viewHolder = new RecordViewHolder(this);
				viewHolder.numberView = id;
				viewHolder.areaView = (TextView) view.findViewById(R.id.tips_tv);
				viewHolder.nicknameView = (TextView) view.findViewById(R.id.phone_tv);
				viewHolder.typeTextView = view.findViewById(R.id.call_layout);
				viewHolder.typeIconView = (TextView) view.findViewById(R.id.areaTv);
				if (this.phoneViews == null) {
					this.phoneViews = new HashMap<Integer, RecordViewHolder>();
				}
				viewHolder.typeTextView.setTag(viewHolder);
				viewHolder.typeTextView.setOnClickListener(callClickListener);
				view.setTag(viewHolder);
				this.phoneViews.put(id, viewHolder);
				this.phoneViews.get(i + 0x1002);
				this.phoneListLayout.addView(view);
			}
		} 
	}

	static void requestLookup(MaxContactDetail detail, String number) {
		detail.startLookup(number);
	}
}
