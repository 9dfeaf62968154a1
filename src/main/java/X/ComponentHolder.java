package X;

/**
 * A single method that returns the generated dependency component, typed as Object.
 */
public interface ComponentHolder {
    Object generatedComponent();
}
