package common;

/**
 * One way to pass a step-up (SELFIE, SMS_OTP, KYC, ...), with the way offered when it cannot be used.
 */
public class StepUpOption {
    public final String type;
    /**
     * The way offered instead when this type cannot be used.
     */
    public final String alternativeType;

    public StepUpOption(String type, String alternativeType) {
        this.type = type;
        this.alternativeType = alternativeType;
    }
}
