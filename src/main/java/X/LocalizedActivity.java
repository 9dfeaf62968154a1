package X;

public class LocalizedActivity extends ActivityContext {
}
