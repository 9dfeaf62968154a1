package common;

/**
 * Which KYC flow the answers belong to.
 */
public class KycConfig {
    public final String flow;

    /**
     * flow goes out as the flow attribute of every KYC answer.
     */
    public KycConfig(String flow) {
        this.flow = flow;
    }
}
