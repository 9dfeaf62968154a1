/*
 * Inflates a chat button and an add button from either a neomorph or a plain layout and routes
 * their clicks by the home pager's current page. The chat button asks HomeActivity to create
 * something new. The add button opens the text status composer, the dialer or the stories dialog,
 * depending on the page and bottom-bar settings. The public setters let callers swap each button's
 * icon through the same type checks used at start-up.
 */
package id.nusantara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorberio.HomeActivity;
import com.dorberio.textstatuscomposer.TextStatusComposerActivity;
import com.dorberio.yo.ConnectDevice;
import com.dorberio.yo.yo;

import id.nusantara.activities.DialerActivity;
import id.nusantara.dialog.DialogStories;
import id.nusantara.neomorp.FloatingImageView;
import id.nusantara.neomorp.Neomorp;
import id.nusantara.utils.Tools;
import id.nusantara.value.Tabs;

public class HomeFloatingView extends FrameLayout implements View.OnClickListener {

    View mFabChat;
    View mFabAdd;

    public HomeFloatingView(Context context) {
        super(context);
        init();
    }

    public HomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The accepted view type depends on Neomorp.isNeomorp(), matching the layout that init picked.
     * A view of the other type is left untouched, and the corner radius is applied only in
     * neomorph mode.
     */
    private void getAddImageResource(int drawable) {
        if (Neomorp.isNeomorp()) {
            if (mFabAdd instanceof FloatingImageView) {
                ((FloatingImageView) mFabAdd).setIconResource(drawable);
                ((FloatingImageView) mFabAdd).setCORNER_RADIUS(Tools.dpToPx(Neomorp.fabRoundedSize()));
            }
        } else {
            if (mFabAdd instanceof FloatingActionButton)
                ((FloatingActionButton) mFabAdd).setIconResource(drawable);

        }
    }

    /**
     * Unlike the add button, this does not check the mode: anything that is not a
     * FloatingImageView is cast to FloatingActionButton, so the layout must provide one of those
     * two types.
     */
    private void getChatImageResource(int drawable) {
        if (mFabChat instanceof FloatingImageView) {
            ((FloatingImageView) mFabChat).setIconResource(drawable);
            ((FloatingImageView) mFabChat).setCORNER_RADIUS(Tools.dpToPx(Neomorp.fabRoundedSize()));
        } else {
            ((FloatingActionButton) mFabChat).setIconResource(drawable);
        }
    }

    private void init() {
        // The same Neomorp.isNeomorp() result decides the layout here and the accepted view type
        // in getAddImageResource.
        String resName = Neomorp.isNeomorp() ? "neomorph_home_fab" : "delta_home_fab";

        View view = LayoutInflater.from(getContext()).inflate(Tools.intLayout(resName), this);
        mFabChat = view.findViewById(Tools.intId("mFloatingChat"));
        mFabAdd = view.findViewById(Tools.intId("mFloatingAdd"));

        getChatImageResource(Tools.intDrawable("delta_ic_send"));
        getAddImageResource(Tools.intDrawable("delta_ic_res"));

        mFabChat.setOnClickListener(this);
        mFabAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // The action depends on the pager's current page. Hard-coded indexes 2 and 3 shift by
            // Tabs.isGroupEnable() in the same way the bottom tab shifts its indexes.
            if (v.getId() == Tools.intId("mFloatingAdd") && getContext() instanceof HomeActivity) {
                int currentItem = ((HomeActivity) getContext()).viewPager.getCurrentItem();
                // For example, if Tabs.isGroupEnable() returns 1, page 1 opens the text status
                // composer and page 2 the dialer. Any other page falls through to the bottom-bar
                // rules.
                if (currentItem == (2 - Tabs.isGroupEnable())) {
                    ConnectDevice.startActivity(getContext(), TextStatusComposerActivity.class);
                } else if (currentItem == (3 - Tabs.isGroupEnable())) {
                    ConnectDevice.startActivity(getContext(), DialerActivity.class);
                } else {
                    // With Tabs.idDeltaBottomBar() set, separate groups give the stories dialog
                    // and otherwise the dialer; without it the stories dialog always opens.
                    if (Tabs.idDeltaBottomBar()) {
                        if (yo.isGrpSeparateEnabled()) {
                            new DialogStories(getContext()).show();
                        } else {
                            ConnectDevice.startActivity(getContext(), DialerActivity.class);
                        }
                    } else {
                        new DialogStories(getContext()).show();
                    }
                }
            }

            if (v.getId() == Tools.intId("mFloatingChat") && getContext() instanceof HomeActivity) {
                ((HomeActivity) getContext()).deltaCreateNew();
            }

        } catch (Exception ae) {
            // Any exception from the casts or launches is only printed, so the click has no
            // visible effect.
            ae.printStackTrace();
        }
    }

    public void setAddImageResource(int drawable) {
        getAddImageResource(drawable);
    }

    public void setChatImageResource(int drawable) {
        getChatImageResource(drawable);
    }

}
