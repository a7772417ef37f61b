package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.xiaomi.metoknlp.a_2;
import com.xiaomi.metoknlp.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class n {
	private static n i;
	private static String a;

	private h f;
	private g c;

	Object b = new Object();
	int d_2 = 0;
	
	d e = new d();
	Handler j_2 = new b(this);
	k g;
	private Context h;
	
	public static n a(){
		if(i == null){
			i = new n();
		}
		return i;
	}
	
	void a(HashMap<String,String> results){
		if(results == null) return;
		
		String gw_bssid = j.c(h);
		if(e!=null && gw_bssid!=null){
			e.g(gw_bssid);
			if(results.containsKey(gw_bssid)){
				e.h(results.get(gw_bssid));
			}
		}
		
		String dd = j.b(h);
		if(dd != null && results.containsKey(dd)){
			results.remove(dd);
		}
		
		// c is called only when entries remain, so an empty map leaves the state unchanged.
		if(e!=null && results.size()>0){
			e.a(new ArrayList<String>(results.values()));
				
			c();
		}
	}
	
	private void e(){
		m.a(h, j_2, 0);
	}

	private void f(){
		String device_model = j.d(h);
		String device_known = j.a(h, 2);
		String device_service = j.a(h, 1);
		
		if(device_model != null &&
				device_known != null &&
				device_service != null &&
				e != null){
			e.a(Build.MODEL)
					.b(com.xiaomi.metoknlp.a.d.b())
					.c(device_model)
					.f(device_known)
					.e(device_service)
					.a(f.a())
					.b(f.b());
		}
	}
	
	private void g(){
		c();
	}
	
	private void h(){
		// Runs only in the final state 4.
		if( d_2 != 4 || e == null){
			return;
		}

		String metaString = e.a().a().toString();
		// The context passed to a(Context) must implement a_2, or this cast throws
		// ClassCastException.
		a_2 sink = (a_2) this.h;
		sink.a(metaString);
	}
	
	private void i(){
		g = new k(this);
		a = b_2.a().e();
		String url = new StringBuffer(a).append("/api/v2/realip").toString();
		g.execute(url);
	}
	
	/**
	 * Must run before the state machine starts, because f(), a(HashMap) and h() use the stored
	 * context.
	 */
	public void a(Context context){
		h = context;
		f = new h(this);
		c = new g(context);
		c.b();
		c.a(f);
	}
	
	public void b(){
		if(c != null){
			c.c();
			c.d();
			c = null;
		}
		f = null;
	}
	
	// Advances the discovery state: 0 -> 1 -> 2 -> 3 -> 4
	void c(){
		// No step advances while b_2.a().f() is false.
		if(!b_2.a().f())
			return;
		
		switch(d_2){
			case 0:
				d_2 = 1;
				
				f();
				if(e != null)
					e();
				break;
			case 1:
				d_2 = 2;
				
				g();
				break;
			case 2:
				d_2 = 3;
				
				i();
				break;
			case 3:
				d_2 = 4;
				
				// g is null after state 4, so a later case-1 message in b skips the cancel.
				g.cancel(true);
				g = null;
				h();
				break;
			default:
				break;
		}
		
	}
	
	public void d(){
		
		if(c != null){
			c.a();
		}
	}
}
