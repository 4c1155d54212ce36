/*
 * Background thread that runs HBChooseContactApp.searchContacts for one number, then sends an
 * empty message 0 to the item's handler to signal that the search is done.
 */
package com.garneno.bakapp.call;

final class PhoneLookupThread extends Thread{
	
	private ItemWrapper state;
	
	private String phone;
	
	PhoneLookupThread(ItemWrapper state,String phone){
		this.state = state;
		this.phone = phone;
	}
	
	@Override
	public final void run(){
		HBChooseContactApp.searchContacts(state.item.app, phone);
	   	state.item.handler.sendEmptyMessage(0);
	}
}
