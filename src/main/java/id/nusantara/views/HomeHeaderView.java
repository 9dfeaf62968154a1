/*
 * Builds the home screen header: a title and subtitle for the user's name and status, an avatar,
 * and optional do-not-disturb and search buttons. initView reads preferences once to choose
 * visibility, text, sizes and colours, so later preference changes show only when the view is
 * rebuilt. The neomorph styling runs first and the ImageView tinting after it, and both can act on
 * the same buttons. onClick either opens the DnD dialog, turns DnD off and schedules
 * yo.rebootYo(), or asks HomeActivity to open search.
 */
package id.nusantara.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberio.ContactStatusThumbnail;
import com.dorberio.HomeActivity;
import com.dorberio.yo.shp;
import com.dorberio.yo.yo;
import com.chinodev.androidneomorphframelayout.NeomorphFrameLayout;

import id.nusantara.delight.Config;
import id.nusantara.delight.Delight;
import id.nusantara.dialog.DialogDnd;
import id.nusantara.neomorp.MenuImageView;
import id.nusantara.neomorp.Neomorp;
import id.nusantara.utils.Colors;
import id.nusantara.utils.Prefs;
import id.nusantara.utils.Tools;
import id.nusantara.value.Header;

public class HomeHeaderView extends FrameLayout implements View.OnClickListener {

    View mMenuDnd;
    View mMenuSearch;

    public HomeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(Delight.neoMorpHeaderView(), this);
        TextView mTitle = view.findViewById(Tools.intId("mTitle"));
        TextView mSubTitle = view.findViewById(Tools.intId("mSubTitle"));
        mMenuDnd = view.findViewById(Tools.intId("mMenuDnd"));
        mMenuSearch = view.findViewById(Tools.intId("mMenuSearch"));

        mMenuSearch.setOnClickListener(this);
        mMenuDnd.setOnClickListener(this);

        // The DnD button is hidden while yo_want_airplanemode is true, which is its default.
        if (Prefs.getBoolean("yo_want_airplanemode", true)) {
            mMenuDnd.setVisibility(GONE);
        } else {
            mMenuDnd.setVisibility(VISIBLE);
        }

        // The search button shows only when key_hide_search is true; its default of false keeps it
        // hidden.
        if (!Prefs.getBoolean("key_hide_search", false)) {
            mMenuSearch.setVisibility(GONE);
        } else {
            mMenuSearch.setVisibility(VISIBLE);
        }

        mTitle.setTextColor(Colors.getActionBarTitleColor());
        mSubTitle.setTextColor(Colors.getActionBarTitleColor());

        Header.setTitleFont(mTitle);
        Header.setTitleFont(mSubTitle);

        // The name is set only when my_name is on. The subtitle appears only with the name and
        // with my_statusd off, and then the title drops from size 23 to 20.
        boolean userName = shp.getBoolean("my_name");
        boolean userStatus = shp.getBoolean("my_statusd");
        if (userName) mTitle.setText(Config.getMyName());
        if (userName && !userStatus) {
            mTitle.setTextSize(20);
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setText(yo.getMyStatus("-open 'Settings' page'-"));
        } else {
            mTitle.setTextSize(23);
            mSubTitle.setVisibility(GONE);
        }

        Header.runningText(mSubTitle);
        ContactStatusThumbnail contactPhotoView = view.findViewById(Tools.intId("mAvatarView"));
        // The avatar opens the activity's options menu and does nothing when the context is not an
        // Activity.
        contactPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof Activity) ((Activity) mContext).openOptionsMenu();
            }
        });

        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                yo.restartMarquee(mTitle);
            }
        });


        // In neomorph mode the text colours set earlier are overwritten with the neomorph text
        // colour. The DnD icon follows DialogDnd.getDndMode() and pulses while DnD is on.
        if (Neomorp.isNeomorp()) {
            NeomorphFrameLayout mNLay = view.findViewById(Tools.intId("mNeomorph"));
            mTitle.setTextColor(Neomorp.getNeomorphTextColor());
            mSubTitle.setTextColor(Neomorp.getNeomorphTextColor());
            mNLay.setCIRCULARTYPE(true);
            contactPhotoView.setRingColor(Neomorp.getNeomorphTextColor());
            if (mMenuDnd instanceof MenuImageView) {
                if (!DialogDnd.getDndMode()) {
                    ((MenuImageView) mMenuDnd).setImageResource(Tools.intDrawable("delta_ic_online"));
                } else {
                    Animation a = AnimationUtils.loadAnimation(mContext, Tools.intAnim("delta_anim_pulse"));
                    mMenuDnd.startAnimation(a);
                    ((MenuImageView) mMenuDnd).setImageResource(Tools.intDrawable("delta_ic_offline"));
                }
            }
            if (mMenuSearch instanceof MenuImageView) {
                ((MenuImageView) mMenuSearch).setImageResource(Tools.intDrawable("delta_ic_search"));
            }
        }


        // Runs regardless of neomorph mode: it sets the DnD icon again and applies the action bar
        // colour as a filter on any ImageView button.
        if (mMenuDnd instanceof ImageView) {
            if (!DialogDnd.getDndMode()) {
                ((ImageView) mMenuDnd).setImageResource(Tools.intDrawable("delta_ic_online"));
            } else {
                Animation a = AnimationUtils.loadAnimation(mContext, Tools.intAnim("delta_anim_pulse"));
                mMenuDnd.startAnimation(a);
                ((ImageView) mMenuDnd).setImageResource(Tools.intDrawable("delta_ic_offline"));
            }
            ((ImageView) mMenuDnd).setColorFilter(Colors.getActionBarTitleColor());
        }
        if (mMenuSearch instanceof ImageView) {
            ((ImageView) mMenuSearch).setColorFilter(Colors.getActionBarTitleColor());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Tools.intId("mMenuDnd")) {
            // When DnD is off, the dialog handles turning it on; when it is on, it is switched off
            // here directly.
            if (!DialogDnd.getDndMode()) {
                new DialogDnd(getContext()).show();
            } else {
                DialogDnd.setDndMode(false);
                // new Handler() binds to the calling thread's looper, which is the UI thread for a
                // click. yo.rebootYo() then runs 200 ms after the mode is cleared instead of
                // inside the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        yo.rebootYo();
                    }
                }, 200);
            }
        }
        // Search opens with an empty query, and only from HomeActivity.
        if (v.getId() == Tools.intId("mMenuSearch")) {
            if (getContext() instanceof HomeActivity) {
                ((HomeActivity) getContext()).openSearch("");
            }
        }
    }
}
