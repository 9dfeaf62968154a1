/*
 * Builds the settings screen header: a greeting with the user's push name, the current status, and
 * an avatar that opens Settings. A close button acts as Back, and a reset button asks
 * PreferenceActivity for its reset dialog. initView inflates and styles everything and then calls
 * setColor, which picks shadow, highlight and text colours by whether the given colour equals the
 * neomorph background colour. setColor is public, so the header can be recoloured later, but only
 * after initView has assigned the fields it uses.
 */
package id.nusantara.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.ContactStatusThumbnail;
import com.dorberio.Settings;
import com.dorberio.yo.ConnectDevice;
import com.chinodev.androidneomorphframelayout.NeomorphFrameLayout;

import id.nusantara.activities.PreferenceActivity;
import id.nusantara.neomorp.MenuImageView;
import id.nusantara.utils.Colors;
import id.nusantara.utils.Tools;
import id.nusantara.utils.WaPrefsLight;
import id.nusantara.value.Header;

public class SettingsHeader extends LinearLayout {
    TextView mTitle, mSubTitle;

    NeomorphFrameLayout mNeomorph;
    MenuImageView mBack, mReset;

    public SettingsHeader(Context context) {
        super(context);
        initView(context);
    }

    public SettingsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(Tools.intLayout("delta_header_settings"), this);
        mTitle = view.findViewById(Tools.intId("mTitle"));
        // If push_name is not stored, Tools.getPrefName(false) supplies the name after "Hi, ".
        mTitle.setText("Hi, " + WaPrefsLight.getString("push_name", Tools.getPrefName(false)));
        mSubTitle = view.findViewById(Tools.intId("mSubTitle"));
        String status = WaPrefsLight.getString("my_current_status", "");

        mSubTitle.setText(status);
        // An empty status hides the subtitle and keeps the layout's title size; a non-empty one
        // shrinks the title to 20.
        if (status.equals("")) {
            mSubTitle.setVisibility(GONE);
        } else {
            mTitle.setTextSize(20);
            mSubTitle.setVisibility(VISIBLE);
        }
        Header.setTitleFont(mTitle);
        Header.setTitleFont(mSubTitle);

        ContactStatusThumbnail contactPhotoView = view.findViewById(Tools.intId("mAvatarView"));
        contactPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectDevice.startActivity(getContext(), Settings.class);
            }
        });
        mNeomorph = view.findViewById(Tools.intId("mNeomorph"));
        mNeomorph.setCIRCULARTYPE(true);

        mBack = view.findViewById(Tools.intId("mBack"));
        mBack.setImageResource(Tools.intDrawable("ic_close"));
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity)
                    ((Activity) getContext()).onBackPressed();
            }
        });
        mBack.setCORNER_RADIUS(Tools.dpToPx(8));
        // The close button, the reset button and the avatar frame share the accent colour, with
        // icon and ring colours taken from Colors.getTitleColor of that accent.
        mBack.setBACKGROUND_COLOR(Colors.setWarnaAksen());
        mBack.setImageColor(Colors.getTitleColor(Colors.setWarnaAksen()));

        mNeomorph.setBACKGROUND_COLOR(Colors.setWarnaAksen());
        contactPhotoView.setRingColor(Colors.getTitleColor(Colors.setWarnaAksen()));

        mReset = view.findViewById(Tools.intId("mReset"));
        mReset.setCORNER_RADIUS(Tools.dpToPx(8));
        mReset.setBACKGROUND_COLOR(Colors.setWarnaAksen());
        mReset.setImageColor(Colors.getTitleColor(Colors.setWarnaAksen()));
        mReset.setImageResource(Tools.intDrawable("delta_ic_delete"));
        // Must run after mNeomorph, mBack, mReset and both titles are found, since setColor
        // dereferences all of them.
        setColor(Colors.setWarnaPrimer());
        mReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset works only when hosted by PreferenceActivity; elsewhere the click does
                // nothing.
                if (getContext() instanceof PreferenceActivity) {
                    ((PreferenceActivity) getContext()).setDialogReset();
                }
            }
        });
        Header.runningText(mSubTitle);

    }

    public void setColor(int clr) {
        // Any colour other than the neomorph background gets shadows from Colors.warnaHitam at
        // alpha 0x35 (53 of 255, about 21%) and highlights from Colors.warnaPutih at alpha 0x10
        // (16 of 255, about 6%), each keeping its RGB. For example, 0xFF123456 becomes 0x35123456.
        if (clr != Tools.getColor("neomorph_background_color")) {
            mNeomorph.setSHADOW_COLOR(Colors.warnaHitam & 0x00FFFFFF | 0x35000000);
            mNeomorph.setHIGHLIGHT_COLOR(Colors.warnaPutih & 0x00FFFFFF | 0x10000000);
            mReset.setSHADOW_COLOR(Colors.warnaHitam & 0x00FFFFFF | 0x35000000);
            mReset.setHIGHLIGHT_COLOR(Colors.warnaPutih & 0x00FFFFFF | 0x10000000);
            mBack.setSHADOW_COLOR(Colors.warnaHitam & 0x00FFFFFF | 0x35000000);
            mBack.setHIGHLIGHT_COLOR(Colors.warnaPutih & 0x00FFFFFF | 0x10000000);
            mTitle.setTextColor(Colors.setTitleColor());
            mSubTitle.setTextColor(Colors.setTitleColor());
        } else {
            mNeomorph.setSHADOW_COLOR(Tools.getColor("neomorph_shadow_color"));
            mNeomorph.setHIGHLIGHT_COLOR(Colors.warnaPutih);
            mReset.setSHADOW_COLOR(Tools.getColor("neomorph_shadow_color"));
            mReset.setHIGHLIGHT_COLOR(Colors.warnaPutih);
            mBack.setSHADOW_COLOR(Tools.getColor("neomorph_shadow_color"));
            mBack.setHIGHLIGHT_COLOR(Colors.warnaPutih);
            mTitle.setTextColor(Colors.warnaTitle);
            mSubTitle.setTextColor(Colors.warnaTitle);
        }
    }
}
