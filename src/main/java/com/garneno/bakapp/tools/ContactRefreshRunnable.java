/*
 * Reloads local contacts into the manager under the contactList lock and reports them. On the
 * first run only, it marks the manager loaded and calls refresh.
 */
package com.garneno.bakapp.tools;

import jzt.max.common.util.SystemSettings;

/** 刷新联系人数据任务 */
final class ContactRefreshRunnable implements Runnable {
    /** 联系人管理器 */
    private ContactManager manager;

    /**
     * 构造方法
     * @param contactManager 联系人管理器
     */
    ContactRefreshRunnable(ContactManager contactManager) {
        this.manager = contactManager;
    }

    /**
     * 执行方法
     */
    public final void run() {
        synchronized (this.manager.contactList) {
            ContactManager.loadLocalContacts(this.manager);
            this.manager.onContactsLoaded(this.manager.contactList);
            String strLoadCount = SystemSettings.getSpare7();
            int stLoadCount;
            // The count is stored as text, and an empty value counts as 0. Integer.decode also
            // accepts forms such as "0x1". Records are passed on only while the count is below 2.
            if (strLoadCount.equals(""))
                stLoadCount = 0;
            else
                stLoadCount = Integer.decode(strLoadCount).intValue();
            if (stLoadCount < 2)
                ContactManager.onRecordsLoaded(this.manager, this.manager.contactList);
            if (!this.manager.loaded) {
                ContactManager.markLoaded(this.manager);
                this.manager.refresh();
            }
        }
    }
}
