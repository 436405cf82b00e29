/*
 * Service that broadcasts the connectivity state. It registers a receiver for connectivity changes
 * in onCreate, and it sends the current state on every start command and on every change.
 * onDestroy unregisters the receiver, pairing it with the registration.
 */
package com.bradavik.sfq.uitl;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * 网络状态监听服务：启动时和每次网络变化时发出广播"com.bradavik.uitl.NetWork"，
 * 附带isNetWork（是否连网）
 */
public class NetWork extends Service {

	/**
	 * Ignores the incoming intent and rereads the state itself.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			sendState();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendState();
		// The system restarts the service if it is killed, and the restart runs onStartCommand, so
		// listeners get the state again.
		return START_STICKY;
	}

	private void sendState() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		Intent intent = new Intent("com.bradavik.uitl.NetWork");
		// False when there is no active network or when the active one is not yet connected.
		intent.putExtra("isNetWork", info != null && info.isConnected());
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
