/*
 * Runs an Android background service that keeps the login session alive by sending a heartbeat
 * request from a worker thread every 50 seconds. getConnet starts the service with the "3" flag,
 * and onStartCommand then launches the polling loop. onDestroy clears the shared flag so that loop
 * ends. The result callback forces a logout and returns to the login screen when the reply's ret
 * is not "1", or when its data is null, empty or "false".
 */
package com.solmevik.asiaLink.business.login.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.CommonInfoVo;
import com.solmevik.asiaLink.common.util.TLog;

/**
 * 
  * @ClassName: HeartbeatService 
  * @Description: 续命后台服务
 */
public class HeartbeatService extends Service{

	protected static final String TAG = HeartbeatService.class.getSimpleName();
	/**
	 * Polling interval in milliseconds: 50*1000 is 50 seconds, and the first heartbeat goes out
	 * only after one full interval has passed.
	 */
	private static long time = 50*1000;
	
	/**
	 * Loop flag for the polling thread. onDestroy clears it, and the thread exits after its
	 * current sleep without calling the heartbeat again. While it is set, a new start adds no thread.
	 */
	private boolean pushthread = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		TLog.d(TAG, "onBind");
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TLog.d(TAG, "onStartCommand");
		// 服务被系统重启时intent可能为null
		String flag = intent != null ? intent.getStringExtra("flags") : null;
		// Only the "3" flag that getConnet sends starts polling; any other or missing flag leaves
		// the service running with no loop.
		if("3".equals(flag)){
			getPushThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 轮询续命
	 */
	public void getPushThread(){
		if (pushthread) return;
		pushthread = true;
		new Thread(new Runnable(){
			public void run() {
				while (pushthread) 
				{
					try 
					{
						Thread.sleep(time);
						if (pushthread) getHttp();
					} 
					catch (InterruptedException e) 
					{
						// An interrupt only prints the trace, and the loop keeps going for as long
						// as the flag stays set.
						e.printStackTrace();
					}
				}				
			};
		}).start();
	}
	
	private void getHttp(){		
		AppHttpRequest.heartbeat(callback, this);
	}
	
	
	@Override
	public void onDestroy() {
		pushthread = false;
		TLog.d(TAG, "onDestroy");
		super.onDestroy();
	}
	
	protected OnResultListener callback = new OnResultListener<CommonInfoVo>(){

		@Override
		public void onSuccess(CommonInfoVo vo) {
			super.onSuccess(vo);
			if("1".equals(vo.getRet())) {				
				TLog.e(TAG, "续命接口调用成功"+vo.getRet()+","+vo.getData());
				if((vo.getData() == null) || "".equals(vo.getData()) || "false".equals(vo.getData())){					
					//强制退出
					AppContext.getInstance().logout();
					AppUIHelper.logoutActivity(HeartbeatService.this, LoginActivity.class);
					
				}				
			}else{
				TLog.e(TAG, "续命接口调用失败"+vo.getRet()+","+vo.getData());
				//强制退出
				AppContext.getInstance().logout();
				AppUIHelper.logoutActivity(HeartbeatService.this, LoginActivity.class);
			}
		}

		@Override
		public void onFailure(String message) {
			// A request failure is only logged, so a network error never logs the user out; only a
			// delivered response can trigger that.
			TLog.e(TAG, message);			
		}		
	};
	
	
	/**
	 * 获取连接
	 * @param context
	 */
	public static void getConnet(Context context){
		try {
			Intent i = new Intent(context, HeartbeatService.class);
			i.putExtra("flags", "3");
			context.startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止服务
	 * @param context
	 */
	public static void stop(Context context){
		// Cancels alarms registered with a matching PendingIntent for this service, using request
		// code 0. It does not stop the service itself, so the polling loop ends only through
		// onDestroy.
		PendingIntent pintent = PendingIntent.getService(context, 0, new Intent(context, HeartbeatService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pintent);
	}
	
}
