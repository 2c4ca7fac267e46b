/*
 * Shares one app-wide call-state subscription from the TelephonyManager among any number of
 * CallStateListener objects. The first getInstance call builds the monitor and registers the
 * phone-state listener. After that, each call-state change is passed, in order of addition, to
 * every listener added with addListener until removeListener takes it out. The listener list is
 * copy-on-write, so adding or removing a listener during a dispatch does not disturb the loop
 * already running.
 */
package com.pelbenor.youyou.utils.easeui;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallStateMonitor {

    /**
     * Created lazily by getInstance, with creation guarded by the class lock.
     */
    private static CallStateMonitor instance;

    private TelephonyManager telephonyManager;
    private List<CallStateListener> listeners = null;
    private PhoneStateListener phoneStateListener = new PhoneStateListener(){

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            for(CallStateListener l : listeners){
                l.onCallStateChanged(state, incomingNumber);
            }
        }
    };

    public interface CallStateListener{

        void onCallStateChanged(int state, String incomingNumber);
    }

    private CallStateMonitor(Context context) {
        // The service is looked up through the application context rather than the caller's
        // context.
        telephonyManager=(TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // If the service is unavailable, no subscription is made and listeners never receive
        // events.
        if(telephonyManager!=null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking means only the first caller's context is used, and context arguments
     * on later calls are ignored.
     */
    public static CallStateMonitor getInstance(Context context) {
        if (null == instance) {
            synchronized (CallStateMonitor.class) {
                if (null == instance) {
                    instance = new CallStateMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unsubscribes with LISTEN_NONE when the instance is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        if(telephonyManager!=null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.finalize();
    }

    /**
     * A listener already in the list is skipped, so it is notified once per change and not twice.
     */
    public void addListener(CallStateListener listener){
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(CallStateListener listener){
        if(listeners.contains(listener))
            listeners.remove(listener);
    }
}
