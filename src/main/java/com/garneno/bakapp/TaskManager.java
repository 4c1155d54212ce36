package com.garneno.bakapp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs named background requests. The requests are built with getHandler(); their replies mark
 * the entry finished and are forwarded to every handler attached to it.
 */
public class TaskManager {
	private static TaskManager instance;
	private final List<TaskEntry> tasks = new ArrayList<TaskEntry>();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			for (TaskEntry e : new ArrayList<TaskEntry>(tasks)) {
				if (e.what == msg.what && !e.finished) {
					e.finished = true;
					for (Handler h : e.handlers) {
						h.sendMessage(Message.obtain(h, msg.what, msg.arg1, msg.arg2, msg.obj));
					}
				}
			}
		}
	};

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	public void execute(String name, Runnable task, Handler target, int what) {
		TaskEntry old = getTaskByName(name);
		if (old != null) {
			tasks.remove(old);
		}
		TaskEntry entry = new TaskEntry(name, task, what);
		entry.addHandler(target);
		tasks.add(entry);
		JztLog.infoWithTag("TaskManager", "execute " + name);
		new Thread(task).start();
	}

	public TaskEntry getTaskByName(String name) {
		for (TaskEntry e : tasks) {
			if (e.name.equals(name)) {
				return e;
			}
		}
		return null;
	}

	public void clear() {
		tasks.clear();
	}
}
