package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

/**
 * Finishes a login once its account is stored; or, as a request callback, keeps the saved country of residence.
 */
public class LoginStepCallback implements Runnable, RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private NoviLoginData loginData;
    private BottomSheetDialogFragment bottomSheet;
    private boolean installExpired;
    private String countryName;
    private String countryCode;
    private String subdivision;
    private boolean countryConfirmed;

    public LoginStepCallback(NoviLoginData loginData, BottomSheetDialogFragment bottomSheet, BloksCallback callback, ProtocolResponse response,
                             NoviPayBloksActivity activity, boolean installExpired) {
        this.loginData = loginData;
        this.bottomSheet = bottomSheet;
        this.callback = callback;
        this.activity = activity;
        this.installExpired = installExpired;
    }

    public LoginStepCallback(BloksCallback callback, NoviPayBloksActivity activity, String countryName, String countryCode, String subdivision,
                             boolean countryConfirmed) {
        this.callback = callback;
        this.activity = activity;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.subdivision = subdivision;
        this.countryConfirmed = countryConfirmed;
    }

    @Override
    public void run() {
        this.activity.loginCoordinator.setSession(this.loginData.token);
        this.activity.accountState.trustedAppInstallExpired = this.installExpired;
        ((LimitationInfoSource) AppGraph.get(this.activity).limitationInfoSourceProvider.get()).setLimitation(this.loginData.limitation);
        BloksBaseActivity.dismissFragment(this.bottomSheet);
        this.activity.dismissProgressDialog();
        this.callback.trigger("on_success");
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        HashMap params = new HashMap();
        if (response.isSuccess()) {
            OnboardingState state = this.activity.profileCache.getOnboardingState();
            boolean supported = !"false".equals(response.data.getAttributeValue("subdivision_supported"));
            state.countryChoice = new CountryChoice(this.subdivision == null ? null : new SubdivisionRecord(this.subdivision, supported),
                    new LocationDraft(this.countryName, this.countryCode));
            state.countryConfirmed = Boolean.TRUE;
            params.put("should_skip_capture_photo_id", this.countryConfirmed ? "1" : "0");
        }
        ParamReader.answer(this.callback, response, params);
    }
}
