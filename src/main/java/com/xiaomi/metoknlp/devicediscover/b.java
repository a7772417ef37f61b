package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class b extends Handler{
	final n a;
	
	b(n discoverer){
		a = discoverer;
	}
	
	public void handleMessage(Message msg){
		// Every case runs while holding n.b.
		synchronized (a.b) {
			switch(msg.what){
				case 3:
					if(msg.obj!=null){
						String logs = (String)msg.obj;
						if(a.e!=null) {
							a.e.d(logs);
						}
					}
					a.c();
					break;
				case 0:
					@SuppressWarnings("unchecked")
					HashMap<String,String> results = (HashMap<String,String>)msg.obj;
					a.a(results);
					break;
				// Resets d_2 to 0 and cancels g if it is set, then calls c so the sequence starts
				// again.
				case 1:
					// back to the initial state
					a.d_2 = 0;
					if(a.g != null)
						a.g.cancel(true);
					a.c();
					break;
			}
		}
	}
}
