/*
 * Builds a bottom tab bar of MenuImageView buttons from the neomorph_bottom_view layout and keeps
 * its highlight in step with the home pager. A click on a tab asks HomeActivity to switch page and
 * then calls onTabSelected with the same index. onTabSelected paints the chosen button with
 * selectedBg and resets the others to the window background. It is public, so the pager can drive
 * the same highlight. Page indexes come from TAB ordinals adjusted by Tabs.isGroupEnable() or
 * Tabs.isGroupTab(), so click handling and highlighting must use matching expressions, and the
 * menu and settings buttons are never highlighted.
 */
package id.nusantara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dorberio.HomeActivity;
import com.dorberio.yo.yo;

import id.nusantara.activities.PreferenceActivity;
import id.nusantara.dialog.DialogStories;
import id.nusantara.neomorp.MenuImageView;
import id.nusantara.neomorp.Neomorp;
import id.nusantara.utils.Colors;
import id.nusantara.utils.Themes;
import id.nusantara.utils.Tools;
import id.nusantara.value.TAB;
import id.nusantara.value.Tabs;

public class HomeBottomTab extends FrameLayout implements View.OnClickListener {
    MenuImageView mTMenu;
    MenuImageView mTSettings;
    MenuImageView mTCalls;
    MenuImageView mTStatus;
    MenuImageView mTChats;
    MenuImageView mTGroups;
    /**
     * Keeps the RGB of the selected-tab colour and forces alpha to 0x40 (64 of 255, about 25%);
     * for example 0xFF2196F3 becomes 0x402196F3. It is evaluated once per instance at
     * construction, so a later theme change needs a new view.
     */
    int selectedBg = Tabs.setTabSelected() & 0x00FFFFFF | 0x40000000;
    int unselected = Tabs.setUnselectsColor();

    public HomeBottomTab(Context context) {
        super(context);
        init();
    }

    public HomeBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // and every findViewById below depends on those ids existing in that layout.
        View view = LayoutInflater.from(getContext()).inflate(Tools.intLayout("neomorph_bottom_view"), this);

        View mMenuHolder = view.findViewById(Tools.intId("mMenuHolder"));
        View mGroupHolder = view.findViewById(Tools.intId("mGroupHolder"));

        mTMenu = view.findViewById(Tools.intId("mTMenu"));
        mTChats = view.findViewById(Tools.intId("mTChats"));
        mTGroups = view.findViewById(Tools.intId("mTGroups"));
        mTStatus = view.findViewById(Tools.intId("mTStatus"));
        mTCalls = view.findViewById(Tools.intId("mTCalls"));
        mTSettings = view.findViewById(Tools.intId("mTSettings"));

        mTMenu.setImageResource(Tools.intDrawable("delta_tab_menu"));
        mTChats.setImageResource(Tools.intDrawable("delta_tab_chat"));
        mTStatus.setImageResource(Tools.intDrawable("delta_tab_stories"));
        mTCalls.setImageResource(Tools.intDrawable("delta_tab_calls"));
        mTSettings.setImageResource(Tools.intDrawable("delta_tab_settings"));
        mTGroups.setImageResource(Tools.intDrawable("delta_ic_group"));

        setBackgroundColor(Themes.getWindowBackground());


        mTMenu.setOnClickListener(this);
        mTCalls.setOnClickListener(this);
        mTSettings.setOnClickListener(this);
        mTStatus.setOnClickListener(this);
        mTChats.setOnClickListener(this);

