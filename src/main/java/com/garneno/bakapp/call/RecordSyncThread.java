package com.garneno.bakapp.call;

/**
 * Matches the typed digits against the contacts off the UI thread, then sends empty message 0 to
 * the watcher's handler when it finishes.
 */
final class RecordSyncThread extends Thread{
	
	private SearchWatcherHolder state;
	
	private String phone;
	
	RecordSyncThread(SearchWatcherHolder state,String phone){
		this.state = state;
		this.phone = phone;
	}
	
	@Override
	public final void run(){
		CallPanelFragment.filterContacts(state.wrapped.activity, phone);
	   	state.wrapped.handler.sendEmptyMessage(0);
	}
}
