package com.garneno.bakapp;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class TaskEntry {
	String name;
	Runnable task;
	int what;
	boolean finished = false;
	List<Handler> handlers = new ArrayList<Handler>();

	TaskEntry(String name, Runnable task, int what) {
		this.name = name;
		this.task = task;
		this.what = what;
	}

	public boolean getFinished() {
		return finished;
	}

	public void addHandler(Handler handler) {
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public Object getTask() {
		return task;
	}

	public void start2() {
		finished = false;
		new Thread(task).start();
	}
}
