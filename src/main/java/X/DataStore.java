package X;

public class DataStore {
}
