/*
 * Shows a three-button exit dialog. Confirm deletes the files in TEMP_DIR on a worker thread,
 * under a progress dialog, then finishes the activity. The second button starts an ACTION_VIEW
 * intent for a fixed URI and finishes. Cancel only closes the dialog. The context must be an
 * Activity, since both exit paths cast it to finish it.
 */
package com.fenlavan.firework0828.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fenlavan.firework0828.R;

import java.io.File;

public class ExitDialog {
 
	private Context context;

	public ExitDialog(Context context) {
		this.context = context;
	}
	 
	public void showDialog(){
		

		Dialog d = new AlertDialog.Builder(context)
		.setMessage(R.string.info_exit_b4_delete_cache_dialog_title)
		.setNeutralButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final ProgressDialog proDialog = new ProgressDialog(context);
				proDialog.setMessage(context.getString(R.string.info_now_delete_cache_progress_dialog_msg));
				proDialog.show();
				// The handler belongs to the thread that shows the dialog, so the dismiss and
				// finish run there once the worker sends its message.
				final Handler handler = new Handler(){
					 @Override
					public void handleMessage(Message msg) {
						 if(proDialog.isShowing()) proDialog.dismiss();
						((Activity) context).finish();
					 } 
				 };
				 
				Thread thread = new Thread(){
						public void run() {
							File cacheDir =  new File(AppConstants.TEMP_DIR);
							File[] files = cacheDir.listFiles();
							// Only files directly inside TEMP_DIR are deleted; deleting a
							// non-empty subfolder does nothing.
							for(File f:files){
								f.delete();
							}
						   // The message is sent only after the loop ends, so the activity closes
						   // only after deletion is done.
						   handler.sendEmptyMessage(1);
						super.run();
						}
					};
				thread.start();
			
			}
		})
		.setPositiveButton(R.string.txt_exit_immediately, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.fenlavan.yeexm"));

				context.startActivity(intent);

				((Activity)context).finish();
			}
		})
		.setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		})
		.create();      
		
		d.show();

		
	}
}
