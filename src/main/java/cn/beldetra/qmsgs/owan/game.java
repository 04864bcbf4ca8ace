/*
 * Runs the game's Cocos2d-x activity. It loads the native game library, makes the window
 * full-screen and keeps the screen on. It registers an anonymous TalkingData account keyed by the
 * device id, and hands the activity to the payment helper, Utils and PaymentManager. Pause, resume
 * and destroy are forwarded to TalkingData and PaymentManager where each applies.
 */
package cn.beldetra.qmsgs.owan;

import android.os.Bundle;
import android.view.WindowManager;

import com.beatles.sanguosha.help.PaymentHelp;
import com.framework.Utils.Utils;
import com.framework.analytics.TalkingDataAnalytics;
import com.framework.payment.PaymentManager;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class game extends Cocos2dxActivity{
	 static {
		 // Runs in the static initializer, so the library loads once when the class loads, before
		 // any onCreate runs.
		 System.loadLibrary("game");
	}
	 
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        //talkingdata
        TalkingDataAnalytics ta = new TalkingDataAnalytics();
        ta.setActivity(this);
        // The device id is used as the account id, so analytics identify devices rather than
        // signed-in players.
        TDGAAccount act = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        act.setAccountType(AccountType.ANONYMOUS);
        ta.setTDGAAccount(act);
        
        //payment
        PaymentHelp.getHelp().setActivity(this);
        
        //utils
        
        Utils.init(getContext());
        
        checkNetwork();
    }
    
    /**
     * Only hands this activity to PaymentManager; no network check is made here.
     */
    public void checkNetwork(){
    	PaymentManager.getManager().setActivity(this);
    }

	@Override
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
		
		//payment
		PaymentManager.getManager().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		
		// payment
		PaymentManager.getManager().onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The superclass runs first here, as in onPause and onResume, so PaymentManager is
		// notified last.
		super.onDestroy();
		
		// payment
		PaymentManager.getManager().onDestroy();
	}
}
