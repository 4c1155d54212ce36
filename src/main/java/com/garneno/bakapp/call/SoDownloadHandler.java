/*
 * Handler that drives a download's progress dialog from message codes: 1 shows the dialog, 2
 * writes arg1 as a percent to its text and bar, and 3 ends the download. On a successful finish
 * the zip beside the library file is deleted, and the VoIP service is rebound and its account
 * reloaded. Code 23 goes to the callback only if the dialog was still showing.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.sys.DirectDialingActivity;

import java.io.File;

import jzt.max.MaxApplication;
import jzt.max.voip.VoipService;

final class SoDownloadHandler extends Handler
{
	private DownloadPackageTask state;
	
	SoDownloadHandler(DownloadPackageTask state)
	{
		this.state = state;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				JztLog.info("so ready to download...");
				state.progressDialog.show();
				break;
				
			case 2: // DOWNLOAD_PROGRESS
				JztLog.info("download so progress: " + String.valueOf(msg.arg1));
				state.progressDialog.setMessage("正在下载装备包， " + String.valueOf(msg.arg1) + "%");
				state.progressDialog.setProgress(msg.arg1);
				break;
				
			case 3: // DOWNLOAD_FINISH
				// A finish with downloaded false counts as a failure: the dialog closes with an
				// error toast, and the rest of the finish step is skipped.
				if (!state.downloaded)
				{
					state.progressDialog.dismiss();
					Toast.makeText(state.context, "获取装备包发生异常，请稍后重试", Toast.LENGTH_LONG).show();
					break;
				}
				
				JztLog.info("download so finished...");
				
				// 删除zip包
				String zipPath = MaxApplication.getInstance().getFileStreamPath(VoipService.soLibName).getParentFile().toString()
						+ File.separator + VoipService.zipLibName;
				File file = new File(zipPath);
				
				// 文件是否存在，存在则删除，不存在也不能影响程序继续运行
				if (file.exists())
				{
					file.delete();
				}
				
				if (DirectDialingActivity.voipService != null) {
					DirectDialingActivity.voipService.rebind();
					DirectDialingActivity.voipService.reloadAccount();
				}
				
				if (state.progressDialog.isShowing())
				{
				    state.callback.sendEmptyMessage(23);
					state.progressDialog.dismiss();
				}
				break;
		}
	}
}