        // Each of the six buttons gets the same radius, Neomorp.tabRoundedSize() in dp converted
        // to pixels.
        mTChats.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));
        mTCalls.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));
        mTMenu.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));
        mTStatus.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));
        mTSettings.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));
        mTGroups.setCORNER_RADIUS(Tools.dpToPx(Neomorp.tabRoundedSize()));

        // With separate groups, the group tab takes the menu button's place and gets a click
        // listener. Otherwise mTGroups has no listener and stays hidden, though onTabSelected
        // still recolours it.
        if (yo.isGrpSeparateEnabled()) {
            mTGroups.setOnClickListener(this);
            mGroupHolder.setVisibility(VISIBLE);
            mMenuHolder.setVisibility(GONE);
        } else {
            mMenuHolder.setVisibility(VISIBLE);
            mGroupHolder.setVisibility(GONE);
        }

    }

    /**
     * With selected true the button bounces and takes color as its background, with an icon colour
     * chosen to contrast with it. With selected false it goes back to the window background, and color
     * is ignored.
     */
    private void onChange(MenuImageView button, int color, boolean selected) {
        if (selected) {
            button.startAnimation(AnimationUtils.loadAnimation(getContext(), Tools.intAnim("delta_anim_bounce")));
            button.setBACKGROUND_COLOR(color);
            button.setImageColor(Colors.getTitleColor(color));
        } else {
            button.setBACKGROUND_COLOR(Themes.getWindowBackground());
            button.setImageColor(Colors.getTitleColor(Themes.getWindowBackground()));
        }
    }

    @Override
    public void onClick(View v) {
        // Every MenuImageView click first passes the translucent selected colour to setOnTouch,
        // before any navigation.
        if (v instanceof MenuImageView) {
            ((MenuImageView) v).setOnTouch(selectedBg);
        }

        // The menu button shows the stories dialog; it is not excluded from the checks below, but
        // it matches none of them.
        if (v == mTMenu) {
            new DialogStories(getContext()).show();
        }
        // Navigation needs HomeActivity as the context; in any other context only the stories
        // dialog can open.
        if (getContext() instanceof HomeActivity) {
            if (v == mTSettings) {
                PreferenceActivity.openSettings(((HomeActivity) getContext()), false);
            } else {
                if (v == mTChats) {
                    ((HomeActivity) getContext()).deltaSelectPage(TAB.CHATS.ordinal());
                    onTabSelected(TAB.CHATS.ordinal());
                }
                // Status and calls pages shift down by Tabs.isGroupEnable(). For example, if it
                // returns 1, STATUS's ordinal minus 1 goes both to the pager and to the highlight.
                if (v == mTStatus) {
                    ((HomeActivity) getContext()).deltaSelectPage(TAB.STATUS.ordinal() - Tabs.isGroupEnable());
                    onTabSelected(TAB.STATUS.ordinal() - Tabs.isGroupEnable());
                }
                if (v == mTCalls) {
                    ((HomeActivity) getContext()).deltaSelectPage(TAB.CALLS.ordinal() - Tabs.isGroupEnable());
                    onTabSelected(TAB.CALLS.ordinal() - Tabs.isGroupEnable());
                }
                // The group page shifts up by Tabs.isGroupTab() instead, mirroring the check in
                // onTabSelected.
                if (v == mTGroups) {
                    ((HomeActivity) getContext()).deltaSelectPage((TAB.GROUP.ordinal() + Tabs.isGroupTab()));
                    onTabSelected(TAB.GROUP.ordinal() + Tabs.isGroupTab());
                }
            }
        }
    }

    /**
     * Uses four independent checks, so if two index expressions evaluate to the same position, the
     * later one's colouring wins. A position that matches none leaves every button as it was.
     */
    public void onTabSelected(int position) {
        if (position == TAB.CHATS.ordinal()) {
            onChange(mTChats, selectedBg, true);
            onChange(mTCalls, selectedBg, false);
            onChange(mTStatus, selectedBg, false);
            onChange(mTGroups, selectedBg, false);
        }
        if (position == (TAB.GROUP.ordinal() + Tabs.isGroupTab())) {
            onChange(mTChats, selectedBg, false);
            onChange(mTCalls, selectedBg, false);
            onChange(mTStatus, selectedBg, false);
            onChange(mTGroups, selectedBg, true);
        }
        if (position == (TAB.STATUS.ordinal() - Tabs.isGroupEnable())) {
            onChange(mTChats, selectedBg, false);
            onChange(mTCalls, selectedBg, false);
            onChange(mTStatus, selectedBg, true);
            onChange(mTGroups, selectedBg, false);
        }
        if (position == (TAB.CALLS.ordinal() - Tabs.isGroupEnable())) {
            onChange(mTChats, selectedBg, false);
            onChange(mTCalls, selectedBg, true);
            onChange(mTStatus, selectedBg, false);
            onChange(mTGroups, selectedBg, false);
        }
    }

}
