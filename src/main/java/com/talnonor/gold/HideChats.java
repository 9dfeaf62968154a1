/*
 * Screen that shows the hidden-chats list and its toolbar actions, plus static helpers other
 * screens can call. onCreate sets the layout, marks this screen in Gold.bg and Gold.mContext, and
 * attaches a HideFrag when Gold.IsGB is "GB". The menu adds three always-visible icons whose
 * custom action views forward clicks back to onOptionsItemSelected, which opens settings, the lock
 * chooser or the archived list. lockMenu saves the chosen lock type through Gold.setHiddenLockType
 * and, when asked, starts the matching setup screen.
 */
package com.talnonor.gold;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.talnonor.Pattern.simple.app.PatternLockActivity;
import com.talnonor.gold.passcode.PinActivity;
import com.dorberio.HomeActivity;
import com.dorberio.conversationslist.ArchivedConversationsActivity;
import com.dorberio.conversationslist.HideFrag;

import rc.CustomAlertDialogBuilder;

public class HideChats extends BaseActivity {
	/**
	 * An action view takes over the item's clicks, so the listener calls
	 * activity.onOptionsItemSelected to keep the normal handler running. The view is tinted with
	 * the stored colour when Gold.getBool is true for the key from uid, otherwise white.
	 */
	public  static void fixIconsColor(final MenuItem menuItem,String iconLayout,final Activity activity) {
        // The inflated layout's root must be an ImageView, or the casts below throw
        // ClassCastException.
        menuItem.setActionView(Gold.getlayout(Gold.APKTOOL_DUMMYVAL_0x7f0e0949, activity));
        ((ImageView) menuItem.getActionView()).setImageResource(Gold.getdrawable(iconLayout, activity));
        ((ImageView) menuItem.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onOptionsItemSelected(menuItem);
            }
        });
        if( Gold.getBool(new uid(null, 114).b())){
            ((ImageView) menuItem.getActionView()).setColorFilter(Gold.getIntfromKey(activity, new uid(null, 114).b()));
           }else{
           ((ImageView) menuItem.getActionView()).setColorFilter(Color.WHITE);
        }
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Gold.bg = "a";
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Index maps to a stored type: 0 gives "locked" (pattern), 1 "lockedpn" (PIN), 2 "lockedfp"
     * (fingerprint). The type is saved even when startLock is false, as from this screen's menu;
     * with true, pattern and PIN also open their setup screen. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work when the Context is not an Activity.
     */
    public static void lockMenu(Context activity, boolean startLock) {
        String[] items = new String[]{Gold.getString(
                "hidden_chats_lock_type_pattern"),
                Gold.getString("hidden_chats_lock_type_pin"),
                Gold.getString("hidden_chats_lock_type_finger"),
        };

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        Gold.setHiddenLockType("locked");

                        if (startLock) {
                            Intent intent = new Intent(activity, PatternLockActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Gold.y555(225), Gold.y555(225));
                            intent.putExtra("r", "r");
                            activity.startActivity(intent);
                        }
                        break;
                    case 1:
                        Gold.setHiddenLockType("lockedpn");
                        if (startLock) {
                            Intent intent = new Intent(activity, PinActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        break;
                    case 2:
                        Gold.setHiddenLockType("lockedfp");
                        break;
                    default:
                        break;
                }

            }
        });


        builder.create();
        builder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Gold.archived_conversations());
        // Gold.bg "b" marks this screen as showing; onBackPressed resets it, and Gold.mContext
        // keeps a static reference to this activity.
        Gold.bg = "b";
        Gold.mContext = this;


        // Without the "GB" value the layout is shown with no fragment in the container.
        if (Gold.IsGB.equals("GB")) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(Gold.container(), new HideFrag());
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 33, 34 and 45 are what onOptionsItemSelected dispatches on; each icon is tinted the
        // same way and then replaced by a custom action view.
        MenuItem ss = menu.add(0, 33, 0, Gold.settings_general()).setIcon(Gold.ic_backup_settings());
        ss.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // mutate() stops the colour filter from changing the drawable state shared with other
        // users of the same resource.
        ss.getIcon().mutate();
        if( Gold.getBool("HomeBarText")){
            Drawable drawable = ss.getIcon();
            drawable.setColorFilter(Gold.getIntfromKey(this,"HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            ss.setIcon(drawable);
        }else{
            ss.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        fixIconsColor(ss,"ic_backup_settings",this);

        MenuItem lo = menu.add(0, 34, 0, Gold.settings_general()).setIcon(Gold.getdrawable("yo_ic_key", this));
        lo.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        lo.getIcon().mutate();
        if( Gold.getBool("HomeBarText")){
            Drawable drawable = lo.getIcon();
            drawable.setColorFilter(Gold.getIntfromKey(this,"HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            lo.setIcon(drawable);
        }else{
            lo.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        fixIconsColor(lo,"yo_ic_key",this);

        MenuItem archive = menu.add(0, 45, 0, Gold.settings_general()).setIcon(Gold.getdrawable("ic_action_archive", this));
        archive.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        archive.getIcon().mutate();
        if( Gold.getBool("HomeBarText")){
            Drawable drawable = archive.getIcon();
            drawable.setColorFilter(Gold.getIntfromKey(this,"HomeBarText"), PorterDuff.Mode.SRC_ATOP);
            archive.setIcon(drawable);
        }else{
            archive.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        fixIconsColor(archive,"ic_action_archive",this);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 45) {
            Intent intent = new Intent(this, ArchivedConversationsActivity.class);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == 33) {
            Intent intent = new Intent(this, HideChatsSettings.class);
            startActivity(intent);
            finish();
            return true;
        }
        if (item.getItemId() == 34) {
            lockMenu(this, false);
        }
        return super.onOptionsItemSelected(item);
    }

}
