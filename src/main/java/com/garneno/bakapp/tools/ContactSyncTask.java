/*
 * Replaces the friend table with the given list while carrying over the selected flag. Each
 * selected row already in the database marks the first new contact with an equal, non-null
 * photoPath as selected. The table is then emptied and the new list inserted.
 */
package com.garneno.bakapp.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jzt.max.common.ContactDao;
import jzt.max.common.FriendTableSchema;

/**
 * 同步联系人列表任务，保留已选中状态后清空联系人表并重新写入
 */
public final class ContactSyncTask implements Runnable {

    /** 上下文*/
    private Context context;

    /** 要同步的联系人列表 */
    private List contacts;

    /**
     * 构造方法
     * @param context 上下文
     * @param contacts 要同步的联系人列表
     */
    public ContactSyncTask(Context context, List contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * 执行方法
     */
    public final void run() {
        // A null or empty list returns before the database is touched, so the stored contacts are
        // kept rather than wiped.
        if (this.contacts == null || this.contacts.size() == 0)
            return;

        ContactDao dao = new ContactDao(this.context);
        ArrayList dbContacts = dao.loadContacts();
        for (Iterator i = dbContacts.iterator(); i.hasNext();) {
            ContactInfo oldContact = (ContactInfo) i.next();
            if (oldContact.selected)
                for (Iterator j = this.contacts.iterator(); j.hasNext();) {
                    ContactInfo newContact = (ContactInfo) j.next();
                    if (oldContact.photoPath != null && newContact.photoPath != null
                            && oldContact.photoPath.equals(newContact.photoPath))
                    {
                        newContact.selected = true;
                        break;
                    }
                }
        }
        // Deletion has to come after the selection scan, because the scan reads the old rows.
        dao.deleteFromTable(FriendTableSchema.friendTableName);
        dao.insertContacts(this.contacts);
    }
}
