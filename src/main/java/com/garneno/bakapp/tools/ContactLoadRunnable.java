/*
 * Flattens the manager's contact list into allContacts, one model entry per phone number, then
 * broadcasts jzt_match_contact_loaded_action through ContactManager's static context.
 */
package com.garneno.bakapp.tools;

import android.content.Intent;

import java.util.Iterator;

/** 载入联系人任务 */
final class ContactLoadRunnable implements Runnable {
    /** 联系人管理器 */
    private ContactManager manager;

    /**
     * 构造方法
     * @param manager 联系人管理器
     */
    ContactLoadRunnable(ContactManager manager) {
        this.manager = manager;
    }

    /**
     * 执行方法
     */
    public final void run() {
        // Holding the allContacts lock keeps code that synchronizes on it from seeing a
        // half-filled list. Entries are appended to what the list already holds, and a contact
        // with three numbers yields three entries that share the same name, pinyin and letter.
        synchronized (this.manager.allContacts) {
            for (Iterator i = this.manager.contactList.iterator(); i.hasNext();) {
                ContactInfo contactInfo = (ContactInfo) i.next();
                for (Iterator j = contactInfo.phoneNumbers.iterator(); j.hasNext();) {
                    com.game.app.model.ContactInfo contact = new com.game.app.model.ContactInfo();
                    contact.name = contactInfo.displayName;
                    contact.number = ((String) j.next());
                    contact.pinyin = contactInfo.pinyin;
                    contact.letter = contactInfo.letter;
                    contact.area = contactInfo.email;
                    this.manager.allContacts.add(contact);
                }
            }
        }

        // The broadcast is sent only after the lock is released.
        Intent intent = new Intent("jzt_match_contact_loaded_action");
        ContactManager.context.sendBroadcast(intent);
    }
}
