/*
 * Loads the treasure app list page by page. Each successful 5008 response stores the total page
 * count, appends subscribed apps to items and apps to the adapter, then requests the next page of
 * 20 if pageNumber is still below the total. This chains one request at a time, and an error shows
 * a toast and ends the chain.
 */
package com.garneno.bakapp.sys;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.adapter.TreasureAdapter;
import com.garneno.bakapp.toast.ToastHelper;
import jzt.max.request.AppListRequest;

final class FindTreasureMessageHandler extends Handler {
    private FindTreasureSettingActivity activity;

    FindTreasureMessageHandler(FindTreasureSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
        case 5008:
            AppListRequest request = (AppListRequest) msg.obj;
            if (request.errorCode == 0) {
                activity.pageSize = request.getTotalPage();
                // The first response builds the adapter and attaches it to the list. Later
                // responses only append and notify.
                if (activity.adapter == null) {
                    activity.items.addAll(request.getSubscribedApps());
                    activity.adapter = new TreasureAdapter(activity, activity.listView);
                    activity.adapter.addItems(request.getApps());
                    activity.listView.setAdapter(activity.adapter);
                    // With pageNumber 1 and a total of 3, pages 2 and 3 are fetched and then the
                    // chain stops.
                    if (activity.pageNumber < activity.pageSize) {
                        activity.pageNumber++;
                        (new Thread(new AppListRequest(activity.handler, "2", activity.pageNumber, 20))).start();
                    }
                } else {
                    activity.items.addAll(request.getSubscribedApps());
                    activity.adapter.addItems(request.getApps());
                    activity.adapter.notifyDataSetChanged();
                    if (activity.pageNumber < activity.pageSize) {
                        activity.pageNumber++;
                        (new Thread(new AppListRequest(activity.handler, "2", activity.pageNumber, 20))).start();
                    }
                }
            } else {
                new ToastHelper(activity, request.errorMessage);
            }
            break;
        default:
            break;
        }
    }
}
